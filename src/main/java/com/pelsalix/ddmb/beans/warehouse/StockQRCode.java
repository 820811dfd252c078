/*
 * Links a scanned outbound QR code to a Stock and a StockStandard. Both links have getters only,
 * so the id and the checked flag are the only values set through methods.
 */
package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.model.BaseModel;

/**
 * 现货二维码（出库扫码）
 */
public class StockQRCode extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private Stock stock;
	private StockStandard stockStandard;
	/**
	 * Starts as false and changes only through setChecked.
	 */
	private boolean checked;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public Stock getStock() {
		return stock;
	}

	public StockStandard getStockStandard() {
		return stockStandard;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
