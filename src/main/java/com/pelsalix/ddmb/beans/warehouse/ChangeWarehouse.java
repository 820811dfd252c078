/*
 * Models a warehouse move request: the destination warehouse, the requesting user, a status,
 * timestamps and a remark. It also holds the list of ChangeStock items being moved and the pickup
 * details for the bill of lading, namely the picker identity, phone and delivery address.
 * ChangeStock items point back to their ChangeWarehouse, so building a move means adding items
 * here and setting this object on each item; nothing here links the two sides automatically.
 */
package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.warehouse.enumtype.ChangeWarehouseStatusEnum;
import com.pelsalix.model.BaseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 移仓
 * </p>
 * ChangeWarehouse
 */
public class ChangeWarehouse extends BaseModel {

	private static final long serialVersionUID = 2914209917746233273L;
	private long id;
	private Warehouse destWarehouse;
	private UserProfile user;
	/**
	 * Move status; apart from the constructor, only the setter changes it here.
	 */
	private ChangeWarehouseStatusEnum status;
	private Date changeTime;
	private Date addTime;
	private String remark;
	/**
	 * Null until setChangeStocks or the first addChangeStock call.
	 */
	private List<ChangeStock> changeStocks;

	// 提货单
	private String billOfLadingNo;
	/**
	 * Pickup person details for the bill of lading; these are plain values with no format checks
	 * in this class.
	 */
	private String pickerName;
	private String pickerIDNo;
	private String pickerLicenceNo;
	private String pickerPhone;
	/**
	 * The four address parts start as empty strings, so their getters return a non-null value
	 * unless a caller sets null.
	 */
	private String province = "";
	private String city = "";
	private String county = "";
	private String address = "";
	/** 变仓新填充物流信息提示 */
	private Date inputTime;

	public ChangeWarehouse() {
	}

	/**
	 * Leaves the bill of lading, picker, address, inputTime and changeStocks unset.
	 */
	public ChangeWarehouse(Warehouse destWarehouse, UserProfile user, ChangeWarehouseStatusEnum status,
			Date changeTime, Date addTime, String remark) {
		super();
		this.destWarehouse = destWarehouse;
		this.user = user;
		this.status = status;
		this.changeTime = changeTime;
		this.addTime = addTime;
		this.remark = remark;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	@Override
	public long getId() {
		return this.id;
	}

	/**
	 * 设置 destWarehouse
	 * 
	 * @param destWarehouse
	 */
	public void setDestWarehouse(Warehouse destWarehouse) {
		this.destWarehouse = destWarehouse;
	}

	/**
	 * 获取 destWarehouse
	 * 
	 * @return
	 */
	public Warehouse getDestWarehouse() {
		return this.destWarehouse;
	}

	/**
	 * 设置 user
	 * 
	 * @param user
	 */
	public void setUser(UserProfile user) {
		this.user = user;
	}

	/**
	 * 获取 user
	 * 
	 * @return
	 */
	public UserProfile getUser() {
		return this.user;
	}

	/**
	 * 设置 status
	 * 
	 * @param status
	 */
	public void setStatus(ChangeWarehouseStatusEnum status) {
		this.status = status;
	}

	/**
	 * 获取 status
	 * 
	 * @return
	 */
	public ChangeWarehouseStatusEnum getStatus() {
		return this.status;
	}

	/**
	 * 设置 changeTime
	 * 
	 * @param changeTime
	 */
	public void setChangeTime(Date changeTime) {
		this.changeTime = changeTime;
	}

	/**
	 * 获取 changeTime
	 * 
	 * @return
	 */
	public Date getChangeTime() {
		return this.changeTime;
	}

	/**
	 * 设置 addTime
	 * 
	 * @param addTime
	 */
	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	/**
	 * 获取 addTime
	 * 
	 * @return
	 */
	public Date getAddTime() {
		return this.addTime;
	}

	/**
	 * 设置 remark
	 * 
	 * @param remark
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * 获取 remark
	 * 
	 * @return
	 */
	public String getRemark() {
		return this.remark;
	}

	public List<ChangeStock> getChangeStocks() {
		return changeStocks;
	}

	/**
	 * Stores the caller's list itself, so later addChangeStock calls append to that same list and
	 * the caller sees them; an unmodifiable list would make those calls throw
	 * UnsupportedOperationException.
	 */
	public void setChangeStocks(List<ChangeStock> changeStocks) {
		this.changeStocks = changeStocks;
	}

	public void addChangeStock(ChangeStock changeStock) {
		// Creates the list on first use so items can be added before any list has been set.
		if (changeStocks == null) {
			changeStocks = new ArrayList<ChangeStock>();
		}
		changeStocks.add(changeStock);
	}

	public String getBillOfLadingNo() {
		return billOfLadingNo;
	}

	public void setBillOfLadingNo(String billOfLadingNo) {
		this.billOfLadingNo = billOfLadingNo;
	}

	public String getPickerName() {
		return pickerName;
	}

	public void setPickerName(String pickerName) {
		this.pickerName = pickerName;
	}

	public String getPickerIDNo() {
		return pickerIDNo;
	}

	public void setPickerIDNo(String pickerIDNo) {
		this.pickerIDNo = pickerIDNo;
	}

	public String getPickerLicenceNo() {
		return pickerLicenceNo;
	}

	public void setPickerLicenceNo(String pickerLicenceNo) {
		this.pickerLicenceNo = pickerLicenceNo;
	}

	public String getPickerPhone() {
		return pickerPhone;
	}

	public void setPickerPhone(String pickerPhone) {
		this.pickerPhone = pickerPhone;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Date getInputTime() {
		return inputTime;
	}

	public void setInputTime(Date inputTime) {
		this.inputTime = inputTime;
	}

	/**
	 * Prints an empty originalWarehouse entry and leaves out the items, the pickup details and the
	 * address.
	 */
	@Override
	public String toString() {
		return "Model" + this.getClass().getName() + "[id=" + getId() + ",originalWarehouse="
				+ "" + ",destWarehouse=" + getDestWarehouse() + ",user="
				+ getUser() + ",status=" + getStatus() + ",changeTime="
				+ getChangeTime() + ",addTime=" + getAddTime() + ",remark="
				+ getRemark() + ",]";
	}
}
