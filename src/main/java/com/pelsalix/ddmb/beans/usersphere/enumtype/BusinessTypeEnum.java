/*
 * Lists the business roles a party can take, each carrying a display label.
 */
package com.pelsalix.ddmb.beans.usersphere.enumtype;

/**
 * 具体蓝调项业务类型
 */
public enum BusinessTypeEnum {

	FUND("放款单位"), LOGISTICS("物流商"), SEA("船运商"), PLATFORM("本市场");

	private String label;

	BusinessTypeEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
