/*
 * Holds one stock property value: its name, property code and string value, tied to a
 * StockStandard. It also keeps a material code, a quantity, a standard number and a unit as public
 * fields with no accessors, while stockStandard has a getter but no setter.
 */
package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.model.BaseModel;
import java.math.BigDecimal;

/**
 * 现货属性值
 */
public class StockProperty extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private String propertyCode;
	private StockStandard stockStandard;
	private String value;
	public String materialCode;
	/**
	 * BigDecimal keeps decimal quantities exact, with no binary floating-point rounding.
	 */
	public BigDecimal num;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPropertyCode() {
		return propertyCode;
	}

	public void setPropertyCode(String propertyCode) {
		this.propertyCode = propertyCode;
	}

	public StockStandard getStockStandard() {
		return stockStandard;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
