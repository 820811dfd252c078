/*
 * Seven credit states, each carrying a display label and a color name read through getters; unlike
 * the other status enums, it attaches no actions.
 */
package com.pelsalix.ddmb.beans.credit.enumtype;

public enum UserCreditStatusEnum {
	WAIT_AUDIT("等待审核", "blue"), FAIL_AUDIT("审核不通过", "red"), WAIT_TRANSFER("等待拨款", "maroon"), LOANED("待还", "brown"), REDEMPTIONING(
			"退款申请中", "blue"), PAY_OFF("还清", "green"), CANCEL("已取消", "gray");

	private String label;
	private String color;

	private UserCreditStatusEnum(String label, String color) {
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
