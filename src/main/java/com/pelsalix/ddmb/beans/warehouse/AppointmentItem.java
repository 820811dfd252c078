/*
 * Describes one product line in a warehousing appointment: its standard, quantity, valuation
 * price, unit, business type, origin and brand, with a reference back to the owning Appointment.
 * Quantity and valuation price start at zero instead of null. Besides plain accessors,
 * getStandardName builds a display name from the standard and its category.
 */
package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.warehouse.enumtype.BusinessEnum;
import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 预约入库的产品项
 * 
 */
public class AppointmentItem extends BaseModel {
     
	private static final long serialVersionUID = 2555626273441115026L;
 	/**  预约商品项编*/
	private long id;
	/** 所属预约单*/
	private Appointment appointment;
	/** 用户*/
	private UserProfile user;
	/** 预约时间*/
	private Date appointmentTime;
	/** 添加时间*/
	private Date addTime;
 	/** 交易的标准名称*/
	private ProductStandard productStandard;
	/** 交易的数量*/
	private BigDecimal num = BigDecimal.ZERO;
	/**产品类型*/
	public ProductCategory productCategory;
	/**
	 * Starts at zero like num, so reads before any setter return zero rather than null.
	 */
	private BigDecimal valudationPrince = BigDecimal.ZERO;
	/** 单位 */
	private String unit;
	/** 实换类型*/
	private BusinessEnum business;
	/** 产地 */
	private String producer;
	/** 品牌 */
	private String brand;
	@Override
	public long getId() {
		return id;
	}
	@Override
	public void setId(long id) {
		this.id = id;
	}
	public ProductStandard getProductStandard() {
		return productStandard;
	}
	public void setProductStandard(ProductStandard productStandard) {
		this.productStandard = productStandard;
	}
	public BigDecimal getNum() {
		return num;
	}
	public void setNum(BigDecimal num) {
		this.num = num;
	}
 
	public Date getAddTime() {
		return addTime;
	}
	public void setAddTime(Date addTime) {
		this.addTime = addTime;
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
	 * Sets only this side of the link, because Appointment.addAppointmentItem never calls it.
	 */
	public void setAppointment(Appointment appointment) {
		this.appointment = appointment;
	}
	public Appointment getAppointment() {
		return appointment;
	}
	/**
	 * Requires productStandard to be set. It joins the category name and the standard name with
	 * one space, so category "Steel" and standard "Q235" give "Steel Q235". Without a category, it
	 * returns the standard name alone. The category is fetched again for the name after the null
	 * check.
	 */
	public String getStandardName(){
		ProductCategory cat =productStandard.getProductCategory();
		return cat==null ?  productStandard.getName() :
			productStandard.getProductCategory().getName()+" "+productStandard.getName();
	}
	public String getUnit() {
		return unit;
	}
	public BigDecimal getValudationPrince() {
		return valudationPrince;
	}
	public void setValudationPrince(BigDecimal valudationPrince) {
		this.valudationPrince = valudationPrince;
	}
	public BusinessEnum getBusiness() {
		return business;
	}
	public void setBusiness(BusinessEnum business) {
		this.business = business;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getProducer() {
		return producer;
	}
	public void setProducer(String producer) {
		this.producer = producer;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
}
