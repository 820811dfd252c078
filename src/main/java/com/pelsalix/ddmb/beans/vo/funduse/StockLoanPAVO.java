/*
 * Holds a stock loan id with its product name and remaining amount, through plain getters and
 * setters.
 */
package com.pelsalix.ddmb.beans.vo.funduse;

import java.math.BigDecimal;

/**
 * 货款 金额VO
 *
 */
public class StockLoanPAVO {
	private String productName;
	private long stockLoanId; 
	/**
	 * Starts at zero rather than null, so callers can add to it or compare it before any setter
	 * runs.
	 */
	private BigDecimal surplusAmount=BigDecimal.ZERO;

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public BigDecimal getSurplusAmount() {
		return surplusAmount;
	}

	public void setSurplusAmount(BigDecimal surplusAmount) {
		this.surplusAmount = surplusAmount;
	}

	public long getStockLoanId() {
		return stockLoanId;
	}

	public void setStockLoanId(long stockLoanId) {
		this.stockLoanId = stockLoanId;
	}

}
