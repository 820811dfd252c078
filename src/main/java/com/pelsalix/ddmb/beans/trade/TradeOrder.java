/*
 * Holds one trade order line: product and stock standards, quantity, unit price, unit and an
 * amount that can be derived from quantity and price.
 */
package com.pelsalix.ddmb.beans.trade;

import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.model.BaseModel;
import java.math.BigDecimal;

/**
 * 交易订单明细
 */
public class TradeOrder extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private BigDecimal amount;
	private BigDecimal num;
	private BigDecimal price;
	private ProductStandard productStandard;
	private StockStandard stockStandard;
	private String unit;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Returns the stored amount when it is set; if it is null and both num and price are set,
	 * returns num times price, e.g. 2.5 and 4.00 give 10.000 as the scales add up. With amount
	 * null and either factor null, the result is null.
	 */
	public BigDecimal getAmount() {
		return amount == null && num != null && price != null ? num.multiply(price) : amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public BigDecimal getNum() {
		return num;
	}

	public void setNum(BigDecimal num) {
		this.num = num;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public ProductStandard getProductStandard() {
		return productStandard;
	}

	public StockStandard getStockStandard() {
		return stockStandard;
	}

	public void setStockStandard(StockStandard stockStandard) {
		this.stockStandard = stockStandard;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
