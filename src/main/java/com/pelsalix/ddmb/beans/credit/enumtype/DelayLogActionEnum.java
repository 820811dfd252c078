package com.pelsalix.ddmb.beans.credit.enumtype;

/**
 * Actions on a delay log. UserCreditDelayStatus.initActions only ever offers transfer.
 */
public enum DelayLogActionEnum {
	// 确认转账
	confirm,
	// 驳回申请
	reject,
	// 取消展期
	cancel,
	// 转账
	transfer;
}
