/*
 * Holds an agent relationship: the agent's profile, a share ratio, timestamps, a remark and the
 * list of profiles the agent represents. getUsernames and getUserIds flatten that list into
 * comma-separated strings of company names or ids. toString prints every field, including the
 * list.
 */
package com.pelsalix.ddmb.beans.usersphere;

import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Agency<br>
 * 代理商代理关系
 */
public class Agency extends BaseModel{
	private static final long serialVersionUID = 7619689833969454256L;

	private long id;
	/**
	 * 代理商UserProfile
	 */
	private UserProfile user;
	/**
	 * 代理商被代理商分成比例
	 */
	private BigDecimal scale;
	/**
	 * 代理关系创建时间
	 */
	private Date addTime;
	/**
	 * 代理关系更新时间
	 */
	private Date updateTime;
	/**
	 * 代理关系备注
	 */
	private String remark;
	
	
	@Override
	public void setId(long id) {
		this.id = id;
	}
	@Override
	public long getId() {
		return this.id;
	}
	public void setUser(UserProfile user) {
		this.user = user;
	}
	public UserProfile getUser() {
		return this.user;
	}
	public void setScale(BigDecimal scale) {
		this.scale = scale;
	}
	public BigDecimal getScale() {
		return this.scale;
	}
	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}
	public Date getAddTime() {
		return this.addTime;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	public Date getUpdateTime() {
		return this.updateTime;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getRemark() {
		return this.remark;
	}
	
	public String getUsernames(){
        StringBuffer sb = new StringBuffer();
        // A null or empty list skips the loop and leaves the buffer empty, so the method returns
        // an empty string.
        if(getByUsers() != null && !getByUsers().isEmpty()) {
            for (UserProfile userProfile : getByUsers()) {
                sb.append(userProfile.getCompany()).append(",");
            }
        }
        // Drops the trailing comma: for companies A and B the buffer holds A,B, and the method
        // returns A,B.
        return StringUtils.isNotBlank(sb.toString()) ? sb.substring(0, sb.length() - 1) : sb.toString();
	}
	
	public String getUserIds(){
		StringBuffer sb = new StringBuffer();
		if(getByUsers() != null && !getByUsers().isEmpty()) {
			for (UserProfile userProfile : getByUsers()) {
				sb.append(userProfile.getId()).append(",");
			}
		}
		// Trims the same way as getUsernames: ids 5 and 9 yield 5,9, and an empty or null list
		// yields an empty string.
		return StringUtils.isNotBlank(sb.toString()) ? sb.substring(0, sb.length() - 1) : sb.toString();
	}
	
	private List<UserProfile> byUsers;
	
	public List<UserProfile> getByUsers() {
		return byUsers;
	}
	public void setByUsers(List<UserProfile> byUsers) {
		this.byUsers = byUsers;
	}
	
	/**
	 * The user and byUser values come from the profiles' own toString, so the output grows with
	 * the size of the represented list.
	 */
	@Override
	public String toString() {
		return  "Model" + this.getClass().getName() +
				"[" +
						"id=" + getId() +
				",user=" + getUser() +
				",scale=" + getScale() +
				",addTime=" + getAddTime() +
				",updateTime=" + getUpdateTime() +
				",remark=" + getRemark() +
				",byUser=" + getByUsers() +
				",]";
	}
}
