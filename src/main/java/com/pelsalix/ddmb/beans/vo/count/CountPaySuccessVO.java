/*
 * One entry in a ranking of completed deals: a face, a name and the summed amount as a BigDecimal,
 * all read-only here.
 */
package com.pelsalix.ddmb.beans.vo.count;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 成交排行项
 */
public class CountPaySuccessVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String face;
	private String name;
	private BigDecimal sumAmount;

	public String getFace() {
		return face;
	}

	public String getName() {
		return name;
	}

	public BigDecimal getSumAmount() {
		return sumAmount;
	}
}
