/*
 * Holds one loan: its principal, fee, interest, running totals of what has been repaid, borrower,
 * accounts, status and refund records. The rate ladder is inherited, and when no rate string is
 * set it is taken from the attached interest standard. The day count is worked out on demand from
 * the loan time to the repayment time, or to now while no repayment time is set, and stays fixed
 * once the loan is marked repaid. The unpaid and total fields are plain stored values; nothing in
 * this class derives them from the principal or paid fields.
 */
package com.pelsalix.ddmb.beans.bxt;

import com.pelsalix.ddmb.beans.fee.InterestStandardType;
import com.pelsalix.ddmb.beans.fund.FundAccount;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.framework.core.util.DateUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 借款
 * 
 */
public class BxtLoan extends AbstractStepInterestRate {

	private static final long serialVersionUID = -4998018023356053242L;

	private long id;

	/**
	 * 借款时间
	 */
	private Date addTime;

	/**
	 * 借款金额
	 */
	private BigDecimal amount = BigDecimal.ZERO;

	/**
	 * 手续费金额
	 */
	private BigDecimal feeAmount = BigDecimal.ZERO;

	/**
	 * 手续费率（百分比）
	 */
	private BigDecimal feeRate = BigDecimal.ZERO;

	/**
	 * 利息金额
	 */
	private BigDecimal interestAmount = BigDecimal.ZERO;

	/**
	 * 已还本金
	 */
	private BigDecimal payAmount = BigDecimal.ZERO;

	/**
	 * 已还利息
	 */
	private BigDecimal payInterestAmount = BigDecimal.ZERO;

	/**
	 * 已还费用
	 */
	private BigDecimal payFeeAmount = BigDecimal.ZERO;

	/**
	 * 总计 = 未还本息费用总计 + 已还本息费用总计
	 */
	private BigDecimal totalAmount = BigDecimal.ZERO;

	/**
	 * 未还利息总计=借款利息总计-收益人已还利息总计
	 */
	private BigDecimal unpayInterestAmount = BigDecimal.ZERO;

	/**
	 * 未还本金总计=借款本金总计-收益人已还本金总计
	 */
	private BigDecimal unpayAmount = BigDecimal.ZERO;

	/**
	 * 未还费用总计=借款费用总计-收益人已还费用总计
	 */
	private BigDecimal unpayFeeAmount = BigDecimal.ZERO;

	/**
	 * 未还本息费用总计=未还本金总计+未还利息总计+未还费用总计
	 */
	private BigDecimal totalUnpayAmount = BigDecimal.ZERO;

	/**
	 * 已还本息费用总计=已还本金总计+已还利息总计+已还费用总计
	 */
	private BigDecimal totalPayAmount = BigDecimal.ZERO;

	/**
	 * 天数，可计算
	 */
	private Integer days;

	/**
	 * 是否已还款
	 */
	private Boolean rebacked;

	/**
	 * 还款时间
	 */
	private Date rebackTime;

	/**
	 * 借款用户
	 */
	private UserProfile user;

	/**
	 * 转账资金往来记录
	 */
	private FundTransfer loanTransfer;

	/**
	 * 应用该借款对应的利息
	 */
	private InterestStandardType interestStandard;

	/**
	 * 贷款账户
	 */
	private FundAccount loanAccount;

	private BxtLoanStatusEnum status;

	/**
	 * 还款记录
	 */
	private List<BxtLoanRefund> refunds;
	/**
	 * 总计 = 未还本息费用总计 + 已还本息费用总计
	 */
	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	/**
	 * 未还利息总计=借款利息总计-收益人已还利息总计
	 * */
	public BigDecimal getUnpayInterestAmount() {
		return unpayInterestAmount;
	}

	/**
	 * 未还本金总计=借款本金总计-收益人已还本金总计
	 * */
	public BigDecimal getUnpayAmount() {
		return unpayAmount;
	}

	/**
	 * 未还费用总计=借款费用总计-收益人已还费用总计
	 * */
	public BigDecimal getUnpayFeeAmount() {
		return unpayFeeAmount;
	}

	/**
	 * 未还本息费用总计=未还本金总计+未还利息总计+未还费用总计
	 * */
	public BigDecimal getTotalUnpayAmount() {
		return totalUnpayAmount;
	}

	/**
	 * 已还本息费用总计=已还本金总计+已还利息总计+已还费用总计
	 * */
	public BigDecimal getTotalPayAmount() {
		return totalPayAmount;
	}

	/**
	 * 总计 = 未还本息费用总计 + 已还本息费用总计
	 * @param totalAmount
	 */
	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	/**
	 * 未还利息总计=借款利息总计-收益人已还利息总计
	 * @param unpayInterestAmount
	 */
	public void setUnpayInterestAmount(BigDecimal unpayInterestAmount) {
		this.unpayInterestAmount = unpayInterestAmount;
	}

	/**
	 * 未还本金总计=借款本金总计-收益人已还本金总计
	 * @param unpayAmount
	 */
	public void setUnpayAmount(BigDecimal unpayAmount) {
		this.unpayAmount = unpayAmount;
	}

	/**
	 * 未还费用总计=借款费用总计-收益人已还费用总计
	 * @param unpayFeeAmount
	 */
	public void setUnpayFeeAmount(BigDecimal unpayFeeAmount) {
		this.unpayFeeAmount = unpayFeeAmount;
	}

	/**
	 * 未还本息费用总计=未还本金总计+未还利息总计+未还费用总计
	 * @param totalUnpayAmount
	 */
	public void setTotalUnpayAmount(BigDecimal totalUnpayAmount) {
		this.totalUnpayAmount = totalUnpayAmount;
	}

	/**
	 * 已还本息费用总计=已还本金总计+已还利息总计+已还费用总计
	 * @param totalPayAmount
	 */
	public void setTotalPayAmount(BigDecimal totalPayAmount) {
		this.totalPayAmount = totalPayAmount;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getFeeAmount() {
		return feeAmount;
	}

	public void setFeeAmount(BigDecimal feeAmount) {
		this.feeAmount = feeAmount;
	}

	public BigDecimal getInterestAmount() {
		return interestAmount;
	}

	public void setInterestAmount(BigDecimal interestAmount) {
		this.interestAmount = interestAmount;
	}

	public BigDecimal getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(BigDecimal payAmount) {
		this.payAmount = payAmount;
	}

	public BigDecimal getPayInterestAmount() {
		return payInterestAmount;
	}

	public void setPayInterestAmount(BigDecimal payInterestAmount) {
		this.payInterestAmount = payInterestAmount;
	}

	public Boolean getRebacked() {
		return rebacked;
	}

	/**
	 * Only Boolean.TRUE fixes the day count. Both null and FALSE make getDays recompute it.
	 */
	public void setRebacked(Boolean rebacked) {
		this.rebacked = rebacked;
	}

	public Date getRebackTime() {
		return rebackTime;
	}

	public void setRebackTime(Date rebackTime) {
		this.rebackTime = rebackTime;
	}

	/**
	 * 借款天数=往来款项的时间，用还款时间
	 */
	public Integer getDays() {
		// The stored days are reused only when the loan is marked repaid and a value is already
		// set. In every other case the count is recomputed and written back into days, so an
		// unrepaid loan's days keeps growing with the clock.
		if (Boolean.TRUE.equals(rebacked) && days != null) {
			return days;
		} else {
			Date now = rebackTime;
			if (now == null) {
				now = new Date();
			}
			days = DateUtil.getDaysMaxBetweenDate(addTime, now);

			return days;
		}
	}

	/**
	 * A value set here is kept by getDays only while rebacked is TRUE. Otherwise the next getDays
	 * call overwrites it.
	 */
	public void setDays(Integer days) {
		this.days = days;
	}

	public FundTransfer getLoanTransfer() {
		return loanTransfer;
	}

	public void setLoanTransfer(FundTransfer loanTransfer) {
		this.loanTransfer = loanTransfer;
	}

	public List<BxtLoanRefund> getRefunds() {
		return refunds;
	}

	public void setRefunds(List<BxtLoanRefund> refunds) {
		this.refunds = refunds;
	}

	public UserProfile getUser() {
		return user;
	}

	public void setUser(UserProfile user) {
		this.user = user;
	}

	public BigDecimal getFeeRate() {
		return feeRate;
	}

	public void setFeeRate(BigDecimal feeRate) {
		this.feeRate = feeRate;
	}

	/**
	 * Creates the list on first use, so refunds stays null until a refund is added or a list is
	 * set.
	 */
	public void addRefund(BxtLoanRefund refund) {
		if (refunds == null) {
			refunds = new ArrayList<BxtLoanRefund>(1);
		}

		refunds.add(refund);
	}

	public InterestStandardType getInterestStandard() {
		return interestStandard;
	}

	/**
	 * Changing the standard after the rate has been read does not refresh interestRate, because
	 * getInterestRate copies from the standard only while interestRate is null.
	 */
	public void setInterestStandard(InterestStandardType interestStandard) {
		this.interestStandard = interestStandard;
	}

	public BxtLoanStatusEnum getStatus() {
		return status;
	}

	public void setStatus(BxtLoanStatusEnum status) {
		this.status = status;
	}

	public FundAccount getLoanAccount() {
		return loanAccount;
	}

	public void setLoanAccount(FundAccount loanAccount) {
		this.loanAccount = loanAccount;
	}

	@Override
	public String getInterestRate() {
		// Fills interestRate from the interest standard the first time it is read while unset.
		// After that the stored string is kept, and it is what the inherited ladder parsing uses.
		if (interestRate == null && interestStandard != null) {
			interestRate = interestStandard.getInterestRate();
		}

		return interestRate;
	}

	/**
	 * feeRate is a percentage: amount 10000 at feeRate 1.5 gives 10000*1.5/100 = 150.00, rounded
	 * half-up to two places. The result replaces feeAmount, so call this again after changing
	 * amount or feeRate.
	 */
	public void countFee() {
		// 手续费=放款金额*费率
		feeAmount = amount.multiply(feeRate).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
	}

	public BigDecimal getPayFeeAmount() {
		return payFeeAmount;
	}

	public void setPayFeeAmount(BigDecimal payFeeAmount) {
		this.payFeeAmount = payFeeAmount;
	}

	/**
	 * Each increase method adds to its running paid total. A total cleared to null through its
	 * setter counts as zero before the add, and the amount argument must be non-null.
	 */
	public void increasePayAmount(BigDecimal amount) {
		if (payAmount == null) {
			payAmount = BigDecimal.ZERO;
		}

		payAmount = payAmount.add(amount);
	}

	public void increasePayInterestAmount(BigDecimal amount) {
		if (payInterestAmount == null) {
			payInterestAmount = BigDecimal.ZERO;
		}

		payInterestAmount = payInterestAmount.add(amount);
	}

	public void increasePayFeeAmount(BigDecimal amount) {
		if (payFeeAmount == null) {
			payFeeAmount = BigDecimal.ZERO;
		}

		payFeeAmount = payFeeAmount.add(amount);
	}

}
