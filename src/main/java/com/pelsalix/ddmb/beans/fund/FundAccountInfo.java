/*
 * Opening details for a fund account: bank name, custAcctId, funcFlag, the current relatedAcctId
 * next to oldRelatedAcctId, and the linked FundAccount, all exposed only through getters.
 */
package com.pelsalix.ddmb.beans.fund;

import java.io.Serializable;

/**
 * 资金账户的开户信息
 */
public class FundAccountInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bankName;
	private String custAcctId;
	private String funcFlag;
	private FundAccount fundAccount;
	private String oldRelatedAcctId;
	private String relatedAcctId;

	public String getBankName() {
		return bankName;
	}

	public String getCustAcctId() {
		return custAcctId;
	}

	public String getFuncFlag() {
		return funcFlag;
	}

	public FundAccount getFundAccount() {
		return fundAccount;
	}

	public String getOldRelatedAcctId() {
		return oldRelatedAcctId;
	}

	public String getRelatedAcctId() {
		return relatedAcctId;
	}
}
