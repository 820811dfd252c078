/*
 * Fee standard categories TRADE, STORAGE and OTHER, each holding a fixed display label.
 */
package com.pelsalix.ddmb.beans.fee.enumtype;

/**
 * 费用标准类型
 */
public enum FeesStandardTypeEnum {

	TRADE("交易费用"), STORAGE("仓储费用"), OTHER("其他费用");

	private String label;

	FeesStandardTypeEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
