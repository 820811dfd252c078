/*
 * Loan use kinds: paying for goods or withdrawing, each with a label.
 */
package com.pelsalix.ddmb.beans.funduse.enumtype;

/**
 * 用款类型
 */
public enum LoanUseTypeEnum {

	PAY("支付货款"), EXTRACT("提现");

	private String label;

	LoanUseTypeEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
