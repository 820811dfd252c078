/*
 * Article catalog entry with a sort value, icon, text and a defaultArchive string; only the id has
 * a setter.
 */
package com.pelsalix.ddmb.beans.archive;

import com.pelsalix.model.BaseModel;

/**
 * 资讯栏目
 */
public class ArchiveCatalog extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	/**
	 * sort is a primitive int, so an unset value reads 0.
	 */
	private int sort;
	private String defaultArchive;
	private String icon;
	private String text;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public int getSort() {
		return sort;
	}

	public String getDefaultArchive() {
		return defaultArchive;
	}

	public String getIcon() {
		return icon;
	}

	public String getText() {
		return text;
	}
}
