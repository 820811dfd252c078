/*
 * Refund statuses, each holding a fixed display label; ordinal follows declaration order.
 */
package com.pelsalix.ddmb.beans.bxt;

/**
 * 白条还款状态
 */
public enum BxtLoanRefundStatusEnum {

	WAIT_REBACK("待还款"), WAIT_PAY("还款待支付"), SUCCESS("已还款"), CANCEL("已取消");

	private String label;

	BxtLoanRefundStatusEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
