/*
 * The two ways of charging storage fees, per day or per month, each with a label.
 */
package com.pelsalix.ddmb.beans.warehouse.enumtype;

/**
 * 仓储费收取方式
 */
public enum StorageFeesEnum {

	BY_DAY("按天收取"), BY_MONTH("按月收取");

	private String label;

	StorageFeesEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
