/*
 * Gathers the data for confirming trade information: the user's interest standards, partners and
 * UserExtra record. All three are read-only here, and the lists stay null, not empty, until filled
 * from outside.
 */
package com.pelsalix.ddmb.beans.vo;

import com.pelsalix.ddmb.beans.fee.UserInterestStandard;
import com.pelsalix.ddmb.beans.partner.UserPartner;
import com.pelsalix.ddmb.beans.usersphere.UserExtra;
import java.io.Serializable;
import java.util.List;

/**
 * 交易信息确认数据
 */
public class InfoConfirmVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<UserInterestStandard> interests;
	private List<UserPartner> partners;
	private UserExtra userExtra;

	public List<UserInterestStandard> getInterests() {
		return interests;
	}

	public List<UserPartner> getPartners() {
		return partners;
	}

	public UserExtra getUserExtra() {
		return userExtra;
	}
}
