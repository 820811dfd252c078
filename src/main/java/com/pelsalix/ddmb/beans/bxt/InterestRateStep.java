/*
 * One tier of a stepped interest rate, built from its day bounds and its rate, with days and
 * amount filled in afterwards through setters.
 */
package com.pelsalix.ddmb.beans.bxt;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 阶梯利率的一档：[startDays, endDays) 天按 rate 计息，endDays 为空表示不封顶
 */
public class InterestRateStep implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal amount;
	private Integer days;
	/**
	 * The bounds are boxed Integers, so null is a legal value, and unboxing one without a check
	 * throws NullPointerException.
	 */
	private Integer endDays;
	private BigDecimal rate;
	private Integer startDays;

	public InterestRateStep() {
	}

	/**
	 * Sets only the bounds and the rate; amount and days stay null until their setters run.
	 */
	public InterestRateStep(Integer startDays, Integer endDays, BigDecimal rate) {
		this.startDays = startDays;
		this.endDays = endDays;
		this.rate = rate;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public Integer getDays() {
		return days;
	}

	public void setDays(Integer days) {
		this.days = days;
	}

	public Integer getEndDays() {
		return endDays;
	}

	public BigDecimal getRate() {
		return rate;
	}

	public Integer getStartDays() {
		return startDays;
	}
}
