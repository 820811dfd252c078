/*
 * Holds one stock-out order: the add and out times, its status, the allowed actions, the linked
 * Settlement and the picker's name, phone, id number and licence number, kept as plain strings
 * rather than as a PickerInfo.
 */
package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.ddmb.beans.fee.Settlement;
import com.pelsalix.ddmb.beans.warehouse.enumtype.StockOutActionEnum;
import com.pelsalix.ddmb.beans.warehouse.enumtype.StockOutStatusEnum;
import com.pelsalix.model.BaseModel;
import java.util.Date;
import java.util.List;

/**
 * 出库单
 */
public class StockOut extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	/**
	 * A list of StockOutActionEnum that is null, not empty, until filled, so callers must check
	 * before iterating.
	 */
	private List<StockOutActionEnum> actions;
	private Date addTime;
	/**
	 * outTime is separate from addTime and stays null until set.
	 */
	private Date outTime;
	private String pickerIDNo;
	private String pickerLicenceNo;
	private String pickerName;
	private String pickerPhone;
	private Settlement settlement;
	private StockOutStatusEnum status;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public List<StockOutActionEnum> getActions() {
		return actions;
	}

	public Date getAddTime() {
		return addTime;
	}

	public Date getOutTime() {
		return outTime;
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

	public Settlement getSettlement() {
		return settlement;
	}

	public StockOutStatusEnum getStatus() {
		return status;
	}
}
