/*
 * Lists the kinds of record a settlement can relate to, each with a display label and a color
 * name.
 */
package com.pelsalix.ddmb.beans.fee.enumtype;

public enum SettlementRelateTypeEnum {

	STOCKOUT("出库结算单", "red"),
	REDEMPTION("退款结算单", "green"),
	P_TO_TRADE("市场转交收结算单", "blue"),
	BREAK("违约结算单", "green"),
	PRESELL("预售结算费用", "green"),
	DELAYLOG("延期结算单", "gray");

	private String label;
	private String color;

	private SettlementRelateTypeEnum(String label, String color) {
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
	 * True only for REDEMPTION and STOCKOUT; isRedemption narrows this to REDEMPTION alone.
	 */
	public boolean hasCreditRedemption() {
		return this == REDEMPTION || this == STOCKOUT;
	}

	public boolean isRedemption() {
		return this == REDEMPTION;
	}
}
