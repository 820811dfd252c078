/*
 * Four BigDecimal statistics, buyCount, saleAve, saleCount and waitCount, each with a getter;
 * BigDecimal keeps the values exact, and any of them is null when unset.
 */
package com.pelsalix.ddmb.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 板信通流水分析统计
 */
public class BxtCount implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal buyCount;
	private BigDecimal saleAve;
	private BigDecimal saleCount;
	private BigDecimal waitCount;

	public BigDecimal getBuyCount() {
		return buyCount;
	}

	public BigDecimal getSaleAve() {
		return saleAve;
	}

	public BigDecimal getSaleCount() {
		return saleCount;
	}

	public BigDecimal getWaitCount() {
		return waitCount;
	}
}
