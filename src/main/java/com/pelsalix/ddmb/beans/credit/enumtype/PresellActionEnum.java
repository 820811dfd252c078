package com.pelsalix.ddmb.beans.credit.enumtype;

/**
 * Actions on a presell record. PresellStatusEnum.initActions only ever offers cancel.
 */
public enum PresellActionEnum {
	// 确认
	confirm,
	// 驳回申请
	reject,
	// 取消
	cancel;
}
