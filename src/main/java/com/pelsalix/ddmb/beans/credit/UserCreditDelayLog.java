/*
 * Holds one extension of a user credit's expiry date: the old and new expiry dates, the linked
 * settlement and status, a remark and a processed flag. Most members are plain accessors, but
 * three getters derive their result instead of returning their field. getStock prefers the
 * credit's own stock, getDays counts from the two dates once the new one is set, and getActions
 * asks the status which actions to offer.
 */
package com.pelsalix.ddmb.beans.credit;

import com.pelsalix.ddmb.beans.credit.enumtype.DelayLogActionEnum;
import com.pelsalix.ddmb.beans.credit.enumtype.UserCreditDelayStatus;
import com.pelsalix.ddmb.beans.fee.Settlement;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.framework.core.util.DateUtil;
import com.pelsalix.model.BaseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserCreditDelayLog extends BaseModel {

	private static final long serialVersionUID = -2846480658113042221L;

	private long id;
	private UserCredit userCredit;
	private Date addTime;
	private String remark;
	private Date oldExpireDate;
	private Date newExpireDate;
	/* 展期单据是否已经处理*/
	private boolean isProcessed;
	private Settlement settlement;
	private UserCreditDelayStatus status;
	/* 展期天数*/
	private int days;

	/**
	 * Fallback stock, returned by getStock only when the linked credit has none.
	 */
	private Stock stock;
	private List<DelayLogActionEnum> actions;

	/**
	 * Leaves newExpireDate unset, so getDays returns the stored days field, zero by default, until
	 * setNewExpireDate is called.
	 */
	public UserCreditDelayLog(UserCredit userCredit, Date oldExpireDate, Date addTime, Settlement settlement,
			UserCreditDelayStatus status) {
		this.userCredit = userCredit;
		this.oldExpireDate = oldExpireDate;
		this.addTime = addTime;
		this.settlement = settlement;
		this.status = status;
	}

	public UserCreditDelayLog() {

	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public UserCredit getUserCredit() {
		return userCredit;
	}

	public void setUserCredit(UserCredit userCredit) {
		this.userCredit = userCredit;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setOldExpireDate(Date oldExpireDate) {
		this.oldExpireDate = oldExpireDate;
	}

	public Date getOldExpireDate() {
		return oldExpireDate;
	}

	public void setNewExpireDate(Date newExpireDate) {
		this.newExpireDate = newExpireDate;
	}

	public Date getNewExpireDate() {
		return newExpireDate;
	}

	public void setIsProcessed(boolean isProcessed) {
		this.isProcessed = isProcessed;
	}

	public boolean getIsProcessed() {
		return isProcessed;
	}

	public Settlement getSettlement() {
		return settlement;
	}

	public void setSettlement(Settlement settlement) {
		this.settlement = settlement;
	}

	public UserCreditDelayStatus getStatus() {
		return status;
	}

	public void setStatus(UserCreditDelayStatus status) {
		this.status = status;
	}

	/**
	 * Reads userCredit first, so userCredit must be set before this call; setStock has no visible
	 * effect while the credit carries a stock.
	 */
	public Stock getStock() {
		return this.userCredit.getStock() != null ? this.userCredit.getStock() : this.stock;
	}

	public void setStock(Stock stock) {
		this.stock = stock;
	}

	/**
	 * Once newExpireDate is non-null the value comes from DateUtil and whatever setDays stored is
	 * ignored.
	 */
	public int getDays() {
		return newExpireDate != null ? DateUtil.getBetweenDayNumber(newExpireDate, oldExpireDate) : this.days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	/**
	 * Built on first call from status, which must be set by then: WAIT_TRANSFER yields [transfer]
	 * and every other state an empty list. The list is then kept, so a later setStatus leaves it
	 * unchanged.
	 */
	public List<DelayLogActionEnum> getActions() {
		if (actions == null) {
			this.actions = new ArrayList<DelayLogActionEnum>(3);
			this.status.initActions(this.actions);
		}
		return actions;
	}

	public void setActions(List<DelayLogActionEnum> actions) {
		this.actions = actions;
	}

}
