/*
 * Six redemption states, each with a display label and a color name, plus rules for which actions
 * each state offers.
 */
package com.pelsalix.ddmb.beans.credit.enumtype;

import java.util.List;

public enum RedemptionStatusEnum {
	WAIT_AUDIT("等待结算", "blue"), USER_CONFIRM("等待用户确认", "green"), WAIT_REFUND("等待还款", "red"), ADMIN_CONFIRM(
			"等待后台确认", "green"), SUCCESS("退款完成", "green"), CANCEL("已取消", "gray");

	private String label;
	private String color;

	/**
	 * Appends without clearing: WAIT_AUDIT gives [cancel], USER_CONFIRM [cancel, confirm, reject],
	 * WAIT_REFUND [transfer, cancel]; other states add nothing.
	 */
	public void initActions(List<RedemptionActionEnum> actions) {
		if (this == WAIT_AUDIT || this == USER_CONFIRM) {
			actions.add(RedemptionActionEnum.cancel);
		}
		if (this == USER_CONFIRM) {
			actions.add(RedemptionActionEnum.confirm);
			actions.add(RedemptionActionEnum.reject);
		}
		if (this == WAIT_REFUND) {
			actions.add(RedemptionActionEnum.transfer);
			actions.add(RedemptionActionEnum.cancel);
		}
	}

	/**
	 * True for exactly the three states whose initActions list contains cancel.
	 */
	public boolean canCancel() {
		return this == WAIT_AUDIT || this == USER_CONFIRM || this == WAIT_REFUND;
	}

	private RedemptionStatusEnum(String label, String color) {
		this.label = label;
		this.color = color;
	}

	public String getLabel() {
		return label;
	}

	public String getColor() {
		return color;
	}

}
