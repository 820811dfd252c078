/*
 * Holds one line of a price listing: a product standard with its quantity, unit price, advance
 * payment and unit, plus the stock standard id and stock properties it draws on. Unlike TradeOrder
 * it derives no amount, and every field is stored and returned as given.
 */
package com.pelsalix.ddmb.beans.trade;

import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.model.BaseModel;
import java.math.BigDecimal;
import java.util.List;

/**
 * 报价的规格明细
 */
public class PriceInfoProperty extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private String fullName;
	/**
	 * num, paymentInAdvance and price are BigDecimal, so they keep exact decimal values; each
	 * stays null until set.
	 */
	private BigDecimal num;
	private BigDecimal paymentInAdvance;
	private BigDecimal price;
	private ProductStandard productStandard;
	private List<StockProperty> stockProperties;
	/**
	 * A primitive long, so an unset stock standard reads as 0, not null.
	 */
	private long stockStandardId;
	/**
	 * unit is a free string with no link to ProductUnit in this class.
	 */
	private String unit;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public BigDecimal getNum() {
		return num;
	}

	public void setNum(BigDecimal num) {
		this.num = num;
	}

	public BigDecimal getPaymentInAdvance() {
		return paymentInAdvance;
	}

	public void setPaymentInAdvance(BigDecimal paymentInAdvance) {
		this.paymentInAdvance = paymentInAdvance;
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

	public void setProductStandard(ProductStandard productStandard) {
		this.productStandard = productStandard;
	}

	public List<StockProperty> getStockProperties() {
		return stockProperties;
	}

	public void setStockProperties(List<StockProperty> stockProperties) {
		this.stockProperties = stockProperties;
	}

	public long getStockStandardId() {
		return stockStandardId;
	}

	public void setStockStandardId(long stockStandardId) {
		this.stockStandardId = stockStandardId;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
