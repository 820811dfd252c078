package com.pelsalix.ddmb.beans.warehouse;

import com.pelsalix.ddmb.beans.template.Template;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.model.BaseModel;

import java.sql.Blob;
import java.util.Date;

/**
 * <p>
 * ClassName: Contract
 * </p>
 * <p>
 * Description: 货权主题合同、货权变仓变更协议合同、三方仓单协议合同、预售协议合同
 * </p>
 */
public class Contract extends BaseModel {
	private long id;
	private UserProfile user;
	private String protocolNo;// 协议号
	/**
	 * Set once the agreement is confirmed without a seal; the signing state is tracked separately
	 * by isSign.
	 */
	private boolean isConfirm; // 是否已确认协议（无签章）
	/**
	 * These public fields have no accessors and are read and written directly.
	 */
	public boolean isSign = false;  //是否已经签章
	public boolean needSign =false;  //是否需要签章
	/**
	 * Id of the record this contract belongs to; which table it points into depends on type.
	 */
	private long relationId; // 对应合同协议的id
	private Date addTime; // 添加时间
	private Date confirmTime; // 确认时间
	/**
	 * Holds the text form of the contract, while content keeps it as a database blob.
	 */
	private String contentStr;
	private Blob content;
	private Template template;
	private String docId; // PDF的文档id
	public String signedPDFId; // 已签名的PDF id
	
	/**
	 * 货权合同名称，有模板时取模板的显示名称
	 */
	private String name;
	private String type;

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
	 * 设置 isConfirm
	 * 
	 * @param isConfirm
	 */
	public void setIsConfirm(boolean isConfirm) {
		this.isConfirm = isConfirm;
	}

	/**
	 * 获取 isConfirm
	 * 
	 * @return
	 */
	public boolean getIsConfirm() {
		return this.isConfirm;
	}

	/**
	 * 设置 addTime
	 * 
	 * @param addTime
	 */
	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	/**
	 * 获取 addTime
	 * 
	 * @return
	 */
	public Date getAddTime() {
		return this.addTime;
	}

	/**
	 * 设置 confirmTime
	 * 
	 * @param confirmTime
	 */
	public void setConfirmTime(Date confirmTime) {
		this.confirmTime = confirmTime;
	}

	/**
	 * 获取 confirmTime
	 * 
	 * @return
	 */
	public Date getConfirmTime() {
		return this.confirmTime;
	}

	/**
	 * 设置 contentStr
	 * 
	 * @param contentStr
	 */
	public void setContentStr(String contentStr) {
		this.contentStr = contentStr;
	}

	/**
	 * 获取 contentStr
	 * 
	 * @return
	 */
	public String getContentStr() {
		return this.contentStr;
	}


	/**
	 * 设置 template
	 * 
	 * @param template
	 */
	public void setTemplate(Template template) {
		this.template = template;
	}

	/**
	 * 获取 template
	 * 
	 * @return
	 */
	public Template getTemplate() {
		return this.template;
	}

	/**
	 * 设置 type
	 * 
	 * @param type
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 获取 type
	 * 
	 * @return
	 */
	public String getType() {
		return this.type;
	}

	/**
	 * 设置 protocolNo
	 * 
	 * @param protocolNo
	 */
	public void setProtocolNo(String protocolNo) {
		this.protocolNo = protocolNo;
	}

	/**
	 * 获取 protocolNo
	 * 
	 * @return
	 */
	public String getProtocolNo() {
		return this.protocolNo;
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public UserProfile getUser() {
		return user;
	}

	public void setUser(UserProfile user) {
		this.user = user;
	}

	public String getName() {
		// The template name always overrides a stored name, so setName has no visible effect while
		// a template is set.
		return (template!=null) ? template.getDisplayName() : name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getRelationId() {
		return relationId;
	}

	public void setRelationId(long relationId) {
		this.relationId = relationId;
	}

	public Blob getContent() {
		return content;
	}

	public void setContent(Blob content) {
		this.content = content;
	}


}
