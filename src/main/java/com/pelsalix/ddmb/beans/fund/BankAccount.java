/*
 * Read-only bank account record: account number and holder name, the Bank it belongs to, and
 * whether it is a personal or company account.
 */
package com.pelsalix.ddmb.beans.fund;

import com.pelsalix.ddmb.beans.bank.Bank;
import com.pelsalix.ddmb.beans.fund.enumtype.BankAccountTypeEnum;
import com.pelsalix.model.BaseModel;

/**
 * 银行账户
 */
public class BankAccount extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private String account;
	private String accountName;
	private Bank bank;
	/**
	 * type is a nullable enum reference, so a switch on it throws NullPointerException when it is
	 * unset.
	 */
	private BankAccountTypeEnum type;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public String getAccount() {
		return account;
	}

	public String getAccountName() {
		return accountName;
	}

	public Bank getBank() {
		return bank;
	}

	public BankAccountTypeEnum getType() {
		return type;
	}
}
