/*
 * Holds delivery details for incoming stock: driver, driverPhone and platreNo, each read through a
 * getter with no setter in this class.
 */
package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.model.BaseModel;

/**
 * 入库送货信息
 */
public class StockDelivery extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private String driver;
	private String driverPhone;
	private String platreNo;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public String getDriver() {
		return driver;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public String getPlatreNo() {
		return platreNo;
	}
}
