/*
 * Read-only description of stock available for pickup: quantity and unit, product category,
 * warehouse and expiry date.
 */
package com.pelsalix.ddmb.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 提货的现货
 */
public class TakeStockBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * expireDate is a mutable java.util.Date returned by reference, so a caller that changes it
	 * alters this bean's value too.
	 */
	private Date expireDate;
	private BigDecimal num;
	private long productCategoryId;
	private String productCategoryName;
	private String unit;
	/**
	 * The id fields are primitive longs, so an unset id reads 0.
	 */
	private long warehouseId;
	private String warehouseName;

	public Date getExpireDate() {
		return expireDate;
	}

	public BigDecimal getNum() {
		return num;
	}

	public long getProductCategoryId() {
		return productCategoryId;
	}

	public String getProductCategoryName() {
		return productCategoryName;
	}

	public String getUnit() {
		return unit;
	}

	public long getWarehouseId() {
		return warehouseId;
	}

	public String getWarehouseName() {
		return warehouseName;
	}
}
