/*
 * Holds one receiver's share of a refund's interest. The share is computed either at a fixed rate
 * over the refund's days, or on the receiver's own rate ladder placed at the tail of the loan's
 * days. fixed selects the mode and is unboxed, so it must be set before interest or steps are
 * requested; refund, and for the ladder its loan, must also be set. Unpaid interest is derived on
 * each call as interestAmount less payInterestAmount.
 */
package com.pelsalix.ddmb.beans.bxt;

import com.pelsalix.ddmb.beans.fee.InterestReceiver;
import com.pelsalix.ddmb.beans.fund.FundAccount;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 借款还款的接收人
 * 
 * 
 */
public class BxtLoanRefundReceiver extends AbstractStepInterestRate {

	private static final long serialVersionUID = -5270829459431095628L;

	private long id;

	/**
	 * 所属还款记录
	 */
	private BxtLoanRefund refund;

	/**
	 * 接收人
	 */
	private UserProfile receiver;

	/**
	 * 接收人账号
	 */
	private FundAccount receiverAccount;

	/**
	 * 固定收益利率，用来计算利息
	 */
	private BigDecimal fixedRate = BigDecimal.ZERO;

	/**
	 * 固定收益比例
	 */
	private BigDecimal rateScale = BigDecimal.ZERO;

	/**
	 * 利息金额
	 */
	private BigDecimal interestAmount = BigDecimal.ZERO;

	/**
	 * 已还利息
	 */
	private BigDecimal payInterestAmount = BigDecimal.ZERO;

	/**
	 * 是否按固定利率计算利息
	 */
	private Boolean fixed;
	
	/**
	 * 收益记录
	 */
	private BxtRebackReceiverInterest receiverInterest;
	
	private InterestReceiver interestReceiver;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public BxtLoanRefund getRefund() {
		return refund;
	}

	public void setRefund(BxtLoanRefund refund) {
		this.refund = refund;
	}

	public FundAccount getReceiverAccount() {
		return receiverAccount;
	}

	public void setReceiverAccount(FundAccount receiverAccount) {
		this.receiverAccount = receiverAccount;
	}

	public BigDecimal getFixedRate() {
		return fixedRate;
	}

	public void setFixedRate(BigDecimal fixRate) {
		this.fixedRate = fixRate;
	}

	/**
	 * Unlike the loan and the refund, this has no fallback to another object's rate string.
	 */
	@Override
	public String getInterestRate() {
		return interestRate;
	}

	@Override
	public void setInterestRate(String interestRate) {
		this.interestRate = interestRate;
	}

	public UserProfile getReceiver() {
		return receiver;
	}

	public void setReceiver(UserProfile receiver) {
		this.receiver = receiver;
	}

	public BigDecimal getInterestAmount() {
		return interestAmount;
	}

	public void setInterestAmount(BigDecimal interestAmount) {
		this.interestAmount = interestAmount;
	}

	public Boolean getFixed() {
		return fixed;
	}

	public void setFixed(Boolean fixed) {
		this.fixed = fixed;
	}

	public BigDecimal getRateScale() {
		return rateScale;
	}

	public void setRateScale(BigDecimal rateScale) {
		this.rateScale = rateScale;
	}

	public InterestReceiver getInterestReceiver() {
		return interestReceiver;
	}

	public void setInterestReceiver(InterestReceiver interestReceiver) {
		this.interestReceiver = interestReceiver;
	}

	/**
	 * 根据利率类型计算利息
	 * 
	 * @return 利息
	 */
	public BigDecimal countInterest() {
		// In fixed mode, a refund amount of 1000 at fixedRate 6 over 30 refund days gives
		// 1000*6*30/3000 = 60.00, rounded half-up to two places. Otherwise the ladder is counted
		// with the loan's days as the span and the refund's days as the charged tail.
		if (fixed) {
			interestAmount = refund.getAmount().multiply(fixedRate).multiply(new BigDecimal(refund.getDays())).divide(new BigDecimal(3000), 2, RoundingMode.HALF_UP);
		} else {
			interestAmount = this.countInterest(refund.getLoan().getDays(), refund.getDays(), refund.getAmount());
		}

		return interestAmount;
	}

	/**
	 * Fixed mode has no steps and returns null. Otherwise each call recounts the ladder from the
	 * refund's current figures and returns the cached step list. The inherited sumInterestAmount
	 * reaches this override, so countInterest counts the ladder a second time with the same inputs
	 * before summing.
	 */
	@Override
	public List<InterestRateStep> getInterestRateSteps() {
		if (fixed) {
			return null;
		} else {
			getInterestRate();
			return super.countStepsInterest(refund.getLoan().getDays(), refund.getDays(), refund.getAmount());
		}
	}

	public BxtRebackReceiverInterest getReceiverInterest() {
		return receiverInterest;
	}

	public void setReceiverInterest(BxtRebackReceiverInterest receiverInterest) {
		this.receiverInterest = receiverInterest;
	}

	public BigDecimal getPayInterestAmount() {
		return payInterestAmount;
	}

	public void setPayInterestAmount(BigDecimal payInterestAmount) {
		this.payInterestAmount = payInterestAmount;
	}
	
	/**
	 * 未还利息总计=借款利息总计-收益人已还利息总计
	 */
	public BigDecimal getUnpayInterestAmount() {
		return interestAmount.subtract(payInterestAmount);
	}

	/**
	 * 本次还款利息
	 */
	public BigDecimal getCurrentPayInterestAmount() {
		// Null when no receiver interest record is attached.
		return receiverInterest != null ? receiverInterest.getPayInterestAmount() : null;
	}

	/**
	 * payInterestAmount must be non-null here; it starts at zero.
	 */
	public void increasePayInterestAmount(BigDecimal amount) {
		payInterestAmount = payInterestAmount.add(amount);
	}

}
