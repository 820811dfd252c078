/*
 * Links a user profile to an interest standard and a fund account, with a rate scale and the time
 * it was added; every member is a plain accessor with no logic.
 */
package com.pelsalix.ddmb.beans.fee;

import com.pelsalix.ddmb.beans.fund.FundAccount;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 计息接收人
 *
 */
public class InterestReceiver extends BaseModel {

	private static final long serialVersionUID = -6809301261279157242L;
	private long id;
	// 接收人
	private UserProfile user;
	// 比率（在分层收取中需要）
	private BigDecimal rateScale = BigDecimal.ZERO;
	// 添加时间
	private Date addTime;
	// 计费规则
	private InterestStandardType interest;
	// 收款账户
	private FundAccount account;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public UserProfile getUser() {
		return user;
	}

	public void setUser(UserProfile user) {
		this.user = user;
	}

	/**
	 * Starts as BigDecimal.ZERO rather than null, so a receiver never given a scale reads zero;
	 * setRateScale stores whatever it gets, null included.
	 */
	public BigDecimal getRateScale() {
		return rateScale;
	}

	public void setRateScale(BigDecimal rateScale) {
		this.rateScale = rateScale;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public InterestStandardType getInterest() {
		return interest;
	}

	public void setInterest(InterestStandardType interest) {
		this.interest = interest;
	}

	public FundAccount getAccount() {
		return account;
	}

	public void setAccount(FundAccount account) {
		this.account = account;
	}

}
