/*
 * Holds summed expenditure and income amounts as BigDecimal totals; both are read-only and null
 * until filled.
 */
package com.pelsalix.ddmb.beans.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 收支合计
 */
public class TransferVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal expenditureAmount;
	private BigDecimal incomeAmount;

	public BigDecimal getExpenditureAmount() {
		return expenditureAmount;
	}

	public BigDecimal getIncomeAmount() {
		return incomeAmount;
	}
}
