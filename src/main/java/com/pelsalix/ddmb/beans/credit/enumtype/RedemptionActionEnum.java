package com.pelsalix.ddmb.beans.credit.enumtype;

/**
 * Actions on a redemption. RedemptionStatusEnum.initActions decides which ones are offered.
 */
public enum RedemptionActionEnum {
	// 确认
	confirm,
	// 驳回申请
	reject,
	// 取消
	cancel,
	// 转账
	transfer;
}
