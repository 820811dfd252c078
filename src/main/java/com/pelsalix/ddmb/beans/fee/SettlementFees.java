package com.pelsalix.ddmb.beans.fee;

import com.pelsalix.ddmb.beans.credit.UserCredit;
import com.pelsalix.ddmb.beans.fee.enumtype.ChargeFeesType;
import com.pelsalix.ddmb.beans.fee.enumtype.SettlementRelateTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.enumtype.BusinessEnum;
import com.pelsalix.model.BaseModel;
import com.pelsalix.model.gson.GsonUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 费用 列表.
 */
public class SettlementFees extends BaseModel{

    /**
     * 序列化标识
     */
    private static final long serialVersionUID = -1504706615115719986L;

    /**
     * 标示
     */
    private long id;
    
    /**
     * 名称 文字内容，如：融资利息 
     */
    private String name;
    
    
    /**
     * 金额
     */
    private BigDecimal amount = BigDecimal.ZERO;

    /**
     * 收款人
     */
    private UserProfile receiverUser;
    /**
     * 标准明细
     */
    private FeesStandard standard;
    
    /**
     * 备注
     */
    private String remark;

    /**
     * 标准备注
     */
    private String standardRemark;
    
    /**
     * 结算单FK
     */
    private Settlement settlement;
    
    /**
     * 是否已付款
     */
    private boolean paid = false;
    
    /**
     * 转账编号
     */
    private long transferId;
    
    /** 是否逻辑删除 */
    private boolean del;
    
    private int index = 0;
    
    /**
     * 标准描述与结果
     */
    private String standardText;
    
    /**
     * 标准
     */
    private String analyzeExpression;
    
    /**
     * 标准属性
     */
    private List<FeesStandardProperty> properties;
    private String propertiesJson;
    
    /**
     * 融资
     */
    private UserCredit userCredit;
    /**
     * 提货单
     */
    private Stock stock;
    
    /**
     * 业务
     */
    private BusinessEnum business;
    
    /**
     * 是否融资费用
     */
    private boolean isLoan = false;
    
    
    /**
     * 保留小数点位数
     */
    private int keepDecimal;
    
    /**
     * 判断条件
     */
    private String conditionExpression;
    
    /**
     * 结算类型
     */
    private SettlementRelateTypeEnum settlementType;
    
    /**
     * 结算费用时间
     */
    private Date paymentTime;
    
    /**
     * 关联id
     */
    private long relationId;
    
    /**
     * 需求
     */
    private ChargeFeesType chargeFees;
    
    /**
     * 特批费用id
     */
    private long specialFeesId;
    
    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the standard
     */
    public FeesStandard getStandard() {
        return standard;
    }

    /**
     * @param standard the standard to set
     */
    public void setStandard(FeesStandard standard) {
        this.standard = standard;
    }

    /**
     * @return the amount
     */
    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * @param amount the amount to set
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * @return the remark
     */
    public String getRemark() {
        return remark;
    }

    /**
     * @param remark the remark to set
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * @return the settlement
     */
    public Settlement getSettlement() {
        return settlement;
    }

    /**
     * @param settlement the settlement to set
     */
    public void setSettlement(Settlement settlement) {
        this.settlement = settlement;
    }

    /**
     * @return the receiverUser
     */
    public UserProfile getReceiverUser() {
        return receiverUser;
    }

    /**
     * @param receiverUser the receiverUser to set
     */
    public void setReceiverUser(UserProfile receiverUser) {
        this.receiverUser = receiverUser;
    }

    /**
     * @return the id
     */
    @Override
    public long getId() {
        return id;
    }

    /**
     * @param id the id to set
     */
    @Override
    public void setId(long id) {
        this.id = id;
    }

    /**
     * @return the paid
     */
    public boolean isPaid() {
        return paid;
    }

    /**
     * @param paid the paid to set
     */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /**
     * @return the transferId
     */
    public long getTransferId() {
        return transferId;
    }

    /**
     * @param transferId the transferId to set
     */
    public void setTransferId(long transferId) {
        this.transferId = transferId;
    }

    /**
     * @return the del
     */
    public boolean isDel() {
        return del;
    }

    /**
     * @param del the del to set
     */
    public void setDel(boolean del) {
        this.del = del;
    }

    /**
     * @return the index
     */
    public int getIndex() {
        return index;
    }

    /**
     * @param index the index to set
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * @return the standardText
     */
    public String getStandardText() {
        return standardText;
    }

    /**
     * @param standardText the standardText to set
     */
    public void setStandardText(String standardText) {
        this.standardText = standardText;
    }

    /**
     * @return the standardRemark
     */
    public String getStandardRemark() {
        return standardRemark;
    }

    /**
     * @param standardRemark the standardRemark to set
     */
    public void setStandardRemark(String standardRemark) {
        this.standardRemark = standardRemark;
    }

    /**
     * @return the analyzeExpression
     */
    public String getAnalyzeExpression() {
        return analyzeExpression;
    }

    /**
     * @param analyzeExpression the analyzeExpression to set
     */
    public void setAnalyzeExpression(String analyzeExpression) {
        this.analyzeExpression = analyzeExpression;
    }

    /**
     * @return the properties
     */
    public List<FeesStandardProperty> getProperties() {
        // Parses propertiesJson only when it is not blank and the list is still null. After that
        // the list is kept and the JSON is not read again.
        if(StringUtils.isNotBlank(this.propertiesJson) && properties==null){
            this.properties = GsonUtils.parserListTFromJson(this.propertiesJson, FeesStandardProperty.class);
        }
        
        return properties;
    }

    /**
     * @param properties the properties to set
     */
    public void setProperties(List<FeesStandardProperty> properties) {
        // An empty or null list leaves the old propertiesJson in place, so a later getProperties
        // on a fresh object could still bring back the old properties.
        if(properties!=null){
            if(!properties.isEmpty()){
                this.propertiesJson = GsonUtils.parserListTToJson(properties);
            }
        }
        
        this.properties = properties;
    }

    /**
     * @return the propertiesJson
     */
    public String getPropertiesJson() {
        // The JSON is regenerated from the list only when the JSON is already non-blank. A list
        // set while the JSON is blank has the JSON written by setProperties instead.
        if(this.properties!=null){
            if(StringUtils.isNotBlank(this.propertiesJson)){
                this.propertiesJson = GsonUtils.parserListTToJson(this.properties);
            }
        }
        
        return propertiesJson;
    }

    /**
     * @return the userCredit
     */
    public UserCredit getUserCredit() {
        return userCredit;
    }

    /**
     * @param userCredit the userCredit to set
     */
    public void setUserCredit(UserCredit userCredit) {
        this.userCredit = userCredit;
    }

    /**
     * @return the stock
     */
    public Stock getStock() {
        return stock;
    }

    /**
     * @param stock the stock to set
     */
    public void setStock(Stock stock) {
        this.stock = stock;
    }

    /**
     * @return the business
     */
    public BusinessEnum getBusiness() {
        return business;
    }

    /**
     * @param business the business to set
     */
    public void setBusiness(BusinessEnum business) {
        this.business = business;
    }


    /**
     * @return the isLoan
     */
    public boolean isLoan() {
        // isLoan() and getIsLoan() read the same field, as do setLoan and setIsLoan. Both pairs
        // must stay in step so that either naming convention maps the property.
        return isLoan;
    }

    /**
     * @param isLoan the isLoan to set
     */
    public void setLoan(boolean isLoan) {
        this.isLoan = isLoan;
    }

    /**
     * @return the keepDecimal
     */
    public int getKeepDecimal() {
        return keepDecimal;
    }

    /**
     * @param keepDecimal the keepDecimal to set
     */
    public void setKeepDecimal(int keepDecimal) {
        this.keepDecimal = keepDecimal;
    }

    /**
     * @return the conditionExpression
     */
    public String getConditionExpression() {
        return conditionExpression;
    }

    /**
     * @param conditionExpression the conditionExpression to set
     */
    public void setConditionExpression(String conditionExpression) {
        this.conditionExpression = conditionExpression;
    }
    /**
     * @return the settlementType
     */
    public SettlementRelateTypeEnum getSettlementType() {
        return settlementType;
    }

    /**
     * @param settlementType the settlementType to set
     */
    public void setSettlementType(SettlementRelateTypeEnum settlementType) {
        this.settlementType = settlementType;
    }

    /**
     * @return the paymentTime
     */
    public Date getPaymentTime() {
        return paymentTime;
    }

    /**
     * @param paymentTime the paymentTime to set
     */
    public void setPaymentTime(Date paymentTime) {
        this.paymentTime = paymentTime;
    }

    /**
     * @return the relationId
     */
    public long getRelationId() {
        return relationId;
    }

    /**
     * @param relationId the relationId to set
     */
    public void setRelationId(long relationId) {
        this.relationId = relationId;
    }
    /**
     * @return the isLoan
     */
    public boolean getIsLoan() {
        return isLoan;
    }

    /**
     * @param isLoan the isLoan to set
     */
    public void setIsLoan(boolean isLoan) {
        this.isLoan = isLoan;
    }

    /**
     * @return the chargeFees
     */
    public ChargeFeesType getChargeFees() {
        return chargeFees;
    }

    /**
     * @param chargeFees the chargeFees to set
     */
    public void setChargeFees(ChargeFeesType chargeFees) {
        this.chargeFees = chargeFees;
    }

    /**
     * @return the specialFeesId
     */
    public long getSpecialFeesId() {
        return specialFeesId;
    }

    /**
     * @param specialFeesId the specialFeesId to set
     */
    public void setSpecialFeesId(long specialFeesId) {
        this.specialFeesId = specialFeesId;
    }
}
