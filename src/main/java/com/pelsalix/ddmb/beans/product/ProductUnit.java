/*
 * Holds only the id of a product unit, through getId and setId overriding the BaseModel id
 * accessors.
 */
package com.pelsalix.ddmb.beans.product;

import com.pelsalix.model.BaseModel;

/**
 * 产品单位
 */
public class ProductUnit extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}
}
