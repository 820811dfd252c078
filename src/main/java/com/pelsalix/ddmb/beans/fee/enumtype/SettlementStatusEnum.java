/*
 * Lists the stages of a settlement, each with a display label and a color name, declared from
 * starting through confirmation and transfer to completion or cancellation.
 */
package com.pelsalix.ddmb.beans.fee.enumtype;

public enum SettlementStatusEnum {

	@Deprecated
	WAIT_START("等待启动结算", "red"),

	/**
	 * 结算中
	 */
	ING("结算中", "red"),

	/**
	 * 待用户确认
	 */
	USER_CONFIRM("待用户确认", "blue"),

	/**
	 * 等待转账
	 */
	TRANSFER("等待转账", "blue"),

	/**
	 * 待后台确认
	 */
	ADMIN_CONFIRM("待后台确认", "blue"),

	/**
	 * 等待交易完成
	 */
	WAIT_TRADE("等待交易完成", "blue"),
	/**
	 * 已完成
	 */
	COMPLETE("已完成", "green"),

	/**
	 * 已取消
	 */
	CANCEL("已取消", "gray");

	private String label;
	private String color;

	private SettlementStatusEnum(String label, String color) {
		this.label = label;
		this.color = color;
	}

	public String getLabel() {
		return this.label;
	}

	public String getColor() {
		return this.color;
	}

	/**
	 * True for every status except the deprecated WAIT_START, so ING and every later state count
	 * as started.
	 */
	public boolean isStart() {
		return (this != WAIT_START);
	}
}
