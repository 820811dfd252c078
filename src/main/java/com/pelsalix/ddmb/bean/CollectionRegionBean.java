/*
 * Query conditions for looking up a receiving bank: province, city, bank name and bank id. The
 * constructor sets all four values, which are only read afterwards since there are no setters.
 */
package com.pelsalix.ddmb.bean;

import java.io.Serializable;

/**
 * 收款行查询条件：省、市、银行
 */
public class CollectionRegionBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bank;
	private long bankID;
	private String city;
	private String province;

	public CollectionRegionBean(String province, String city, String bank, long bankID) {
		this.province = province;
		this.city = city;
		this.bank = bank;
		this.bankID = bankID;
	}

	public String getBank() {
		return bank;
	}

	public long getBankID() {
		return bankID;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}
}
