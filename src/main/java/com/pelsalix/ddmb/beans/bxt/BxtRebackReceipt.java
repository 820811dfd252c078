/*
 * One receipt line of a reback: the amount received, the receiver and the receiver's account, the
 * time, and the owning BxtReback.
 */
package com.pelsalix.ddmb.beans.bxt;

import com.pelsalix.ddmb.beans.fund.FundAccount;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.model.BaseModel;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 板信通还款单的收款明细
 */
public class BxtRebackReceipt extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private BigDecimal amount;
	private FundAccount receiverAccount;
	private Date addTime;
	private BxtReback reback;
	private UserProfile receiver;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public FundAccount getReceiverAccount() {
		return receiverAccount;
	}

	public void setReceiverAccount(FundAccount receiverAccount) {
		this.receiverAccount = receiverAccount;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public void setReback(BxtReback reback) {
		this.reback = reback;
	}

	public void setReceiver(UserProfile receiver) {
		this.receiver = receiver;
	}

	/**
	 * Accumulates into amount, treating a null running total as the first value and ignoring a
	 * null argument; for example, null then 10 then 5.5 gives 15.5. BigDecimal add keeps the
	 * larger scale, so 10 plus 5.50 gives 15.50.
	 */
	public void addAmount(BigDecimal amount) {
		if (amount != null) {
			this.amount = this.amount == null ? amount : this.amount.add(amount);
		}
	}
}
