/*
 * Holds one picker's details: name, phone, id number and licence number, with isDefault marking
 * the default entry.
 */
package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.model.BaseModel;

/**
 * 提货人信息
 */
public class PickerInfo extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private boolean isDefault;
	private String pickerIDNo;
	private String pickerLicenceNo;
	private String pickerName;
	private String pickerPhone;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Read through getIsDefault rather than isDefault; the field starts false and has no setter
	 * here.
	 */
	public boolean getIsDefault() {
		return isDefault;
	}

	public String getPickerIDNo() {
		return pickerIDNo;
	}

	public String getPickerLicenceNo() {
		return pickerLicenceNo;
	}

	public String getPickerName() {
		return pickerName;
	}

	public String getPickerPhone() {
		return pickerPhone;
	}
}
