/*
 * Interest is counted by DAY or by MONTH; each constant carries a label.
 */
package com.pelsalix.ddmb.beans.fee.enumtype;

/**
 * 息费计算类型
 */
public enum InterestTypeEnum {

	DAY("按日计息"), MONTH("按月计息");

	private String label;

	InterestTypeEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
