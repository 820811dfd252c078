/*
 * Ways a fee is charged: by quantity, by amount or per time, each with a display label.
 */
package com.pelsalix.ddmb.beans.fee.enumtype;

/**
 * 收费方式
 */
public enum ChargeFeesType {

	BY_NUM("按数量收费"), BY_AMOUNT("按金额收费"), BY_TIMES("按次收费");

	private String label;

	ChargeFeesType(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
