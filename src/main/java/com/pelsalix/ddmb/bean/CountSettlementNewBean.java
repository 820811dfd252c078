/*
 * Read-only holder of summary amounts: it has getters but no setters, so values can only arrive
 * through field-level population such as deserialization.
 */
package com.pelsalix.ddmb.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 资金页的汇总金额
 */
public class CountSettlementNewBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each amount is a BigDecimal that stays null unless filled in, so callers that sum or display
	 * them need a null check first.
	 */
	private BigDecimal amount;
	private BigDecimal balanceBxtCredit;
	private BigDecimal balanceBxtRecv;
	private BigDecimal feeAmount;
	private BigDecimal waitColletionAmount;
	private BigDecimal waitPayAmount;

	public BigDecimal getAmount() {
		return amount;
	}

	public BigDecimal getBalanceBxtCredit() {
		return balanceBxtCredit;
	}

	public BigDecimal getBalanceBxtRecv() {
		return balanceBxtRecv;
	}

	public BigDecimal getFeeAmount() {
		return feeAmount;
	}

	public BigDecimal getWaitColletionAmount() {
		return waitColletionAmount;
	}

	public BigDecimal getWaitPayAmount() {
		return waitPayAmount;
	}
}
