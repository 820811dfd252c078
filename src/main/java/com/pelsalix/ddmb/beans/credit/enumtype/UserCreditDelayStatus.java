/*
 * Four extension states with display labels and color names; initActions, called from
 * UserCreditDelayLog.getActions, appends transfer only for WAIT_TRANSFER and leaves the list
 * unchanged for every other state.
 */
package com.pelsalix.ddmb.beans.credit.enumtype;

import java.util.List;

public enum UserCreditDelayStatus {
	WAIT_AUDIT("等待审核", "blue"), WAIT_TRANSFER("等待支付", "maroon"), SUCCESS("已完成", "green"), CANCEL("已取消", "gray");

	private String label;
	private String color;

	private UserCreditDelayStatus(String label, String color) {
		this.label = label;
		this.color = color;
	}

	public String getLabel() {
		return label;
	}

	public String getColor() {
		return color;
	}

	public void initActions(List<DelayLogActionEnum> actions) {
		if (this == WAIT_TRANSFER) {
			actions.add(DelayLogActionEnum.transfer);
		}
	}
}
