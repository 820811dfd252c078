/*
 * Carries one stock id, a split flag and a list of StockStandardVO entries. The list can be passed
 * to the constructor, set whole, or grown one entry at a time through addStockStandardVo.
 */
package com.pelsalix.ddmb.beans.vo;

import java.util.ArrayList;
import java.util.List;

/**
 <p>仓单拆分信息VO</p>
 */
public class StockSplitVO {
	
	/** 当前仓单id */
	private long stockId;
	
	/** 当前仓单是否是拆分 */
	private boolean isSplit;
	
	/** 当前仓单的拆分标准信息 */
	private List<StockStandardVO> stockStandardVos;

	/**
	 * The accessors are named setIsSplit/getIsSplit, so bean introspection sees a property called
	 * isSplit.
	 */
	public void setIsSplit(boolean isSplit) {
		this.isSplit = isSplit;
	}

	public boolean getIsSplit() {
		return isSplit;
	}

	public long getStockId() {
		return stockId;
	}

	public void setStockId(long stockId) {
		this.stockId = stockId;
	}

	public List<StockStandardVO> getStockStandardVos() {
		return stockStandardVos;
	}

	public void setStockStandardVos(List<StockStandardVO> stockStandardVos) {
		this.stockStandardVos = stockStandardVos;
	}
	
	/**
	 * Creates the list on first add, so a no-arg instance needs no setup; a list supplied by the
	 * setter or constructor is appended to in place.
	 */
	public void addStockStandardVo(StockStandardVO stockStandardVO) {
		if (stockStandardVos == null) {
			stockStandardVos = new ArrayList<StockStandardVO>();
		}
		stockStandardVos.add(stockStandardVO);
	}

	@Override
	public String toString() {
		// The list is rendered through its own toString, which prints each entry's toString, or
		// prints null when no list has been set.
		return "StockSplitVO [stockId=" + stockId + ", isSplit=" + isSplit
				+ ", stockStandardVos=" + stockStandardVos + "]";
	}

	public StockSplitVO() {
		super();
	}

	public StockSplitVO(long stockId, boolean isSplit,
			List<StockStandardVO> stockStandardVos) {
		super();
		this.stockId = stockId;
		this.isSplit = isSplit;
		this.stockStandardVos = stockStandardVos;
	}

	
	
}
