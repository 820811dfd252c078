/*
 * Records one stock item taking part in a warehouse change: the ChangeWarehouse it belongs to, the
 * Stock being moved, the Stock that results, and the per-stack standard splits in stockStandards.
 * All state is plain fields set by the constructors or the setters.
 */
package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.model.BaseModel;

import java.util.List;

/**
 * 移仓现货
 */
public class ChangeStock extends BaseModel {
	private static final long serialVersionUID = -7443522798105913106L;
	private long id;
	private ChangeWarehouse changeWarehouse;
	private Stock stock;
	/**
	 * Resulting stock after the move; the two-argument constructor leaves it null.
	 */
	private Stock newStock;
	
	/**
	 * Standard entries for this item, each of which can split quantities across stacks and
	 * storages; no accessor here creates the list, so it is null until set.
	 */
	private List<ChangeStockStandard> stockStandards;
	
	private ChangeStockInStatusEnum inStatus;

	public ChangeStock() {
	}

	public ChangeStock(ChangeWarehouse changeWarehouse, Stock stock) {
		super();
		this.changeWarehouse = changeWarehouse;
		this.stock = stock;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	@Override
	public long getId() {
		return this.id;
	}

	/**
	 * 设置 changeWarehouse
	 * 
	 * @param changeWarehouse
	 */
	public void setChangeWarehouse(ChangeWarehouse changeWarehouse) {
		this.changeWarehouse = changeWarehouse;
	}

	/**
	 * 获取 changeWarehouse
	 * 
	 * @return
	 */
	public ChangeWarehouse getChangeWarehouse() {
		return this.changeWarehouse;
	}

	/**
	 * 设置 stock
	 * 
	 * @param stock
	 */
	public void setStock(Stock stock) {
		this.stock = stock;
	}

	/**
	 * 获取 stock
	 * 
	 * @return
	 */
	public Stock getStock() {
		return this.stock;
	}

	/**
	 * 设置 newStock
	 * 
	 * @param newStock
	 */
	public void setNewStock(Stock newStock) {
		this.newStock = newStock;
	}

	/**
	 * 获取 newStock
	 * 
	 * @return
	 */
	public Stock getNewStock() {
		return this.newStock;
	}
	
	public List<ChangeStockStandard> getStockStandards() {
		return stockStandards;
	}

	public void setStockStandards(List<ChangeStockStandard> stockStandards) {
		this.stockStandards = stockStandards;
	}

	/**
	 * Prints only id, change, stock and newStock, leaving out stockStandards and inStatus.
	 */
	@Override
	public String toString() {
		return "Model" + this.getClass().getName() + "[id=" + getId()
				+ ",changeWarehouse=" + getChangeWarehouse() + ",stock="
				+ getStock() + ",newStock=" + getNewStock() + ",]";
	}


}
