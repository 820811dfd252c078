/*
 * Credit details: base, total, used and usable amounts as BigDecimal, an int amountRate, a status
 * string, a nested BxtCount and a validity flag. valid is a Boolean object, so a caller unboxing
 * it must handle null, while amountRate is 0 when unset.
 */
package com.pelsalix.ddmb.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 板信通授信信息
 */
public class BxtIdentity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int amountRate;
	private BigDecimal baseAmount;
	private BxtCount bxtCount;
	private BigDecimal canUseAmount;
	private String status;
	private BigDecimal totalAmount;
	private BigDecimal usedAmount;
	private Boolean valid;

	public int getAmountRate() {
		return amountRate;
	}

	public BigDecimal getBaseAmount() {
		return baseAmount;
	}

	public BxtCount getBxtCount() {
		return bxtCount;
	}

	public BigDecimal getCanUseAmount() {
		return canUseAmount;
	}

	public String getStatus() {
		return status;
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public BigDecimal getUsedAmount() {
		return usedAmount;
	}

	public Boolean getValid() {
		return valid;
	}
}
