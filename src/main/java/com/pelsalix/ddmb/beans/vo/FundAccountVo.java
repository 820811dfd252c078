/*
 * Carries card-binding details: the bankLog value, the time and type of a successful binding, the
 * account and bank name, the holder's name, a third-party id, and an identity document type and
 * number. Each field is private, has a matching getter and setter, and has no logic attached.
 */
package com.pelsalix.ddmb.beans.vo;

import com.pelsalix.ddmb.beans.fund.enumtype.BankSuccessType;
import com.pelsalix.ddmb.beans.usersphere.enumtype.IdcardTypeEnum;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>Description:用于绑定银行卡查询所需要的补充信息 </p>
 */

public class FundAccountVo implements Serializable {

    private static final long serialVersionUID = 7594657164508958865L;

    /**
     * A boxed Long, so unlike a primitive id it can be null when no value was set.
     */
    private Long bankLog;

    //银行卡绑定成功的时间
    private Date successTime;

    //银行账号
    private String bankAccount;

    //绑定类型
    private BankSuccessType successType;

    //银行名称
    private String bankName;

    //真实姓名
    private String clientName;

    //第三方的唯一id
    private String thirdAccount;

    /**
     * Enum-typed and null until setIdcardType runs; it is set independently of idcardNo, so the
     * two are not kept in step by this class.
     */
    private IdcardTypeEnum idcardType;

    //银行身份证号码
    private String idcardNo;

    public String getThirdAccount() {
        return thirdAccount;
    }

    public void setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    /**
     * Returns the stored Date reference itself, so a caller that mutates it also changes this
     * object's value.
     */
    public Date getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(Date successTime) {
        this.successTime = successTime;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public Long getBankLog() {
        return bankLog;
    }

    public void setBankLog(Long bankLog) {
        this.bankLog = bankLog;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public BankSuccessType getSuccessType() {
        return successType;
    }

    public void setSuccessType(BankSuccessType successType) {
        this.successType = successType;
    }

    public IdcardTypeEnum getIdcardType() {
        return idcardType;
    }

    public void setIdcardType(IdcardTypeEnum idcardType) {
        this.idcardType = idcardType;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }
}
