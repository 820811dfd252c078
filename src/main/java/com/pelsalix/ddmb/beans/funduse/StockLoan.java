/*
 * Links one stock item to a credit, with optional redemption, presell, refunds and user, and
 * tracks how much of the credit amount is still free. The free part is amount minus usedAmount
 * minus freezeAmount. increaseUsedAmount is the incremental way to grow usedAmount, while within
 * this class freezeAmount changes only through its setter.
 */
package com.pelsalix.ddmb.beans.funduse;

import com.pelsalix.ddmb.beans.credit.Presell;
import com.pelsalix.ddmb.beans.credit.Redemption;
import com.pelsalix.ddmb.beans.credit.UserCredit;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 存货关联融资单
 * 
 */
public class StockLoan extends BaseModel {

	private static final long serialVersionUID = 3654263394329128355L;

	private long id;
	/**
	 * 存货
	 */
	private Stock stock;

	/**
	 * 融资单
	 */
	private UserCredit credit;

	/**
	 * 赎回记录
	 */
	private Redemption redemption;
	
	/**
	 * 还款记录
	 */
	private List<LoanRefund> refunds;

	/**
	 * 融资单是否已进行交易结转
	 */
	private boolean used = false;

	/**
	 * 融资单交易结转金额
	 */
	private BigDecimal usedAmount = BigDecimal.ZERO;

	/**
	 * 融资单冻结金额
	 */
	private BigDecimal freezeAmount = BigDecimal.ZERO;
	
	/**
	 * 融资单金额
	 */
	private BigDecimal amount = BigDecimal.ZERO;
	
	/**
	 * 预售
	 */
	private Presell presell;
	
	/**
	 * 添加时间
	 */
	private Date addTime;
	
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

	public Stock getStock() {
		return stock;
	}

	public void setStock(Stock stock) {
		this.stock = stock;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public UserProfile getUser() {
		return user;
	}

	public void setUser(UserProfile user) {
		this.user = user;
	}

	public UserCredit getCredit() {
		return credit;
	}

	public void setCredit(UserCredit credit) {
		this.credit = credit;
	}

	public Redemption getRedemption() {
		return redemption;
	}

	public void setRedemption(Redemption redemption) {
		this.redemption = redemption;
	}

	/**
	 * Kept separately from usedAmount, and nothing in this class keeps the two in step.
	 */
	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}

	public BigDecimal getUsedAmount() {
		return usedAmount;
	}

	public void setUsedAmount(BigDecimal usedAmount) {
		this.usedAmount = usedAmount;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public Presell getPresell() {
		return presell;
	}

	public void setPresell(Presell presell) {
		this.presell = presell;
	}

	/**
	 * Not stored. Example: 500 credit with 200 used and 100 frozen gives 200. The result is
	 * negative whenever used plus frozen exceeds amount.
	 */
	public BigDecimal getSurplusAmount() {
		return amount.subtract(usedAmount).subtract(freezeAmount);
	}

	public List<LoanRefund> getRefunds() {
		return refunds;
	}

	public void setRefunds(List<LoanRefund> refunds) {
		this.refunds = refunds;
	}

	public BigDecimal getFreezeAmount() {
		return freezeAmount;
	}

	public void setFreezeAmount(BigDecimal freezeAmount) {
		this.freezeAmount = freezeAmount;
	}

	/**
	 * Only adds to the running total and does not set the used flag, so callers that rely on
	 * isUsed must call setUsed themselves. Example: 200 used plus 150 gives 350.
	 */
	public void increaseUsedAmount(BigDecimal amount){
		this.usedAmount = this.usedAmount.add(amount);
	}


}
