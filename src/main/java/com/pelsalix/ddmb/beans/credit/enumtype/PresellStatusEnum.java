/*
 * Six presale states, each with a display label and a color name; initActions appends cancel to
 * the caller's list for WAIT_APPRVOE, WAIT_CONFIRM and WAIT_LOAN, and adds nothing for the other
 * three.
 */
package com.pelsalix.ddmb.beans.credit.enumtype;

import java.util.List;

public enum PresellStatusEnum {
	WAIT_APPRVOE("等待审核", "blue"), WAIT_CONFIRM("等待确认", "orange"), WAIT_LOAN("等待放款", "orange"), WAIT_TRANSFER(
			"等待银行转账", "orange"), SUCCESS("预售成功", "green"), CANCEL("已取消", "gray");

	private String label;
	private String color;

	public void initActions(List<PresellActionEnum> actions) {
		if (this == WAIT_APPRVOE || this == WAIT_LOAN || this == WAIT_CONFIRM) {
			actions.add(PresellActionEnum.cancel);
		}
	}

	private PresellStatusEnum(String label, String color) {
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
