/*
 * Carries a quoted unit price for one stock standard with its price unit; all three fields are
 * write-only here, set through setters with no getters.
 */
package com.pelsalix.ddmb.beans.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 现货规格的报价
 */
public class StockPriceVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String priceUnit;
	private long standardId;
	private BigDecimal unitPrice;

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public void setStandardId(long standardId) {
		this.standardId = standardId;
	}

	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}
}
