/*
 * Two inbound states for moved stock, WAIT_IN and IN, each with a display label.
 */
package com.pelsalix.ddmb.beans.warehouse;

/**
 * 移仓现货的入库状态
 */
public enum ChangeStockInStatusEnum {

	WAIT_IN("待入库"), IN("已入库");

	private String label;

	ChangeStockInStatusEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
