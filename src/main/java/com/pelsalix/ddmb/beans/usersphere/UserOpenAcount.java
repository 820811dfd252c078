/*
 * Holds one account-opening request: the customer and their ID document, the legal representative
 * and agent identities, the opened account number, tax and business licence numbers, and the
 * outcome as a success flag and time. The 15-argument constructor fills only the applicant fields,
 * so id, success, successTime and isHint keep their defaults until set separately. The getters for
 * the legal and agent ID types replace a null with ID_CARD and store it, so reading them can
 * change the object. The single isValidity flag is reachable through two getters and two setters.
 */
package com.pelsalix.ddmb.beans.usersphere;

import com.pelsalix.ddmb.beans.usersphere.enumtype.CustomerTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.enumtype.IdcardTypeEnum;
import com.pelsalix.model.BaseModel;

import java.util.Date;

public class UserOpenAcount extends BaseModel {

	private static final long serialVersionUID = 5040485081097772969L;
	
	/**
	 * Not set by either constructor; read and written only through the BaseModel overrides below.
	 */
	private long id;
	
	/**
	 * 是否成功
	 */
	private boolean success;
	
	/**
	 * Set independently of success; nothing in this class keeps the two consistent.
	 */
	private Date successTime;
	
	/**
	 * 提示信息
	 */
	public boolean isHint = true;
	
	/**
	 * 客户类型
	 */
	private CustomerTypeEnum customerType;
	
	/**
	 * 客户证件类型
	 */
	private IdcardTypeEnum idcardType;
	
	/**
	 * 客户名称
	 */
	private String clientName;
	
	/**
	 * 证件号码
	 */
	private String idcardNo;
	
	/**
	 * 证件有效期
	 */
	private String validityTime;
	
	/**
	 * 法人姓名
	 */
	private String legalName;
	
	/**
	 * 法人证件类型
	 */
	private IdcardTypeEnum legalIdcardType;
	
	/**
	 * 法人证件号码
	 */
	private String legalIdcardNo;
	
	/**
	 * 代理人姓名
	 */
	private String agentName;
	
	/**
	 * 代理人证件类型
	 */
	private IdcardTypeEnum agentIdcardType;
	
	/**
	 * 代理人证件号码
	 */
	private String agentIdcardNo;
	
	/**
	 * 开户账号
	 */
	private String openAcountNo;
	
	/**
	 * 是否长期
	 */
	private boolean isValidity;
	
	/**
	 * 纳税号
	 */
	private String taxNo;
	
	/**
	 * 营业执照号
	 */
	private String businessLic;
	
	public UserOpenAcount() {}
	
	/**
	 * Each argument is stored in the field of the same name; nulls are kept as given, though null
	 * legal and agent ID types later read back as ID_CARD.
	 */
	public UserOpenAcount(CustomerTypeEnum customerType, IdcardTypeEnum idcardType,
			String clientName, String idcardNo, String validityTime,
			String legalName, IdcardTypeEnum legalIdcardType, String legalIdcardNo, 
			String agentName, IdcardTypeEnum agentIdcardType, String agentIdcardNo,
			String openAcountNo, boolean isValidity, String taxNo, String businessLic) {

		this.customerType = customerType;
		this.idcardType = idcardType;
		this.clientName = clientName;
		this.idcardNo = idcardNo;
		this.validityTime = validityTime;
		this.legalName = legalName;
		this.legalIdcardType = legalIdcardType;
		this.legalIdcardNo = legalIdcardNo;
		this.agentName = agentName;
		this.agentIdcardType = agentIdcardType;
		this.agentIdcardNo = agentIdcardNo;
		this.openAcountNo = openAcountNo;
		this.isValidity = isValidity;
		this.taxNo = taxNo;
		this.businessLic = businessLic;
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}
	
	public String getIdcardNo() {
		return idcardNo;
	}

	public void setIdcardNo(String idcardNo) {
		this.idcardNo = idcardNo;
	}
	
	public String getValidityTime() {
		return validityTime;
	}

	public void setValidityTime(String validityTime) {
		this.validityTime = validityTime;
	}
	
	public String getLegalName() {
		return legalName;
	}

	public void setLegalName(String legalName) {
		this.legalName = legalName;
	}
	
	public String getLegalIdcardNo() {
		return legalIdcardNo;
	}

	public void setLegalIdcardNo(String legalIdcardNo) {
		this.legalIdcardNo = legalIdcardNo;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}
	
	public String getAgentIdcardNo() {
		return agentIdcardNo;
	}

	public void setAgentIdcardNo(String agentIdcardNo) {
		this.agentIdcardNo = agentIdcardNo;
	}
	
	public String getOpenAcountNo() {
		return openAcountNo;
	}

	public void setOpenAcountNo(String openAcountNo) {
		this.openAcountNo = openAcountNo;
	}
	
	/**
	 * Reads the same field as getIsValidity, so both always return the same value.
	 */
	public boolean isValidity() {
		return isValidity;
	}
	
	public String getTaxNo() {
		return taxNo;
	}

	public void setTaxNo(String taxNo) {
		this.taxNo = taxNo;
	}

	public String getBusinessLic() {
		return businessLic;
	}

	public void setBusinessLic(String businessLic) {
		this.businessLic = businessLic;
	}
	
	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * Writes the same field as setValidity; either setter can be used.
	 */
	public void setIsValidity(boolean isValidity) {
		this.isValidity = isValidity;
	}
	
	public boolean getIsValidity() {
		return isValidity;
	}
	
	public CustomerTypeEnum getCustomerType() {
		return customerType;
	}

	public void setCustomerType(CustomerTypeEnum customerType) {
		this.customerType = customerType;
	}

	public IdcardTypeEnum getIdcardType() {
		return idcardType;
	}

	public void setIdcardType(IdcardTypeEnum idcardType) {
		this.idcardType = idcardType;
	}
	
	/**
	 * A null type is replaced by ID_CARD and written back, so after setLegalIdcardType(null) the
	 * next read returns ID_CARD and the field stays ID_CARD.
	 */
	public IdcardTypeEnum getLegalIdcardType() {
		if(legalIdcardType == null) {
			legalIdcardType = IdcardTypeEnum.ID_CARD;
		}
		return legalIdcardType;
	}

	public void setLegalIdcardType(IdcardTypeEnum legalIdcardType) {
		this.legalIdcardType = legalIdcardType;
	}

	/**
	 * Same lazy default as the legal ID type: a null becomes ID_CARD and is stored on first read.
	 */
	public IdcardTypeEnum getAgentIdcardType() {
		if(agentIdcardType == null) {
			agentIdcardType = IdcardTypeEnum.ID_CARD;
		}
		return agentIdcardType;
	}
	
	public void setAgentIdcardType(IdcardTypeEnum agentIdcardType) {
		this.agentIdcardType = agentIdcardType;
	}

	public void setValidity(boolean isValidity) {
		this.isValidity = isValidity;
	}

	public Date getSuccessTime() {
		return successTime;
	}

	public void setSuccessTime(Date successTime) {
		this.successTime = successTime;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}
	
}
