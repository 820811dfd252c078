/*
 * Binds one fund account to a balance type, with pay and extract flags that default to true, in a
 * plain bean that can be cloned. The four-argument constructor sets the type, both flags and the
 * account together and leaves id at zero.
 */
package com.pelsalix.ddmb.beans.fund;

import com.pelsalix.ddmb.beans.fund.enumtype.FundBalanceTypeEnum;
import com.pelsalix.model.BaseModel;

/**
 * 业务资金账户
 */
public class FundAccountUse extends BaseModel implements Cloneable {

    private static final long serialVersionUID = -2826983198401696731L;
    /** 主键id */
    private long id;
    /** 资金类型 */
    private FundBalanceTypeEnum type;
    /** 可支付 */
    private boolean isPay = true;
    /** 可提取 */
    private boolean isExtract = true;
    /** 资金账号 */
    private FundAccount fundAccount;

    public FundAccountUse() {
    }

    public FundAccountUse(FundBalanceTypeEnum type, boolean isPay, boolean isExtract, FundAccount fundAccount) {
        super();
        this.type = type;
        this.isPay = isPay;
        this.isExtract = isExtract;
        this.fundAccount = fundAccount;
    }

    public boolean isPay() {
        return isPay;
    }

    public void setPay(boolean pay) {
        isPay = pay;
    }

    public boolean isExtract() {
        return isExtract;
    }

    public void setExtract(boolean extract) {
        isExtract = extract;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public FundBalanceTypeEnum getType() {
        return type;
    }

    public void setType(FundBalanceTypeEnum type) {
        this.type = type;
    }

    /**
     * Reads the same isPay field as isPay and setPay; both accessor pairs read and write one flag.
     */
    public boolean getIsPay() {
        return isPay;
    }

    public void setIsPay(boolean pay) {
        isPay = pay;
    }

    /**
     * Reads the same isExtract field as isExtract and setExtract.
     */
    public boolean getIsExtract() {
        return isExtract;
    }

    public void setIsExtract(boolean extract) {
        isExtract = extract;
    }

    public FundAccount getFundAccount() {
        return fundAccount;
    }

    public void setFundAccount(FundAccount fundAccount) {
        this.fundAccount = fundAccount;
    }

    /**
     * Delegates to the superclass clone and narrows the type; implementing Cloneable keeps
     * Object.clone from throwing. With field-by-field copying, the clone shares the same
     * FundAccount instance.
     */
    @Override
    public FundAccountUse clone() throws CloneNotSupportedException {
        return (FundAccountUse) super.clone();
    }

}
