/*
 * Data dictionary entry with a code and a name, grouped under a DataDictType that carries its own
 * dictTypeCode; every field except id is read-only here.
 */
package com.pelsalix.ddmb.beans.helper;

import com.pelsalix.model.BaseModel;

/**
 * 数据字典项
 */
public class DataDict extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private DataDictType dataDictType;
	private String dictCode;
	private String name;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public DataDictType getDataDictType() {
		return dataDictType;
	}

	public String getDictCode() {
		return dictCode;
	}

	public String getName() {
		return name;
	}
}
