/*
 * Receiving bank record with its bankname and bankno, both strings read through getters only.
 */
package com.pelsalix.ddmb.bean;

import java.io.Serializable;

/**
 * 收款行（行名、行号）
 */
public class BankInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bankname;
	private String bankno;

	public String getBankname() {
		return bankname;
	}

	public String getBankno() {
		return bankno;
	}
}
