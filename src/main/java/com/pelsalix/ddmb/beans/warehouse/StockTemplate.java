/*
 * Describes a stock template as a product category plus the StockProperty entries that belong to
 * it. Only the id has a setter.
 */
package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.model.BaseModel;
import java.util.List;

/**
 * 现货模板
 */
public class StockTemplate extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private ProductCategory productCategory;
	/**
	 * Nothing here creates the list, so callers must allow for null.
	 */
	private List<StockProperty> stockProperties;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public ProductCategory getProductCategory() {
		return productCategory;
	}

	public List<StockProperty> getStockProperties() {
		return stockProperties;
	}
}
