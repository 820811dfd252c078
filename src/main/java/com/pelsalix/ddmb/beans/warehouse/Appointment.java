/*
 * Models a warehousing appointment: who booked it and when, the vehicle and driver, its status and
 * storage enums, the linked stock sheet and warehouse, and the list of booked items. It overrides
 * BaseModel's id accessors to use its own field. Apart from addAppointmentItem, which creates the
 * item list lazily, the class has only getters and setters. Items can point back to their
 * appointment through AppointmentItem.setAppointment, but nothing here sets that link, so code
 * that adds items must link both sides.
 */
package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehousingAppointmentStatusEnum;
import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehousingAppointmentStorageEnum;
import com.pelsalix.model.BaseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 预约入库
 * 
 */
public class Appointment extends BaseModel {

	private static final long serialVersionUID = 2555626273441115026L;
	/**  预约单ID*/
	private long id;
	/** 是否删除*/
	private boolean checked;
	/**  预约用户*/
	private UserProfile user;
	/** 预约时间*/
	private Date appointmentTime;
	/** 每条预约的项 */
	private List<AppointmentItem> appointmentItem;
	/** 预约的添加时间*/
	private Date addTime;
	/** 车牌号*/
	private String platreNo;
	/** 司机联系电话 */
	private String driverPhone;
	/** 司机姓名*/
	private String driver;
	private WarehousingAppointmentStatusEnum status;
	/** 备注*/
	private String remark;
	/** 采购订单*/
	private StockSheet sheet;
	private WarehousingAppointmentStorageEnum storage;
	private Warehouse warehouse;
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Overrides BaseModel's accessor so the id lives in the field declared here.
	 */
	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public UserProfile getUser() {
		return user;
	}

	public void setUser(UserProfile user) {
		this.user = user;
	}

	public Date getAppointmentTime() {
		return appointmentTime;
	}

	public void setAppointmentTime(Date appointmentTime) {
		this.appointmentTime = appointmentTime;
	}

	/**
	 * Replaces the list reference as a whole, and later addAppointmentItem calls append to the
	 * list passed in here.
	 */
	public void setAppointmentItem(List<AppointmentItem> appointmentItem) {
		this.appointmentItem = appointmentItem;
	}

	public List<AppointmentItem> getAppointmentItem() {
		return appointmentItem;
	}

	/**
	 * Creates the list on first use, so items can be added even if setAppointmentItem was never
	 * called. The item is appended without a duplicate check, and its appointment reference is
	 * left untouched.
	 */
	public void addAppointmentItem(AppointmentItem aip) {
		if (appointmentItem == null)
			appointmentItem = new ArrayList<AppointmentItem>();
		appointmentItem.add(aip);
	}

	public String getPlatreNo() {
		return platreNo;
	}

	public void setPlatreNo(String platreNo) {
		this.platreNo = platreNo;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public WarehousingAppointmentStatusEnum getStatus() {
		return status;
	}

	public void setStatus(WarehousingAppointmentStatusEnum status) {
		this.status = status;
	}

	public StockSheet getSheet() {
		return sheet;
	}

	public void setSheet(StockSheet sheet) {
		this.sheet = sheet;
	}

	public WarehousingAppointmentStorageEnum getStorage() {
		return storage;
	}

	public void setStorage(WarehousingAppointmentStorageEnum storage) {
		this.storage = storage;
	}

	public Warehouse getWarehouse() {
		return warehouse;
	}

	public void setWarehouse(Warehouse warehouse) {
		this.warehouse = warehouse;
	}

}
