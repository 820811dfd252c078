/*
 * Holds the Stock entries for a loading list; the setter stores the given list reference, so later
 * changes to that list show through here.
 */
package com.pelsalix.ddmb.bean;

import com.pelsalix.ddmb.beans.warehouse.Stock;
import java.io.Serializable;
import java.util.List;

/**
 * 提货单的现货列表
 */
public class LoadingListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Stock> stocks;

	public List<Stock> getStocks() {
		return stocks;
	}

	public void setStocks(List<Stock> stocks) {
		this.stocks = stocks;
	}
}
