/*
 * Describes one partner of a user: its id, partner id, company name, phone, customer kind, partner
 * type and the names of products traded with it.
 */
package com.pelsalix.ddmb.beans.vo;

import com.pelsalix.ddmb.beans.usersphere.enumtype.CustomerTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserPartnerTypeEnum;
import java.io.Serializable;
import java.util.List;

/**
 * 合作伙伴
 */
public class UserPartnerVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String companyName;
	private CustomerTypeEnum partnerCustomerType;
	private long partnerId;
	private String phone;
	private List<String> transactionProductNames;
	private UserPartnerTypeEnum type;
	/**
	 * checked is the only field with a setter, so it is the one value callers change after the
	 * object is filled; it starts false.
	 */
	private boolean checked;

	public long getId() {
		return id;
	}

	public String getCompanyName() {
		return companyName;
	}

	public CustomerTypeEnum getPartnerCustomerType() {
		return partnerCustomerType;
	}

	public long getPartnerId() {
		return partnerId;
	}

	public String getPhone() {
		return phone;
	}

	public List<String> getTransactionProductNames() {
		return transactionProductNames;
	}

	public UserPartnerTypeEnum getType() {
		return type;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
