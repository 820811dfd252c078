/*
 * A name and value describing a traded product, with a sort key that PropertyComparator uses to
 * order them.
 */
package com.pelsalix.ddmb.beans.trade;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 交易的商品属性
 */
public class TradeProductProperty implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String value;
	private int sort;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public int getSort() {
		return sort;
	}

	/**
	 * 按 sort 升序排列属性
	 */
	public static class PropertyComparator implements Comparator<TradeProductProperty> {
		@Override
		public int compare(TradeProductProperty o1, TradeProductProperty o2) {
			// Compares with < and == rather than subtracting, so extreme sort values cannot
			// overflow; equal keys give 0.
			return o1.sort < o2.sort ? -1 : (o1.sort == o2.sort ? 0 : 1);
		}
	}
}
