/*
 * Records a reversal of funds used against a LoanUse. It ties the reversal to a stock item and a
 * UserCredit, together with the amount, a fee, its rate and the time. It is a plain data holder.
 * The full constructor fills every field except id and isBuyer, which stay 0 and false until their
 * setters run. toString prints the linked objects through their own toString methods.
 */
package com.pelsalix.ddmb.beans.funduse;

import com.pelsalix.ddmb.beans.credit.UserCredit;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 用款回退
 * 
 */
public class LoanUseBack extends BaseModel {

    private static final long serialVersionUID = 195143384258408068L;

    private long id;

    private Stock stock;

    private UserCredit credit;

    private LoanUse loanUse;

    private BigDecimal amount;

    private BigDecimal backFee;

    private BigDecimal feeRate;

    private Date addTime;

    /**
     * Defaults to false. Because the accessors are getIsBuyer and setIsBuyer, JavaBeans
     * introspection sees a property named isBuyer.
     */
    private boolean isBuyer = false;

    public LoanUseBack() {
        super();
    }

    /**
     * Assigns no id, so it stays 0 until setId is called.
     */
    public LoanUseBack(Stock stock, UserCredit credit, LoanUse loanUse,
            BigDecimal amount, BigDecimal backFee, BigDecimal feeRate,
            Date addTime) {
        super();
        this.stock = stock;
        this.credit = credit;
        this.loanUse = loanUse;
        this.amount = amount;
        this.backFee = backFee;
        this.feeRate = feeRate;
        this.addTime = addTime;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public long getId() {
        return this.id;
    }

    public void setStock(Stock stock) {
        this.stock = stock;
    }

    public Stock getStock() {
        return this.stock;
    }

    public void setCredit(UserCredit credit) {
        this.credit = credit;
    }

    public UserCredit getCredit() {
        return this.credit;
    }

    public void setLoanUse(LoanUse loanUse) {
        this.loanUse = loanUse;
    }

    public LoanUse getLoanUse() {
        return this.loanUse;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getAmount() {
        return this.amount;
    }

    public void setBackFee(BigDecimal backFee) {
        this.backFee = backFee;
    }

    public BigDecimal getBackFee() {
        return this.backFee;
    }

    public void setFeeRate(BigDecimal feeRate) {
        this.feeRate = feeRate;
    }

    public BigDecimal getFeeRate() {
        return this.feeRate;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public Date getAddTime() {
        return this.addTime;
    }

    public boolean getIsBuyer() {
        return isBuyer;
    }

    public void setIsBuyer(boolean isBuyer) {
        this.isBuyer = isBuyer;
    }

    /**
     * The output starts with "Model" followed directly by the class name. It lists id and the six
     * data fields but not isBuyer, ends with a comma before the closing bracket, and prints null
     * fields as "null".
     */
    @Override
    public String toString() {
        return "Model" + getClass().getName() + "[id=" + getId() + ",stock="
                + getStock() + ",credit=" + getCredit() + ",loanUse="
                + getLoanUse() + ",amount=" + getAmount() + ",backFee="
                + getBackFee() + ",feeRate=" + getFeeRate() + ",addTime="
                + getAddTime() + ",]";
    }

}
