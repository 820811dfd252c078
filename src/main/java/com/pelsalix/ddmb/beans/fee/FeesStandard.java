/*
 * Holds one fee rule: its name, standard text, type, settlement type, receiver, condition and
 * analysis expressions, decimal places to keep and display settings. Most members are plain
 * accessors; the exception is the condition properties, which live both as a list and as a JSON
 * string. setProperties serializes the list into propertiesJson, and getProperties parses that
 * JSON back lazily when no list is held, so an instance holding only the JSON string still yields
 * its properties.
 */
package com.pelsalix.ddmb.beans.fee;

import com.pelsalix.ddmb.beans.fee.enumtype.ChargeFeesType;
import com.pelsalix.ddmb.beans.fee.enumtype.FeesStandardTypeEnum;
import com.pelsalix.ddmb.beans.fee.enumtype.ReceiptAccountType;
import com.pelsalix.ddmb.beans.fee.enumtype.SettlementRelateTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.warehouse.enumtype.BusinessEnum;
import com.pelsalix.model.BaseModel;
import com.pelsalix.model.gson.GsonUtils;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FeesStandard extends BaseModel {
	private static final long serialVersionUID = -1504706615115719987L;

	private long id;
	// 费用名称
	private String name;
	// 标准
	private String standard;
	// 是否失效
	private boolean disabled = false;
	private FeesStandardTypeEnum type;
	// 结算方式
	private SettlementRelateTypeEnum settlementType;
	// 是否默认的
	private boolean defaultCount;
	private UserProfile receiverUser;
	// 条件属性
	private List<FeesStandardProperty> properties;
	/**
	 * JSON form of properties; in this class it is written by setProperties and read by
	 * getProperties.
	 */
	private String propertiesJson;
	/**
	 * Stored as a plain string, like conditionExpression; nothing in this class parses or
	 * evaluates either one.
	 */
	private String analyzeExpression;
	// 是否放款
	private boolean isLoan = false;
	/**
	 * 保留小数点后几位
	 */
	private int keepDecimal;
	/**
	 * 收取条件
	 */
	private String conditionExpression;

	private String feesAttributeField;
	// 我的质押是否显示
	private boolean isAppShow = false;
	// 我的质押背景字体色
	private String appContext;
	private ChargeFeesType chargeFees;
	private String feesUnit;
	private ReceiptAccountType receiptAccountType;

	private BusinessEnum business;

	@Override
	public long getId() {
		return id;
	}

	@Override
	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public void setType(FeesStandardTypeEnum type) {
		this.type = type;
	}

	public FeesStandardTypeEnum getType() {
		return type;
	}

	public SettlementRelateTypeEnum getSettlementType() {
		return settlementType;
	}

	public void setSettlementType(SettlementRelateTypeEnum settlementType) {
		this.settlementType = settlementType;
	}

	public boolean isDefaultCount() {
		return defaultCount;
	}

	public void setDefaultCount(boolean defaultCount) {
		this.defaultCount = defaultCount;
	}

	public UserProfile getReceiverUser() {
		return receiverUser;
	}

	public void setReceiverUser(UserProfile receiverUser) {
		this.receiverUser = receiverUser;
	}

	/**
	 * Returns null when the JSON is blank and no list was set. Once parsed, the list is cached and
	 * the JSON is not read again while properties stays non-null.
	 */
	public List<FeesStandardProperty> getProperties() {
		if (StringUtils.isNotBlank(this.propertiesJson) && this.properties == null) {
			this.properties = GsonUtils.parserListTFromJson(this.propertiesJson, FeesStandardProperty.class);
		}
		return properties;
	}

	public void setProperties(List<FeesStandardProperty> properties) {
		// A null list leaves propertiesJson as it was. After setProperties(null), the
		// next getProperties call parses the earlier JSON again.
		if (properties != null) {
			// The JSON is a snapshot taken here, so items added to or changed in the list
			// afterwards are not reflected in propertiesJson.
			this.propertiesJson = GsonUtils.parserListTToJson(properties);
		}
		this.properties = properties;
	}

	public String getAnalyzeExpression() {
		return analyzeExpression;
	}

	public void setAnalyzeExpression(String analyzeExpression) {
		this.analyzeExpression = analyzeExpression;
	}

	public BusinessEnum getBusiness() {
		return business;
	}

	public void setBusiness(BusinessEnum business) {
		this.business = business;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * isLoan/setLoan and getIsLoan/setIsLoan both read and write the same field, so a value set
	 * through one pair is seen through the other.
	 */
	public boolean isLoan() {
		return isLoan;
	}

	public void setLoan(boolean isLoan) {
		this.isLoan = isLoan;
	}

	public boolean getIsLoan() {
		return isLoan;
	}

	public void setIsLoan(boolean isLoan) {
		this.isLoan = isLoan;
	}

	/**
	 * Defaults to zero when never set, since the field is a primitive int.
	 */
	public int getKeepDecimal() {
		return keepDecimal;
	}

	public void setKeepDecimal(int keepDecimal) {
		this.keepDecimal = keepDecimal;
	}

	public String getConditionExpression() {
		return conditionExpression;
	}

	public void setConditionExpression(String conditionExpression) {
		this.conditionExpression = conditionExpression;
	}

	public String getFeesAttributeField() {
		return feesAttributeField;
	}

	public void setFeesAttributeField(String feesAttributeField) {
		this.feesAttributeField = feesAttributeField;
	}

	public ChargeFeesType getChargeFees() {
		return chargeFees;
	}

	public void setChargeFees(ChargeFeesType chargeFees) {
		this.chargeFees = chargeFees;
	}

	public String getFeesUnit() {
		return feesUnit;
	}

	public void setFeesUnit(String feesUnit) {
		this.feesUnit = feesUnit;
	}

	/**
	 * Defaults to false; appContext is stored separately and is not checked against this flag
	 * here.
	 */
	public boolean getIsAppShow() {
		return isAppShow;
	}

	public void setIsAppShow(boolean isAppShow) {
		this.isAppShow = isAppShow;
	}

	public String getAppContext() {
		return appContext;
	}

	public void setAppContext(String appContext) {
		this.appContext = appContext;
	}

	public ReceiptAccountType getReceiptAccountType() {
		return receiptAccountType;
	}

	public void setReceiptAccountType(ReceiptAccountType receiptAccountType) {
		this.receiptAccountType = receiptAccountType;
	}
}
