/*
 * City record with its areaname and oraareacode; it has getters only, so nothing shown here sets
 * the fields.
 */
package com.pelsalix.ddmb.bean;

import java.io.Serializable;

/**
 * 收款行查询的城市
 */
public class AreaCityBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String areaname;
	private String oraareacode;

	public String getAreaname() {
		return areaname;
	}

	public String getOraareacode() {
		return oraareacode;
	}
}
