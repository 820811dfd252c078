/*
 * Read-only interest record holding a name, a rate, an interestAmount and its
 * UserInterestStandard; no arithmetic happens here, so amount and rate are stored independently.
 */
package com.pelsalix.ddmb.beans.fee;

import com.pelsalix.model.BaseModel;
import java.math.BigDecimal;

/**
 * 融资利息
 */
public class CreditInterest extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private BigDecimal interestAmount;
	private String name;
	private BigDecimal rate;
	private UserInterestStandard standard;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public BigDecimal getInterestAmount() {
		return interestAmount;
	}

	public String getName() {
		return name;
	}

	public BigDecimal getRate() {
		return rate;
	}

	public UserInterestStandard getStandard() {
		return standard;
	}
}
