/*
 * Binding states BIND and UNBIND for a bank account, with labels.
 */
package com.pelsalix.ddmb.beans.fund.enumtype;

/**
 * 银行账户绑定类型
 */
public enum BankSuccessType {

	BIND("已绑定"), UNBIND("未绑定");

	private String label;

	BankSuccessType(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
