/*
 * Holds a quantity and unit for one stock standard; num and unit can be read and written, while
 * standardId has a setter only and defaults to 0.
 */
package com.pelsalix.ddmb.beans.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 现货规格数量
 */
public class StockStandardVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal num;
	private String unit;
	private long standardId;

	public BigDecimal getNum() {
		return num;
	}

	public void setNum(BigDecimal num) {
		this.num = num;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setStandardId(long standardId) {
		this.standardId = standardId;
	}
}
