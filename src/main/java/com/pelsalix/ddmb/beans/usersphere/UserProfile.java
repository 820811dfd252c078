/*
 * Holds a user's profile: identity, contact and address details, audit status, customer and user
 * types, member role and links to UserExtra and UserOpenAcount records. Only id, partnerId,
 * company, mobile and memberRole have setters; apart from the public agencyNo, every other field
 * is exposed read-only.
 */
package com.pelsalix.ddmb.beans.usersphere;

import com.pelsalix.ddmb.beans.usersphere.enumtype.CustomerTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserAuditStatusEnum;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserTypeEnum;
import com.pelsalix.model.BaseModel;

/**
 * 用户资料
 */
public class UserProfile extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	/**
	 * A primitive long, so an unset partner id reads as 0 rather than null.
	 */
	private long partnerId;
	private String company;
	private String mobile;
	private String address;
	/**
	 * auditStatus, customerType and userType are enums, so only their declared constants fit.
	 */
	private UserAuditStatusEnum auditStatus;
	/**
	 * buyProdIds and saleProdIds are single strings; this class does not split them into ids.
	 */
	private String buyProdIds;
	private String city;
	private String county;
	private CustomerTypeEnum customerType;
	private String email;
	private String face;
	private String memberRole;
	private String membershipType;
	private String province;
	private String realName;
	private String saleProdIds;
	/**
	 * A boolean read through getSex rather than isSex; which value true stands for is not fixed in
	 * this class.
	 */
	private boolean sex;
	private UserExtra userExtra;
	private UserOpenAcount userOpenAcount;
	private UserTypeEnum userType;
	private String username;
	/**
	 * A public field with no accessors, read and written directly.
	 */
	public String agencyNo;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public long getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(long partnerId) {
		this.partnerId = partnerId;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAddress() {
		return address;
	}

	public UserAuditStatusEnum getAuditStatus() {
		return auditStatus;
	}

	public String getBuyProdIds() {
		return buyProdIds;
	}

	public String getCity() {
		return city;
	}

	public String getCounty() {
		return county;
	}

	public CustomerTypeEnum getCustomerType() {
		return customerType;
	}

	public String getEmail() {
		return email;
	}

	public String getFace() {
		return face;
	}

	public String getMemberRole() {
		return memberRole;
	}

	public void setMemberRole(String memberRole) {
		this.memberRole = memberRole;
	}

	public String getMembershipType() {
		return membershipType;
	}

	public String getProvince() {
		return province;
	}

	public String getRealName() {
		return realName;
	}

	public String getSaleProdIds() {
		return saleProdIds;
	}

	public boolean getSex() {
		return sex;
	}

	public UserExtra getUserExtra() {
		return userExtra;
	}

	public UserOpenAcount getUserOpenAcount() {
		return userOpenAcount;
	}

	public UserTypeEnum getUserType() {
		return userType;
	}

	public String getUsername() {
		return username;
	}
}
