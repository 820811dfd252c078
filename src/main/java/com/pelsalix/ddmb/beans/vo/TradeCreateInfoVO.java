/*
 * Returns the trade number produced by placing an order; no setter exists here.
 */
package com.pelsalix.ddmb.beans.vo;

import java.io.Serializable;

/**
 * 下单结果
 */
public class TradeCreateInfoVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tradeNo;

	public String getTradeNo() {
		return tradeNo;
	}
}
