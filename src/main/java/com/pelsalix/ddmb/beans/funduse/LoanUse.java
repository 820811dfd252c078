/*
 * Tracks one drawdown of funds. It holds principal, owed interest, what has been repaid of each,
 * platform fee fields, and links to the user, the related FundTransfer and its LoanRefund records.
 * Repayments are applied through increaseReback, which accumulates paid principal and interest and
 * sets rebacked once the principal is fully repaid. Unpaid and surplus figures are computed on
 * read from amount, interestAmount, payAmount and payInterestAmount, so those four fields carry
 * the real state.
 */
package com.pelsalix.ddmb.beans.funduse;

import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.fund.enumtype.FundBalanceTypeEnum;
import com.pelsalix.ddmb.beans.funduse.enumtype.LoanUseTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 用款单
 * 
 */
public class LoanUse extends BaseModel {

	private static final long serialVersionUID = -3988831367297154059L;

	private long id;

	/**
	 * 余额类型
	 */
	private FundBalanceTypeEnum balanceType;

	/**
	 * 用款金额
	 */
	private BigDecimal amount = BigDecimal.ZERO;

	/**
	 * 应还利息
	 */
	private BigDecimal interestAmount = BigDecimal.ZERO;
	
	/**
	 * 已还利息
	 */
	private BigDecimal payInterestAmount = BigDecimal.ZERO;

	/**
	 * 已还款本金
	 */
	private BigDecimal payAmount = BigDecimal.ZERO;

	/**
	 * 剩余欠款
	 */
	private BigDecimal surplusAmount = BigDecimal.ZERO;

	/**
	 * 平台收取利息
	 */
	private BigDecimal procedureFee = BigDecimal.ZERO;

	/**
	 * 平台收取利息百分比
	 */
	private BigDecimal procedureRate = BigDecimal.ZERO;

	/**
	 * 是否已经全部还清
	 */
	private Boolean rebacked;

	private Date rebackTime;

	private Date addTime;

	private Date startTime;

	/**
	 * 实际用款时间
	 */
	private Date consumeTime;

	private Date updateTime;

	private String remark;

	/**
	 * 利率
	 */
	private BigDecimal rate = BigDecimal.ZERO;

	/**
	 * 关联用户
	 */
	private UserProfile user;

	/**
	 * 用款方式
	 */
	private LoanUseTypeEnum loanUseType;

	/**
	 * 相关单号
	 */
	private long relateId;

	/**
	 * 相关交易
	 */
	private FundTransfer transfer;

	/**
	 * 融资单对应多个还款操作
	 */
	private List<LoanRefund> refunds;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public FundBalanceTypeEnum getBalanceType() {
		return balanceType;
	}

	public void setBalanceType(FundBalanceTypeEnum balanceType) {
		this.balanceType = balanceType;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getInterestAmount() {
		return interestAmount;
	}

	public void setInterestAmount(BigDecimal interestAmount) {
		this.interestAmount = interestAmount;
	}

	public BigDecimal getPayInterestAmount() {
		return payInterestAmount;
	}

	public void setPayInterestAmount(BigDecimal payInterestAmount) {
		this.payInterestAmount = payInterestAmount;
	}

	/**
	 * 剩余利息
	 * 
	 * @return
	 */
	public BigDecimal getSurplusInterestAmount() {
		// Gives the same result as getUnpayInterestAmount: interest owed minus interest repaid,
		// for example 50 − 20 = 30.
		return this.interestAmount.subtract(this.payInterestAmount);
	}

	public BigDecimal getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(BigDecimal payAmount) {
		this.payAmount = payAmount;
	}

	public void setUnpayAmount(BigDecimal unpayAmount) {
	}

	/**
	 * Computed on read as amount minus payAmount, so 1000 lent with 400 repaid gives 600. The
	 * matching setter keeps nothing.
	 */
	public BigDecimal getUnpayAmount() {
		return this.amount.subtract(this.payAmount);
	}

	public void setUnpayInterestAmount(BigDecimal unpayInterestAmount) {
	}

	public BigDecimal getUnpayInterestAmount() {
		return this.interestAmount.subtract(this.payInterestAmount);
	}

	/**
	 * Recomputes the total still outstanding, principal plus interest, and caches it in
	 * surplusAmount. Any value given to setSurplusAmount is replaced here. Example: 1000 + 50 −
	 * 400 − 20 = 630.
	 */
	public BigDecimal getSurplusAmount() {
		this.surplusAmount = this.amount.add(this.interestAmount)
				.subtract(this.payAmount).subtract(this.payInterestAmount);
		return surplusAmount;
	}

	public void setSurplusAmount(BigDecimal surplusAmount) {
		this.surplusAmount = surplusAmount;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public Date getConsumeTime() {
		return consumeTime;
	}

	public void setConsumeTime(Date consumeTime) {
		this.consumeTime = consumeTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * When no remark was set, falls back to the related transfer's title and stores it. Later
	 * calls then return that title even if the transfer is swapped out.
	 */
	public String getRemark() {
		if (remark == null && transfer != null) {
			remark = transfer.getTitle();
		}
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public LoanUseTypeEnum getLoanUseType() {
		return loanUseType;
	}

	public void setLoanUseType(LoanUseTypeEnum loanUseType) {
		this.loanUseType = loanUseType;
	}

	/**
	 * Creates the list on first use, so getRefunds returns null until a refund is added or a list
	 * is set.
	 */
	public void addRefund(LoanRefund refund) {
		if (this.refunds == null) {
			this.refunds = new ArrayList<LoanRefund>(3);
		}
		this.refunds.add(refund);
	}

	public List<LoanRefund> getRefunds() {
		return refunds;
	}

	public void setRefunds(List<LoanRefund> refunds) {
		this.refunds = refunds;
	}

	public UserProfile getUser() {
		return user;
	}

	public void setUser(UserProfile user) {
		this.user = user;
	}

	public BigDecimal getRate() {
		return rate;
	}

	public void setRate(BigDecimal rate) {
		this.rate = rate;
	}

	/**
	 * Both accessors return the nullable wrapper. rebacked stays null until setRebacked or a
	 * completing increaseReback assigns it, so unboxing it before then throws
	 * NullPointerException.
	 */
	public Boolean isRebacked() {
		return rebacked;
	}

	public Boolean getRebacked() {
		return rebacked;
	}

	public void setRebacked(Boolean rebacked) {
		this.rebacked = rebacked;
	}

	public Date getRebackTime() {
		return rebackTime;
	}

	public void setRebackTime(Date rebackTime) {
		this.rebackTime = rebackTime;
	}

	public long getRelateId() {
		return relateId;
	}

	public void setRelateId(long relateId) {
		this.relateId = relateId;
	}

	public FundTransfer getTransfer() {
		return transfer;
	}

	public void setTransfer(FundTransfer transfer) {
		this.transfer = transfer;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	/**
	 * Adds one repayment to the running totals. It marks the loan repaid once paid principal
	 * equals amount by compareTo, which ignores scale: 1000.00 lent and repaid as 600 then 400
	 * gives 1000 and sets rebacked. Interest plays no part in the check. A total that passes
	 * amount without equalling it leaves the flag unchanged, and this method never clears the
	 * flag.
	 */
	public void increaseReback(BigDecimal amount, BigDecimal interest) {
		this.payAmount = this.payAmount.add(amount);
		this.payInterestAmount = this.payInterestAmount.add(interest);
		if (this.payAmount.compareTo(this.amount) == 0) {
			this.rebacked = true;
		}
	}

	public BigDecimal getProcedureFee() {
		return procedureFee;
	}

	public void setProcedureFee(BigDecimal procedureFee) {
		this.procedureFee = procedureFee;
	}

	public BigDecimal getProcedureRate() {
		return procedureRate;
	}

	public void setProcedureRate(BigDecimal procedureRate) {
		this.procedureRate = procedureRate;
	}

}
