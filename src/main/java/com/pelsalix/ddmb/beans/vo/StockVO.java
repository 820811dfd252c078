/*
 * Pairs a Stock with its interest records and user interest standards, plus a refund amount and a
 * time string. Every field is set and read independently through accessors, and nothing is
 * computed or checked.
 */
package com.pelsalix.ddmb.beans.vo;

import com.pelsalix.ddmb.beans.fee.CreditInterest;
import com.pelsalix.ddmb.beans.fee.UserInterestStandard;
import com.pelsalix.ddmb.beans.warehouse.Stock;

import java.math.BigDecimal;
import java.util.List;

/**
 <p>仓单及其计息信息</p>
 */
public class StockVO {
	
	/** 仓单详细信息*/
	private Stock stock;
	
	/** 计息详细信息 */
	private List<CreditInterest> creditInterests;
	/**
	 * Starts at zero rather than null, so a reader gets a usable amount when no refund has been
	 * set; setRefundAmount can still store null.
	 */
	private BigDecimal refundAmount = BigDecimal.ZERO;
	
	/**用户计息标准信息*/
	private List<UserInterestStandard> userInterestStandards;
	
	public Stock getStock() {
		return stock;
	}
	public void setStock(Stock stock) {
		this.stock = stock;
	}
	public List<CreditInterest> getCreditInterests() {
		return creditInterests;
	}
	public void setCreditInterests(List<CreditInterest> creditInterests) {
		this.creditInterests = creditInterests;
	}
	public BigDecimal getRefundAmount() {
		return refundAmount;
	}
	public void setRefundAmount(BigDecimal refundAmount) {
		this.refundAmount = refundAmount;
	}
	public void setUserInterestStandards(
			List<UserInterestStandard> userInterestStandards) {
		this.userInterestStandards = userInterestStandards;
	}
	public List<UserInterestStandard> getUserInterestStandards() {
		return userInterestStandards;
	}
	
	/**
	 * Kept as free text; nothing here parses or checks its format.
	 */
	private String time;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
	
}
