/*
 * Holds only a dictTypeCode string, which is read through its getter and never set here.
 */
package com.pelsalix.ddmb.beans.helper;

import java.io.Serializable;

/**
 * 数据字典类型
 */
public class DataDictType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dictTypeCode;

	public String getDictTypeCode() {
		return dictTypeCode;
	}
}
