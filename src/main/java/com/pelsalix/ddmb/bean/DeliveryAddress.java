/*
 * Serializable delivery address made of province, city and county parts, a cargo location, contact
 * name and phone, and a warehouse name.
 */
package com.pelsalix.ddmb.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class DeliveryAddress implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id has a getter but no setter, so it is filled only through field-level population, such as
	 * deserialization, and not by the setters here.
	 */
	private long id;
	private String cargoLocation;
	private String city;
	private String county;
	/**
	 * The accessor is getIsDefault with no setter, so bean property mapping sees a read-only
	 * boolean property named isDefault that reads false unless populated.
	 */
	private boolean isDefault;
	private String name;
	private String phone;
	private String province;
	private String warehouseName;

	public long getId() {
		return id;
	}

	public String getCargoLocation() {
		return cargoLocation;
	}

	public void setCargoLocation(String cargoLocation) {
		this.cargoLocation = cargoLocation;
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

	public boolean getIsDefault() {
		return isDefault;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getWarehouseName() {
		return warehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}
}
