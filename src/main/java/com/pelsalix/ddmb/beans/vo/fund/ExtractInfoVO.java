/*
 * Bundles withdrawal data: interest receivers, a bank account, per-balance UseableBalanceVO
 * entries, a per-withdrawal limit with its message, and a platform fee account id. The receivers
 * and the fee account id are public fields accessed directly. The others go through accessors and
 * carry non-null defaults for the limit and message.
 */
package com.pelsalix.ddmb.beans.vo.fund;

import com.pelsalix.ddmb.beans.fee.InterestReceiver;
import com.pelsalix.ddmb.beans.fund.BankAccount;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 <p>提现信息</p>
 */
public class ExtractInfoVO implements Serializable {
	
	private static final long serialVersionUID = -2373272512141908357L;
	
	/**
	 * Public with no accessors, so it is read and written directly and starts as null.
	 */
	public List<InterestReceiver> interestReceivers;
	
	/** 用户默认银行信息 */
	private BankAccount bankAccount;
	
	/** 可用余额、可提现比例 */
	private List<UseableBalanceVO> useableBalances;
	
	/** 单笔提现上限 */
	private BigDecimal extractLimitAmount = new BigDecimal(-1);
	
	/** 其他说明信息 */
	private String extractLimitMsg = "";
	
	/** 平台手续费账户ID */
	public long platformFeeAccountId;
	
	

	
	public List<UseableBalanceVO> getUseableBalances() {
		return useableBalances;
	}

	public void setUseableBalances(List<UseableBalanceVO> useableBalances) {
		this.useableBalances = useableBalances;
	}

	public BankAccount getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(BankAccount bankAccount) {
		this.bankAccount = bankAccount;
	}

	/**
	 * Returns -1 until setExtractLimitAmount is called, because the field starts at new
	 * BigDecimal(-1) rather than zero or null.
	 */
	public BigDecimal getExtractLimitAmount() {
		return extractLimitAmount;
	}

	public void setExtractLimitAmount(BigDecimal extractLimitAmount) {
		this.extractLimitAmount = extractLimitAmount;
	}

	public String getExtractLimitMsg() {
		return extractLimitMsg;
	}

	public void setExtractLimitMsg(String extractLimitMsg) {
		this.extractLimitMsg = extractLimitMsg;
	}

}
