/*
 * Pairs a collection of product categories with a list of product standards for a single listing.
 */
package com.pelsalix.ddmb.bean;

import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.product.ProductStandard;
import java.io.Serializable;
import java.util.List;
import java.util.Set;

/**
 * 产品分类与规格列表
 */
public class ProductCategoryListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Categories are kept in a Set, so duplicates and ordering follow the equals, hashCode and
	 * iteration rules of whichever Set is passed in, while standards stay in a List in the given
	 * order.
	 */
	private Set<ProductCategory> productCategoryList;
	private List<ProductStandard> productStandardList;

	public Set<ProductCategory> getProductCategoryList() {
		return productCategoryList;
	}

	public void setProductCategoryList(Set<ProductCategory> productCategoryList) {
		this.productCategoryList = productCategoryList;
	}

	public List<ProductStandard> getProductStandardList() {
		return productStandardList;
	}

	public void setProductStandardList(List<ProductStandard> productStandardList) {
		this.productStandardList = productStandardList;
	}
}
