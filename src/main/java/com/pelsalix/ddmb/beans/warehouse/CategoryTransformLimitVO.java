/*
 * Pairs a stock id with a one-time transform limit value in a plain carrier with getters and
 * setters; the limit starts as null.
 */
package com.pelsalix.ddmb.beans.warehouse;

import java.math.BigDecimal;

/**
 *实换类型查询实体
 * 
 */
public class CategoryTransformLimitVO {

	/** 货垛id */
	private long stockId;

	/** 一次转化扩比限制值 */
	private BigDecimal onceTransformNum;

	public long getStockId() {
		return stockId;
	}

	public void setStockId(long stockId) {
		this.stockId = stockId;
	}

	public BigDecimal getOnceTransformNum() {
		return onceTransformNum;
	}

	public void setOnceTransformNum(BigDecimal onceTransformNum) {
		this.onceTransformNum = onceTransformNum;
	}

}
