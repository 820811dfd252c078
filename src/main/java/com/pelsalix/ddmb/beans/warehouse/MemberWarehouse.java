package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.model.BaseModel;

/**
 * <p>
 * 入驻会员物流入库单
 * </p>
 */
public class MemberWarehouse extends BaseModel {
	private static final long serialVersionUID = 5212526795108010321L;
	private long id;
	private String companyName;
	private String breed;
	/**
	 * Product details are free-text strings with no link to a category or standard.
	 */
	private String brand;
	private String personName;
	private String mobile;

	/**
	 * 设置 id
	 * 
	 * @param id
	 */
	@Override
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * 获取 id
	 * 
	 * @return
	 */
	@Override
	public long getId() {
		return this.id;
	}

	/**
	 * 设置 companyName
	 * 
	 * @param companyName
	 */
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * 获取 companyName
	 * 
	 * @return
	 */
	public String getCompanyName() {
		return this.companyName;
	}

	/**
	 * 设置 breed
	 * 
	 * @param breed
	 */
	public void setBreed(String breed) {
		this.breed = breed;
	}

	/**
	 * 获取 breed
	 * 
	 * @return
	 */
	public String getBreed() {
		return this.breed;
	}

	/**
	 * 设置 brand
	 * 
	 * @param brand
	 */
	public void setBrand(String brand) {
		this.brand = brand;
	}

	/**
	 * 获取 brand
	 * 
	 * @return
	 */
	public String getBrand() {
		return this.brand;
	}

	/**
	 * 设置 personName
	 * 
	 * @param personName
	 */
	public void setPersonName(String personName) {
		this.personName = personName;
	}

	/**
	 * 获取 personName
	 * 
	 * @return
	 */
	public String getPersonName() {
		return this.personName;
	}

	/**
	 * 设置 mobile
	 * 
	 * @param mobile
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * 获取 mobile
	 * 
	 * @return
	 */
	public String getMobile() {
		return this.mobile;
	}

	/**
	 * Includes the contact name and mobile number, so the printed form carries personal data.
	 */
	@Override
	public String toString() {
		return "Model" + this.getClass().getName() + "[id=" + getId()
				+ ",companyName=" + getCompanyName() + ",breed=" + getBreed()
				+ ",brand=" + getBrand() + ",personName=" + getPersonName()
				+ ",mobile=" + getMobile() + ",]";
	}

}
