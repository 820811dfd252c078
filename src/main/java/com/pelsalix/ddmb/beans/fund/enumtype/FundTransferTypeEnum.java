/*
 * Lists fund transfer kinds, each with a display label, plus predicates that callers use to branch
 * on a kind.
 */
package com.pelsalix.ddmb.beans.fund.enumtype;

public enum FundTransferTypeEnum {
	/**
	 * Labels are not unique. MAT and EXTRACT_MAT share the same text, so a label alone cannot map
	 * back to a single constant.
	 */
	EXTRACT("提现"), EXTRACT_BACK("提现失败退款"), RECHARGE("充值"), SETTLEMENT("结算"), PAY("交易支付"), PLATFORM_RECON("平台对账"),FINANCING("融资"),MAT("提现平台垫资"),CARRY("费用结转"),
	BY_CLIENT("客户间转账"),ROUTING("分账"),PLATFORM_PAY("平台支付"),PRESELL_SETTLEMENT("预售结算"),REBACK("退款"),
	EXTRACT_CHARGE("提现收费"),EXTRACT_EXCHANGE("提现返还资金"),EXTRACT_MAT("提现平台垫资"),
	BXT_REBACK("板信通还款"),PAY_FEES("缴费");

	private String label;

	private FundTransferTypeEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Returns true for PAY, MAT and BY_CLIENT only. Every other kind returns false, including
	 * EXTRACT_MAT.
	 */
	public boolean needCheckLoanUseRecord() {
		return this == PAY || this == MAT || this == BY_CLIENT;
	}

	public boolean transferSelf() {
		return this == EXTRACT || this == RECHARGE;
	}

	public boolean isRecharge() {
		return this == RECHARGE;
	}
	
	public boolean isExtract(){
		return this==EXTRACT;
	}
}
