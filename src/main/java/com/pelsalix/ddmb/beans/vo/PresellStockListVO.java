/*
 * Groups pre-sale stocks under one product category name, protocol number and warehouse name; the
 * Stock list and the three labels are read through getters, with no setters in this class.
 */
package com.pelsalix.ddmb.beans.vo;

import com.pelsalix.ddmb.beans.warehouse.Stock;
import java.io.Serializable;
import java.util.List;

/**
 * 预售的现货列表
 */
public class PresellStockListVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productCategoryName;
	private String protocolNo;
	private List<Stock> stocks;
	private String warehouseName;

	public String getProductCategoryName() {
		return productCategoryName;
	}

	public String getProtocolNo() {
		return protocolNo;
	}

	public List<Stock> getStocks() {
		return stocks;
	}

	public String getWarehouseName() {
		return warehouseName;
	}
}
