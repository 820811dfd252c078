/*
 * Holds one stock entry inside a category transform: the original Stock, the Stock produced after
 * the change, the target ProductCategory, the transform standards and the resulting stock
 * properties. Every field is set through the constructors or the plain setters, and nothing here
 * computes or checks a value. Keeping newStock and stockProperties consistent with stock is
 * therefore left to the callers.
 */
package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.model.BaseModel;

import java.util.List;

public class CategoryTransformStock extends BaseModel {

	private static final long serialVersionUID = 1L;
	private long id;
	private CategoryTransform categoryTransform;
	private ProductCategory productCategory;
	private Stock stock;
	/**
	 * Stock produced by the transform; neither constructor sets it, so it stays null until
	 * setNewStock is called.
	 */
	private Stock newStock;
	
	private List<CategoryTransformStandard> transformStandards;
	
	/**
	 * 转品类后的现货产品标准明细
	 */
	private List<StockProperty> stockProperties;

	public CategoryTransformStock() {
		super();
	}
	
	/**
	 * Fills only the transform link, the source stock and the standards; productCategory, newStock
	 * and stockProperties remain null.
	 */
	public CategoryTransformStock(CategoryTransform categoryTransform, Stock stock,
			List<CategoryTransformStandard> transformStandards) {
		super();
		this.categoryTransform = categoryTransform;
		this.stock = stock;
		this.transformStandards = transformStandards;
	}

	/**
	 * 设置 id
	 * 
	 * @param id
	 */
	@Override
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * 获取 id
	 * 
	 * @return
	 */
	@Override
	public long getId() {
		return this.id;
	}

	/**
	 * 设置 categoryTransform
	 * 
	 * @param categoryTransform
	 */
	public void setCategoryTransform(CategoryTransform categoryTransform) {
		this.categoryTransform = categoryTransform;
	}

	/**
	 * 获取 categoryTransform
	 * 
	 * @return
	 */
	public CategoryTransform getCategoryTransform() {
		return this.categoryTransform;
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
	
	public List<StockProperty> getStockProperties() {
		return stockProperties;
	}

	public void setStockProperties(List<StockProperty> stockProperties) {
		this.stockProperties = stockProperties;
	}

	public ProductCategory getProductCategory() {
		return productCategory;
	}

	public void setProductCategory(ProductCategory productCategory) {
		this.productCategory = productCategory;
	}



	public List<CategoryTransformStandard> getTransformStandards() {
		return transformStandards;
	}

	public void setTransformStandards(
			List<CategoryTransformStandard> transformStandards) {
		this.transformStandards = transformStandards;
	}

	/**
	 * Prints id, transform, stock and newStock through their own toString; the category and both
	 * lists are left out.
	 */
	@Override
	public String toString() {
		return "Model" + this.getClass().getName() + "[id=" + getId()
				+ ",categoryTransform=" + getCategoryTransform() + ",stock="
				+ getStock() + ",newStock=" + getNewStock() + ",]";
	}

	

}
