/*
 * Reback statuses WAIT_PAY, SUCCESS and CANCEL, each with a fixed display label.
 */
package com.pelsalix.ddmb.beans.bxt;

/**
 * 白条还款单状态
 */
public enum BxtRebackStatusEnum {

	WAIT_PAY("待支付"), SUCCESS("已完成"), CANCEL("已取消");

	private String label;

	BxtRebackStatusEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
