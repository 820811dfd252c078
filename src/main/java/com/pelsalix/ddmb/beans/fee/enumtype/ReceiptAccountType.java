/*
 * Enumerates the kinds of account a receipt can go to, each with a display label and a color name;
 * MEMBER_ACCOUNR and AGENCY_ACCOUNT share green.
 */
package com.pelsalix.ddmb.beans.fee.enumtype;

public enum ReceiptAccountType {
	/**
	 * 平台账户类型
	 */
	PLATFORM_ACCOUNT("平台账户", "red"),

	/**
	 * 用户账户类型
	 */
	MEMBER_ACCOUNR("会员账户", "green"),

	/**
	 * 融资放款账户类型
	 */
	LOAN_ACCOUNT("放款账户", "gray"),

	/**
	 * 代理账户
	 */
	AGENCY_ACCOUNT("代理账户", "green"),

	/**
	 * 仓库业主账户
	 */
	WAREHOUSE_ACCOUNT("仓库业主账户", "blue");

	private String label;
	private String color;

	private ReceiptAccountType(String label, String color) {
		this.label = label;
		this.color = color;
	}

	public String getLabel() {
		return label;
	}

	public String getColor() {
		return this.color;
	}
}
