/*
 * Inbound-appointment statuses: pending, accepted and cancelled, each paired with a Chinese
 * display label.
 */
package com.pelsalix.ddmb.beans.warehouse.enumtype;

/**
 * 入库预约状态
 */
public enum WarehousingAppointmentStatusEnum {

	PENDING("待受理"), ACCEPT("已受理"), CANCEL("已取消");

	private String label;

	WarehousingAppointmentStatusEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
