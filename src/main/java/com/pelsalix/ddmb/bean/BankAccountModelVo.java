/*
 * Serializable holder for a bound bank account: the account and its Bank, a bank code, type and
 * name, a city and province, a contact user, receiver address, city, county and province, a
 * registered address, a related account id and a zip code. Every field is read through its getter
 * only; the class has no setters or constructor, so nothing shown here assigns the fields.
 */
package com.pelsalix.ddmb.bean;

import com.pelsalix.ddmb.beans.bank.Bank;
import java.io.Serializable;

/**
 * 绑定的银行卡信息
 */
public class BankAccountModelVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	private Bank bank;
	private String bankCode;
	private String bankType;
	private String bankname;
	private String city;
	private String contactUser;
	private String province;
	private String receiverAddress;
	private String receiverCity;
	private String receiverCounty;
	private String receiverProvince;
	private String regAddress;
	private String relatedAcctId;
	private String zip;

	public String getAccount() {
		return account;
	}

	public Bank getBank() {
		return bank;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getBankType() {
		return bankType;
	}

	public String getBankname() {
		return bankname;
	}

	public String getCity() {
		return city;
	}

	public String getContactUser() {
		return contactUser;
	}

	public String getProvince() {
		return province;
	}

	public String getReceiverAddress() {
		return receiverAddress;
	}

	public String getReceiverCity() {
		return receiverCity;
	}

	public String getReceiverCounty() {
		return receiverCounty;
	}

	public String getReceiverProvince() {
		return receiverProvince;
	}

	public String getRegAddress() {
		return regAddress;
	}

	public String getRelatedAcctId() {
		return relatedAcctId;
	}

	public String getZip() {
		return zip;
	}
}
