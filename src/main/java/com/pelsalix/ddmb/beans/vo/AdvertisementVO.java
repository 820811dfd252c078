/*
 * Carries one home page advertisement: an image id, the id of the linked news item and a title,
 * all read-only here.
 */
package com.pelsalix.ddmb.beans.vo;

import java.io.Serializable;

/**
 * 首页广告
 */
public class AdvertisementVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String imageId;
	private long newsId;
	private String title;

	public String getImageId() {
		return imageId;
	}

	public long getNewsId() {
		return newsId;
	}

	public String getTitle() {
		return title;
	}
}
