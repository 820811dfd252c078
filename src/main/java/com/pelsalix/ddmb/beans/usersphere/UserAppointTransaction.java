/*
 * Holds a user's agreed trade amount and interest sum beside the amounts actually finished, as
 * four BigDecimal totals with getters only; the class compares or subtracts none of them.
 */
package com.pelsalix.ddmb.beans.usersphere;

import com.pelsalix.model.BaseModel;
import java.math.BigDecimal;

/**
 * 用户约定交易额与调配成本
 */
public class UserAppointTransaction extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	/**
	 * All four stay null until filled from outside this class.
	 */
	private BigDecimal appointInterestSum;
	private BigDecimal appointTradeAmount;
	private BigDecimal finishInterestSum;
	private BigDecimal finishTradeAmount;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public BigDecimal getAppointInterestSum() {
		return appointInterestSum;
	}

	public BigDecimal getAppointTradeAmount() {
		return appointTradeAmount;
	}

	public BigDecimal getFinishInterestSum() {
		return finishInterestSum;
	}

	public BigDecimal getFinishTradeAmount() {
		return finishTradeAmount;
	}
}
