/*
 * Holds one spot-stock specification picked when placing an order, as a mutable serializable bean
 * in which every field has a plain getter and setter pair and no logic.
 */
package com.pelsalix.ddmb.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 下单时选中的现货规格
 */
public class CommodityStockStandardBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id and productStandardId are primitive longs, so an unset value reads 0 and cannot be told
	 * apart from a real 0.
	 */
	private long id;
	private long productStandardId;
	private String productStandardName;
	/**
	 * The four BigDecimal fields start as null, and no setter checks or rescales its argument, so
	 * callers must handle null and any scale themselves.
	 */
	private BigDecimal amount;
	private BigDecimal num;
	private BigDecimal numOffer;
	private BigDecimal price;
	/**
	 * Two separate unit strings are kept; nothing here links submitUnit to unit or converts
	 * between them.
	 */
	private String submitUnit;
	private String unit;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getProductStandardId() {
		return productStandardId;
	}

	public void setProductStandardId(long productStandardId) {
		this.productStandardId = productStandardId;
	}

	public String getProductStandardName() {
		return productStandardName;
	}

	public void setProductStandardName(String productStandardName) {
		this.productStandardName = productStandardName;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getNum() {
		return num;
	}

	public void setNum(BigDecimal num) {
		this.num = num;
	}

	public BigDecimal getNumOffer() {
		return numOffer;
	}

	public void setNumOffer(BigDecimal numOffer) {
		this.numOffer = numOffer;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public String getSubmitUnit() {
		return submitUnit;
	}

	public void setSubmitUnit(String submitUnit) {
		this.submitUnit = submitUnit;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
