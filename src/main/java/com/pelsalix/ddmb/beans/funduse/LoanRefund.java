/*
 * Holds one repayment record for a LoanUse: principal, interest and current rate, plus timing and
 * links to a redemption, a stock loan and a user. The paid and unpaid principal and interest
 * figures are not kept independently. Each of those getters rederives its value from the rebacked
 * flag and from amount or interestAmount, and writes the result into its own field before
 * returning it. A record is therefore all-or-nothing, either fully paid or fully unpaid, and
 * changing rebacked is what moves the figures.
 */
package com.pelsalix.ddmb.beans.funduse;

import com.pelsalix.ddmb.beans.credit.Redemption;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 融资还款单
 * 
 */
public class LoanRefund extends BaseModel {

	private static final long serialVersionUID = 3654263394329128355L;

	private long id;

	/**
	 * 用款单
	 */
	private LoanUse loanUse;

	/**
	 * 用款金额
	 */
	private BigDecimal amount = BigDecimal.ZERO;

	/**
	 * 用款利息
	 */
	private BigDecimal interestAmount = BigDecimal.ZERO;

	/**
	 * 未还利息
	 */
	private BigDecimal unpayInterestAmount;
	/**
	 * These four fields are overwritten by their getters, so a value passed to a matching setter
	 * lasts only until the next get call.
	 */
	private BigDecimal payInterestAmount;
	private BigDecimal unpayAmount;
	private BigDecimal payAmount;
	
	/**
	 * 当前计息时间利率
	 */
	private BigDecimal curRate = BigDecimal.ZERO;

	/**
	 * 关联赎回记录
	 */
	private Redemption redemption;

	/**
	 * Drives all four paid/unpaid getters. It defaults to false, so a new record reports
	 * everything as unpaid.
	 */
	private boolean rebacked;

	/**
	 * 融资单关联存货记录
	 */
	private StockLoan stockLoan;

	private Date rebackTime;

	/**
	 * 添加时间
	 */
	private Date addTime;
	
	/**
	 * 用款时间
	 */
	private Date startTime;
	
	/**
	 * 更新时间
	 */
	private Date updateTime;
	
	/**
	 * 关联用户
	 */
	private UserProfile user;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public LoanUse getLoanUse() {
		return loanUse;
	}

	public void setLoanUse(LoanUse loanUse) {
		this.loanUse = loanUse;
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

	public Redemption getRedemption() {
		return redemption;
	}

	public void setRedemption(Redemption redemption) {
		this.redemption = redemption;
	}

	public BigDecimal getInterestAmount() {
		return interestAmount;
	}

	public void setInterestAmount(BigDecimal interestAmount) {
		this.interestAmount = interestAmount;
	}

	public boolean isRebacked() {
		return rebacked;
	}

	public void setRebacked(boolean rebacked) {
		this.rebacked = rebacked;
	}

	public Date getRebackTime() {
		return rebackTime;
	}

	public void setRebackTime(Date rebackTime) {
		this.rebackTime = rebackTime;
	}

	public StockLoan getStockLoan() {
		return stockLoan;
	}

	public void setStockLoan(StockLoan stockLoan) {
		this.stockLoan = stockLoan;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public UserProfile getUser() {
		return user;
	}

	public void setUser(UserProfile user) {
		this.user = user;
	}

	public BigDecimal getCurRate() {
		return curRate;
	}

	public void setCurRate(BigDecimal curRate) {
		this.curRate = curRate;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	/**
	 * Example: amount 300 with rebacked true gives 300 here and 0 from getUnpayAmount. With
	 * rebacked false the two values swap.
	 */
	public BigDecimal getPayAmount() {
		if (isRebacked()) {
			payAmount =  getAmount();
		}else{
			payAmount =  BigDecimal.ZERO;
		}
		return payAmount;
	}

	public void setPayAmount(BigDecimal payAmount) {
		this.payAmount = payAmount;
	}

	public BigDecimal getUnpayAmount() {
		if (isRebacked()) {
			unpayAmount =  BigDecimal.ZERO;
		}else{
			unpayAmount =  getAmount();
		}
		return unpayAmount;
	}

	public void setUnpayAmount(BigDecimal unpayAmount) {
		this.unpayAmount = unpayAmount;
	}

	/**
	 * Applies the same rule as the principal getters to interestAmount: all of it when rebacked,
	 * otherwise zero.
	 */
	public BigDecimal getPayInterestAmount() {
		if (isRebacked()) {
			payInterestAmount =  getInterestAmount();
		}else{
			payInterestAmount =  BigDecimal.ZERO;
		}
		return payInterestAmount;
	}

	public void setPayInterestAmount(BigDecimal payInterestAmount) {
		this.payInterestAmount = payInterestAmount;
	}

	/**
	 * Mirrors getPayInterestAmount, so the two interest getters split interestAmount between paid
	 * and unpaid according to rebacked.
	 */
	public BigDecimal getUnpayInterestAmount() {
		if (isRebacked()) {
			unpayInterestAmount =  BigDecimal.ZERO;
		}else{
			unpayInterestAmount =  getInterestAmount();
		}
		return unpayInterestAmount;
	}

	public void setUnpayInterestAmount(BigDecimal unpayInterestAmount) {
		this.unpayInterestAmount = unpayInterestAmount;
	}

}
