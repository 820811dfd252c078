/*
 * Holds a member's certification details, keyed by the same id as the member. These cover identity
 * card and business license data, image paths, contract and signing state, review outcome,
 * invoicing permission and a certification code. Several deprecated credit and minimum-amount
 * fields remain readable and writable. Each of the two boolean flags has a pair of setters that
 * write the same field.
 */
package com.pelsalix.ddmb.beans.usersphere;

import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;

/**
 * UserExtra<br>
 * 用户扩展信息BEAN<br>
 * 主要用于会员认证信息
 */
public class UserExtra extends BaseModel {

	private static final long serialVersionUID = -2730061563017439635L;
	/**
	 * 主键，外键
	 */
	private long id;
	/**
	 * 身份证号
	 */
	private String idCard;
	/**
	 * 身份证照片保存路径
	 */
	private String idCardImages;
	/**
	 * 营业执照编号
	 */
	private String businessLic;
	/**
	 * 是否已签合同
	 */
	private boolean isSignContract;
	
	/**
	 * 合同编号
	 */
	private String contractNo;
	/**
	 * 系统是否审核通过
	 */
	private boolean isConfirm ; 
	/**
	 * 系统审核是否通过说明
	 */
	private String auditRemark;
	
	/**
	 * Read through isCanInvoice rather than a get-prefixed getter, unlike the isSignContract and
	 * isConfirm flags.
	 */
	private boolean canInvoice;
	
	@Deprecated
	private UserProfile superior;
	
	/**
	 * The deprecated amounts start at BigDecimal.ZERO rather than null, while minPartnerNum starts
	 * as null.
	 */
	@Deprecated
	private BigDecimal creditMax = BigDecimal.ZERO;
	
	@Deprecated
	private Integer minPartnerNum;
	
	@Deprecated
	private BigDecimal minBuyAmount = BigDecimal.ZERO;
	
	@Deprecated
	private BigDecimal minSaleAmount = BigDecimal.ZERO;

	/**
	 * Like idCardImages, stored as a single string, with no format checked here.
	 */
	private String bankCardImages;
	
	/**
	 * Starts at 0 until setCertificationCode is called; no value is interpreted in this class.
	 */
	private int certificationCode = 0;
	
	/**
     * 认证通过的商户编号
     */
    private String signAccountId;

    public int getCertificationCode() {
        return certificationCode;
    }

    public void setCertificationCode(int certificationCode) {
        this.certificationCode = certificationCode;
    }

    /**
	 * 安心签开户编号
	 */
	private String anXinSignOpenAcountNo;
	
	
	public String getAnXinSignOpenAcountNo() {
		return anXinSignOpenAcountNo;
	}
	public void setAnXinSignOpenAcountNo(String anXinSignOpenAcountNo) {
		this.anXinSignOpenAcountNo = anXinSignOpenAcountNo;
	}
	@Override
	public long getId() {
		return this.id;
	}
	@Override
	public void setId(long id) {
		this.id = id;
	}
	public String getIdCard() {
		return this.idCard;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	
	public String getBusinessLic() {
		return businessLic;
	}
	public void setBusinessLic(String businessLic) {
		this.businessLic = businessLic;
	}

	/**
	 * Exposed as getIsSignContract and setIsSignContract and also through setSignContract, all
	 * backed by one field.
	 */
	public boolean getIsSignContract() {
		return isSignContract;
	}
	public void setIsSignContract(boolean isSignContract) {
		this.isSignContract = isSignContract;
	}
	public String getAuditRemark() {
		return auditRemark;
	}
	public void setAuditRemark(String auditRemark) {
		this.auditRemark = auditRemark;
	}
	/**
	 * The primitive field is boxed here, so this getter never returns null.
	 */
	public Boolean getIsConfirm() {
		return isConfirm;
	}
	/**
	 * Passing null throws NullPointerException when the value is unboxed into the primitive field.
	 * setConfirm takes a primitive and writes the same field.
	 */
	public void setIsConfirm(Boolean isConfirm) {
		this.isConfirm = isConfirm;
	}
	
	public boolean isCanInvoice() {
		return canInvoice;
	}
	public void setCanInvoice(boolean canInvoice) {
		this.canInvoice = canInvoice;
	}
	@Deprecated
	public UserProfile getSuperior() {
		return superior;
	}
	@Deprecated
	public void setSuperior(UserProfile superior) {
		this.superior = superior;
	}
	
	/**
	 * An alternative setter name for the same contract flag as setIsSignContract; whichever is
	 * called last sets the value.
	 */
	public void setSignContract(boolean isSignContract) {
		this.isSignContract = isSignContract;
	}
	
	public void setConfirm(boolean isConfirm) {
		this.isConfirm = isConfirm;
	}
	
	@Deprecated
	public Integer getMinPartnerNum() {
		return minPartnerNum;
	}
	@Deprecated
	public void setMinPartnerNum(Integer minPartnerNum) {
		this.minPartnerNum = minPartnerNum;
	}
	@Deprecated
	public BigDecimal getMinBuyAmount() {
		return minBuyAmount;
	}
	@Deprecated
	public void setMinBuyAmount(BigDecimal minBuyAmount) {
		this.minBuyAmount = minBuyAmount;
	}
	@Deprecated
	public BigDecimal getMinSaleAmount() {
		return minSaleAmount;
	}
	@Deprecated
	public void setMinSaleAmount(BigDecimal minSaleAmount) {
		this.minSaleAmount = minSaleAmount;
	}
	@Deprecated
	public BigDecimal getCreditMax() {
		return creditMax;
	}
	@Deprecated
	public void setCreditMax(BigDecimal creditMax) {
		this.creditMax = creditMax;
	}
	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}
	public String getContractNo() {
		return contractNo;
	}
	public String getIdCardImages() {
		return idCardImages;
	}
	public void setIdCardImages(String idCardImages) {
		this.idCardImages = idCardImages;
	}
	
	public String getBankCardImages() {
		return bankCardImages;
	}
	public void setBankCardImages(String bankCardImages) {
		this.bankCardImages = bankCardImages;
	}

    public String getSignAccountId() {
        return signAccountId;
    }

    public void setSignAccountId(String signAccountId) {
        this.signAccountId = signAccountId;
    }
}
