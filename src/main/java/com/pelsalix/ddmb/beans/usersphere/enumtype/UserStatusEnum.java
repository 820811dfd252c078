/*
 * Two user states, NORMAL and LOCKED, each with a fixed display label from getLabel.
 */
package com.pelsalix.ddmb.beans.usersphere.enumtype;

/**
 * 用户状态
 */
public enum UserStatusEnum {

	NORMAL("正常"), LOCKED("锁定");

	private String label;

	UserStatusEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
