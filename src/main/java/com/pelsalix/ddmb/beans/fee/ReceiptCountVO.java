/*
 * Running tally of what is owed to one receiver: principal and fees start at zero, grow or shrink
 * through the add and subtract methods, and the payable total is their sum.
 */
package com.pelsalix.ddmb.beans.fee;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 收款方的应收款统计
 */
public class ReceiptCountVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long userId;
	private String company;
	private BigDecimal feesAmount = BigDecimal.ZERO;
	private int index;
	private String remark;
	private long transferId;
	private boolean paySuccess;
	/**
	 * Both amounts start at ZERO, so the add, subtract and payable methods never meet a null
	 * unless a setter passes one in.
	 */
	private BigDecimal principalAmount = BigDecimal.ZERO;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public BigDecimal getFeesAmount() {
		return feesAmount;
	}

	public void setFeesAmount(BigDecimal feesAmount) {
		this.feesAmount = feesAmount;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public long getTransferId() {
		return transferId;
	}

	public boolean isPaySuccess() {
		return paySuccess;
	}

	public void setPrincipalAmount(BigDecimal principalAmount) {
		this.principalAmount = principalAmount;
	}

	/**
	 * 应付款 = 本金 + 费用
	 */
	public BigDecimal getPayableAmount() {
		// Worked out on each call and never stored; with principal 100 and fees 2.50 it returns
		// 102.50.
		return principalAmount.add(feesAmount);
	}

	public void addFeesAmount(BigDecimal amount) {
		if (amount != null) {
			feesAmount = feesAmount.add(amount);
		}
	}

	public void addPrincipalAmount(BigDecimal amount) {
		if (amount != null) {
			principalAmount = principalAmount.add(amount);
		}
	}

	/**
	 * A null argument is ignored; there is no floor, so subtracting more than the current fees
	 * gives a negative total, for example 2 minus 3 gives -1.
	 */
	public void subtractFeesAmount(BigDecimal amount) {
		if (amount != null) {
			feesAmount = feesAmount.subtract(amount);
		}
	}
}
