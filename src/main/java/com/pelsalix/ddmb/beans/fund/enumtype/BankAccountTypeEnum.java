/*
 * Bank account kinds PERSON and COMPANY, each with a display label.
 */
package com.pelsalix.ddmb.beans.fund.enumtype;

/**
 * 银行账户类型
 */
public enum BankAccountTypeEnum {

	PERSON("个人账户"), COMPANY("企业账户");

	private String label;

	BankAccountTypeEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
