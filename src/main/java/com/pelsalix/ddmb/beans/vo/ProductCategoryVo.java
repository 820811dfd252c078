/*
 * Groups product categories under a text label; both fields are public, and getChildren returns
 * the same list as the field.
 */
package com.pelsalix.ddmb.beans.vo;

import com.pelsalix.ddmb.beans.product.ProductCategory;
import java.io.Serializable;
import java.util.List;

/**
 * 产品分类分组
 */
public class ProductCategoryVo implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<ProductCategory> children;
	public String text;

	public List<ProductCategory> getChildren() {
		return children;
	}
}
