/*
 * Province record with a name and a node value, read through getters only, with no setters.
 */
package com.pelsalix.ddmb.bean;

import java.io.Serializable;

/**
 * 收款行查询的省份
 */
public class AreaProvinceBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String node;

	public String getName() {
		return name;
	}

	public String getNode() {
		return node;
	}
}
