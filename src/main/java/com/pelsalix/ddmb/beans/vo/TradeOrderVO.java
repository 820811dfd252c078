/*
 * Carries one order line as submitted: product standard id, stock standard id, unit, quantity and
 * unit price. Fields are write-only in this class, and nothing here derives an amount as
 * TradeOrder.getAmount does.
 */
package com.pelsalix.ddmb.beans.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 提交订单明细
 */
public class TradeOrderVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long productStandardId;
	private String unit;
	private BigDecimal num;
	private BigDecimal price;
	private long stockStandardId;

	public void setProductStandardId(long productStandardId) {
		this.productStandardId = productStandardId;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setNum(BigDecimal num) {
		this.num = num;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public void setStockStandardId(long stockStandardId) {
		this.stockStandardId = stockStandardId;
	}
}
