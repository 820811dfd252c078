/*
 * News article record that keeps its own id and overrides BaseModel's id accessors, with add time,
 * catalog, summary, small image and title; only id can be set here.
 */
package com.pelsalix.ddmb.beans.archive;

import com.pelsalix.model.BaseModel;
import java.util.Date;

/**
 * 资讯文章
 */
public class Archive extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	/**
	 * addTime is a mutable Date handed out by reference, so changes made by a caller alter this
	 * article.
	 */
	private Date addTime;
	private ArchiveCatalog catalog;
	private String metaDescription;
	private String smallImage;
	private String title;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public Date getAddTime() {
		return addTime;
	}

	public ArchiveCatalog getCatalog() {
		return catalog;
	}

	public String getMetaDescription() {
		return metaDescription;
	}

	public String getSmallImage() {
		return smallImage;
	}

	public String getTitle() {
		return title;
	}
}
