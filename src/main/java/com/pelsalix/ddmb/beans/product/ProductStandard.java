package com.pelsalix.ddmb.beans.product;

import com.pelsalix.model.BaseModel;

/**
 * 产品规格
 */
public class ProductStandard extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private String formula;
	private String name;
	private ProductCategory productCategory;
	private boolean checked;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public String getFormula() {
		return formula;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ProductCategory getProductCategory() {
		return productCategory;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
