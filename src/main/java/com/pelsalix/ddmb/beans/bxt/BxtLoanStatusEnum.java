/*
 * Loan statuses with display labels; WAIT_PAY comes before WAIT_REBACK here, the reverse of the
 * refund enum's order.
 */
package com.pelsalix.ddmb.beans.bxt;

/**
 * 白条借款状态
 */
public enum BxtLoanStatusEnum {

	WAIT_PAY("待支付"), WAIT_REBACK("待还款"), SUCCESS("已还清"), CANCEL("已取消");

	private String label;

	BxtLoanStatusEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
