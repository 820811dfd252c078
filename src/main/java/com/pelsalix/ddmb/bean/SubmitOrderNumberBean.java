/*
 * Write-only order line set before submission: an id, a full name and money as BigDecimal, while
 * nember and price are kept as raw strings with no parsing or checks here.
 */
package com.pelsalix.ddmb.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 提交订单时的规格数量行
 */
public class SubmitOrderNumberBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String fullName;
	private BigDecimal money;
	private String nember;
	private String price;

	public void setId(long id) {
		this.id = id;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setMoney(BigDecimal money) {
		this.money = money;
	}

	public void setNember(String nember) {
		this.nember = nember;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
