/*
 * Carries a contract template's id and displayName; displayName has no setter, so nothing in this
 * class assigns it.
 */
package com.pelsalix.ddmb.beans.template;

import com.pelsalix.model.BaseModel;

/**
 * 合同模板
 */
public class Template extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private String displayName;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public String getDisplayName() {
		return displayName;
	}
}
