/*
 * Records a superior-subordinate relationship between two user profiles. It stores who initiated
 * it, each side's remark, a free-form status string, and the request and confirmation times.
 * Instances are built either empty, for setting field by field, or through the full constructor,
 * and toString prints every field.
 */
package com.pelsalix.ddmb.beans.usersphere;

import com.pelsalix.model.BaseModel;

import java.util.Date;

/**
 * BossStaff<br>
 * 上下级关系
 */
public class BossStaff extends BaseModel{
	private static final long serialVersionUID = 1L;

	private long id;
	/**
	 * 老板
	 */
	private UserProfile boss;
	/**
	 * 员工
	 */
	private UserProfile staff;
	/**
	 * 申请添加时间
	 */
	private Date addTime;
	/**
	 * 员工确认时间
	 */
	private Date confirmTime;
	/**
	 * 是否老板添加
	 */
	private boolean bossAdd;
	/**
	 * 老板备注
	 */
	private String bossRemark;
	/**
	 * 员工备注
	 */
	private String staffRemark;
	/**
	 * 关系状态
	 */
	private String status;

	@Override
	public void setId(long id) {
		this.id = id;
	}
	@Override
	public long getId() {
		return this.id;
	}
	public void setBoss(UserProfile boss) {
		this.boss = boss;
	}
	public UserProfile getBoss() {
		return this.boss;
	}
	public void setStaff(UserProfile staff) {
		this.staff = staff;
	}
	public UserProfile getStaff() {
		return this.staff;
	}
	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}
	public Date getAddTime() {
		return this.addTime;
	}
	public void setConfirmTime(Date confirmTime) {
		this.confirmTime = confirmTime;
	}
	public Date getConfirmTime() {
		return this.confirmTime;
	}
	public void setBossAdd(boolean bossAdd) {
		this.bossAdd = bossAdd;
	}
	public boolean getBossAdd() {
		return this.bossAdd;
	}
	public void setBossRemark(String bossRemark) {
		this.bossRemark = bossRemark;
	}
	public String getBossRemark() {
		return this.bossRemark;
	}
	public void setStaffRemark(String staffRemark) {
		this.staffRemark = staffRemark;
	}
	public String getStaffRemark() {
		return this.staffRemark;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return this.status;
	}
	
	/**
	 * Leaves every field at its default: id 0, bossAdd false and all references null.
	 */
	public BossStaff(){
	}
	
	/**
	 * Sets everything except id and confirmTime, which stay 0 and null until setId and
	 * setConfirmTime are called. bossAdd records whether the boss side created the link.
	 */
	public BossStaff(UserProfile boss, UserProfile staff, Date addTime, boolean bossAdd, String bossRemark, String staffRemark, String status){
		this.boss = boss;
		this.staff = staff;
		this.addTime = addTime;
		this.bossAdd = bossAdd;
		this.bossRemark = bossRemark;
		this.staffRemark = staffRemark;
		this.status = status;
	}
	
	/**
	 * Nests the output of getBoss() and getStaff(), so this text depends on UserProfile's own
	 * toString.
	 */
	@Override
	public String toString() {
		return  "Model" + this.getClass().getName() +
				"[" +
						"id=" + getId() +
				",boss=" + getBoss() +
				",staff=" + getStaff() +
				",addTime=" + getAddTime() +
				",confirmTime=" + getConfirmTime() +
				",bossAdd=" + getBossAdd() +
				",bossRemark=" + getBossRemark() +
				",staffRemark=" + getStaffRemark() +
				",status=" + getStatus() +
				",]";
	}
}
