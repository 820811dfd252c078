/*
 * Describes one stock on the pre-sale home page: product name, protocol number, its stock
 * standards and status.
 */
package com.pelsalix.ddmb.beans.vo;

import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.enumtype.StockStatusEnum;
import java.io.Serializable;
import java.util.List;

/**
 * 预售首页的现货
 */
public class StockHomeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productName;
	private String protocolNo;
	private List<StockStandard> standards;
	private StockStatusEnum status;
	/**
	 * The only field with a setter, so it is the one value callers change here after the object is
	 * filled; it starts false.
	 */
	private boolean expendStandards;

	public String getProductName() {
		return productName;
	}

	public String getProtocolNo() {
		return protocolNo;
	}

	public List<StockStandard> getStandards() {
		return standards;
	}

	public StockStatusEnum getStatus() {
		return status;
	}

	public boolean isExpendStandards() {
		return expendStandards;
	}

	public void setExpendStandards(boolean expendStandards) {
		this.expendStandards = expendStandards;
	}
}
