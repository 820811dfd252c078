/*
 * Two ways to count the deal ranking, CLIENT and CATEGORY, each with a display label from
 * getLabel.
 */
package com.pelsalix.ddmb.beans.vo.count.enumtype;

/**
 * 成交排行的统计方式
 */
public enum CountPaySuccessVOTypeEnum {

	CLIENT("按客户"), CATEGORY("按品类");

	private String label;

	CountPaySuccessVOTypeEnum(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
