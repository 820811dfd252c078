/*
 * Response bean for an image upload that keeps only the data field.
 */
package com.pelsalix.zn.beans;

import java.io.Serializable;

/**
 * 图片上传接口的返回：{"status":1,"data":"附件id","msg":""}
 */
public class ImageUpBean implements Serializable {

	private String data;

	/** 上传后的附件id */
	public String getData() {
		return data;
	}
}
