/*
 * Two interest standard states, NORMAL and DISABLED, with display labels.
 */
package com.pelsalix.ddmb.beans.fee.enumtype;

/**
 * 计息标准状态
 */
public enum InterestStatusEnum {

	NORMAL("生效"), DISABLED("失效");

	private String label;

	InterestStatusEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
