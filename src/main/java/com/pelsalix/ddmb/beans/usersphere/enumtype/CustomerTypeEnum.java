/*
 * Two customer kinds, PERSON and ORGANIZATION, each with a fixed display label from getLabel.
 */
package com.pelsalix.ddmb.beans.usersphere.enumtype;

/**
 * 客户类型
 */
public enum CustomerTypeEnum {

	PERSON("个人"), ORGANIZATION("企业");

	private String label;

	CustomerTypeEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
