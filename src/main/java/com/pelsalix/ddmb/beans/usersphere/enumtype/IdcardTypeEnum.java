/*
 * Enumerates four ID document kinds, each pairing a code string from getValue with a display
 * label.
 */
package com.pelsalix.ddmb.beans.usersphere.enumtype;

/**
 * 证件类型枚举
 */
public enum IdcardTypeEnum {

	/**
	 * Codes are fixed strings rather than ordinals, so reordering constants leaves getValue
	 * unchanged.
	 */
	ID_CARD("1", "身份证"), ORGANIZATION_NO("52", "组织机构代码"), BUSINESS_LICENSE("68", "营业执照"), 
	SOCIAL_CREDIT_CODE("73", "统一社会信用代码");

	private String value;
	private String label;

	public String getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}

	IdcardTypeEnum(String value, String label) {
		this.value = value;
		this.label = label;
	}
}
