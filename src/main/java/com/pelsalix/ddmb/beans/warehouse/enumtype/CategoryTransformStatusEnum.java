/*
 * Category-transformation statuses: awaiting audit, completed and cancelled, each with a Chinese
 * display label.
 */
package com.pelsalix.ddmb.beans.warehouse.enumtype;

/**
 * 品类转换状态
 */
public enum CategoryTransformStatusEnum {

	WAIT_AUDIT("待审核"), SUCCESS("已完成"), CANCEL("已取消");

	private String label;

	CategoryTransformStatusEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
