/*
 * Lists the three kinds of exchange account, each carrying a display label.
 */
package com.pelsalix.ddmb.beans.usersphere.enumtype;

/**
 * 交易所账户分类
 */
public enum AccountTypeEnum {

	ADMIN("管理账号"), MESSAGE("信息账号"), TRADE("交易账号");

	private String label;

	AccountTypeEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
