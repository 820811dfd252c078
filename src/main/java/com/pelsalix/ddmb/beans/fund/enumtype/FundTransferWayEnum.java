/*
 * The two ways a fund transfer can be carried out, each with a fixed display label.
 */
package com.pelsalix.ddmb.beans.fund.enumtype;

public enum FundTransferWayEnum {

	BALANCE("在线支付"),
	OFFLINE("线下转账");
	 
	private String label;

	private FundTransferWayEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
