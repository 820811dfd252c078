/*
 * Carries one quantity with its unit and two flags, isMain and isSplit, both false by default.
 * getNum and setNum keep the value at four decimal places with HALF_UP rounding.
 */
package com.pelsalix.ddmb.beans.warehouse;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 
 * <p>
 * ClassName: StockNum
 * </p>
 * <p>
 * Description:货权数量，可能存在不同单位转换比例的情况，数量单位。isMain 1主单位（默认），0非默认，isSplit
 * 0不可拆分，1可拆分
 * </p>
 */
public class StockNum implements Serializable {

	private static final long serialVersionUID = 3012153520843675190L;
	private BigDecimal num;
	private String unit;
	
	private boolean isMain = false;
	private boolean isSplit = false;

	public StockNum() {
		super();
	}

	public StockNum(BigDecimal num, String unit, boolean isMain) {
		super();
		this.num = num;
		this.unit = unit;
		this.isMain = isMain;
	}
	
	public StockNum(BigDecimal num, String unit, boolean isMain, boolean isSplit) {
		super();
		this.num = num;
		this.unit = unit;
		this.isMain = isMain;
		this.isSplit = isSplit;
	}

	public BigDecimal getNum() {
		// Rescales on read as well, so a value passed through a constructor without rounding, such
		// as 1.23456, comes back as 1.2346.
		return (num != null) ? num.setScale(4, RoundingMode.HALF_UP) : num;
	}

	public void setDoubleNum(double num) {
		
	}
	public double getDoubleNum(){
		// Reads the raw field, so this value is not rounded to four places.
		return num.doubleValue();
	}
	
	public void setNum(BigDecimal num) {
		// A null argument is ignored and the previous quantity stays.
		if (num != null)
			this.num = num.setScale(4, RoundingMode.HALF_UP);
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public boolean getIsMain() {
		return isMain;
	}

	public void setIsMain(boolean isMain) {
		this.isMain = isMain;
	}

	public boolean getIsSplit() {
		return isSplit;
	}

	public void setIsSplit(boolean isSplit) {
		this.isSplit = isSplit;
	}

}
