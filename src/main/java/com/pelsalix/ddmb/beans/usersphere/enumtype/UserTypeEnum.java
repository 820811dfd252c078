/*
 * Two user kinds, ADMIN and MEMBER, each with a fixed display label from getLabel.
 */
package com.pelsalix.ddmb.beans.usersphere.enumtype;

/**
 * 用户类型
 */
public enum UserTypeEnum {

	ADMIN("管理员"), MEMBER("会员");

	private String label;

	UserTypeEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
