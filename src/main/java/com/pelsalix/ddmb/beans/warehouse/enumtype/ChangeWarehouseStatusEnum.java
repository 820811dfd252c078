/*
 * Warehouse-move statuses: awaiting audit, completed and cancelled, each with a Chinese display
 * label from getLabel.
 */
package com.pelsalix.ddmb.beans.warehouse.enumtype;

/**
 * 移仓状态
 */
public enum ChangeWarehouseStatusEnum {

	WAIT_AUDIT("待审核"), SUCCESS("已完成"), CANCEL("已取消");

	private String label;

	ChangeWarehouseStatusEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
