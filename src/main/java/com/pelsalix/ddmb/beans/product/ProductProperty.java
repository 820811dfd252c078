/*
 * Defines one product property: its code, name and input type, with child definitions held in
 * children so that properties form a tree.
 */
package com.pelsalix.ddmb.beans.product;

import com.pelsalix.model.BaseModel;
import com.pelsalix.model.base.PropertyInputTypeEnum;
import java.util.List;

/**
 * 产品属性定义
 */
public class ProductProperty extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private List<ProductProperty> children;
	private PropertyInputTypeEnum inputType;
	private String name;
	private String propertyCode;
	/**
	 * These three are public fields with no accessors, so callers read and write them directly.
	 */
	public String materialCode;
	public String standardNo;
	public String unit;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public List<ProductProperty> getChildren() {
		return children;
	}

	public PropertyInputTypeEnum getInputType() {
		return inputType;
	}

	public String getName() {
		return name;
	}

	public String getPropertyCode() {
		return propertyCode;
	}
}
