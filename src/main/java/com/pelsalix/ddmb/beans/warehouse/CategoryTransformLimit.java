/*
 * Holds a per-category transform limit as public fields with no accessors or logic: conversion
 * rate, maximum processing time, one-time transform ratio, creator, remark and timestamps. It
 * implements Serializable directly instead of extending BaseModel.
 */
package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 实换限制
 */
public class CategoryTransformLimit implements Serializable {

	private static final long serialVersionUID = 2555626273441115026L;
 	/**  ID */
	public long id;
	/** 创建实换限制的用户 */
	public UserProfile user;
	/**产品类别 */
	public ProductCategory productCategory;
	/** 成品转化率 */
	public BigDecimal finishedConversionRate;
	/** 最大加工时间*/
	public BigDecimal maxProcessingTime;
	/** 一次转化扩比*/
	public BigDecimal onceTransformRatio;
	/** 备注*/
	public String remark;
	/** 添加时间*/
	public Date addTime;
	/** 更新时间*/
	public Date updateTime; 

}
