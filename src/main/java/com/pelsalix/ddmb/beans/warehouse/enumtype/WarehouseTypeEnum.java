/*
 * Warehouse kinds: platform, bound and audited, each carrying a Chinese display label for
 * getLabel.
 */
package com.pelsalix.ddmb.beans.warehouse.enumtype;

/**
 * 仓库类型
 */
public enum WarehouseTypeEnum {

	PLATFORM("平台仓库"), ALREADY_BIND("绑定仓库"), ALREADY_AUDIT("审核仓库");

	private String label;

	WarehouseTypeEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
