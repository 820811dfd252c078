/*
 * Read-only home-page to-do item with an id, a code and a related id; the long fields read 0 when
 * absent.
 */
package com.pelsalix.ddmb.bean;

import java.io.Serializable;

/**
 * 首页待办事项
 */
public class HomeWaitTransactBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String code;
	private long relationId;

	public long getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public long getRelationId() {
		return relationId;
	}
}
