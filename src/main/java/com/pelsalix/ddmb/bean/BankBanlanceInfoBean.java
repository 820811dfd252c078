/*
 * Bank account balance, kept as a String rather than a number.
 */
package com.pelsalix.ddmb.bean;

import java.io.Serializable;

/**
 * 银行账户余额
 */
public class BankBanlanceInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String balance;

	public String getBalance() {
		return balance;
	}
}
