/*
 * Carries the account details of a transfer counterparty: account, accountName, face and userId,
 * with getters only, so this class never changes them.
 */
package com.pelsalix.ddmb.beans.vo;

import java.io.Serializable;

/**
 * 转账对象的账户信息
 */
public class BankAccountVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	private String accountName;
	private String face;
	private long userId;

	public String getAccount() {
		return account;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getFace() {
		return face;
	}

	public long getUserId() {
		return userId;
	}
}
