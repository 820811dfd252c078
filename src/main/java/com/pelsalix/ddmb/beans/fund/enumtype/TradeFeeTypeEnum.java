/*
 * values() and ordinal() follow declaration order, so inserting or moving a constant changes both.
 */
package com.pelsalix.ddmb.beans.fund.enumtype;

/**
 * 履约保证金承担方，顺序即选择框的顺序
 */
public enum TradeFeeTypeEnum {

	SELLER_PAY("卖家承担"), BUYER_PAY("买家承担"), EACH_HALF_PAY("双方各承担一半");

	private String label;

	TradeFeeTypeEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
