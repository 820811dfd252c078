/*
 * Records what one settlement pays against one loan refund: principal, interest and fee for this
 * payment, plus links to both sides. BxtReback creates these rows through addRefund and reads them
 * in countAmount and countReceipt.
 */
package com.pelsalix.ddmb.beans.bxt;

import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;

/**
 * 一个结算单对应的一个或者多个结清单
 *
 */
public class BxtRebackRefund extends BaseModel {

    private static final long serialVersionUID = 7951009952255149573L;

    private long id;

    /**
     * 结清单申请
     */
    private BxtReback reback;

    /**
     * 标的
     */
    private BxtLoanRefund refund;

    /**
     * 本次支付本金
     */
    private BigDecimal payAmount;

    /**
     * 本次支付利息
     */
    private BigDecimal payInterestAmount;

    /**
     * 本次支付利息费
     */
    private BigDecimal payFeeAmount;

    public BxtRebackRefund() {
    }

    /**
     * Links the row to its settlement and loan refund only; the three pay amounts stay null until
     * they are set.
     */
    public BxtRebackRefund(BxtReback reback, BxtLoanRefund refund) {
        super();
        this.reback = reback;
        this.refund = refund;
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public BxtReback getReback() {
        return reback;
    }

    public void setReback(BxtReback reback) {
        this.reback = reback;
    }

    public BxtLoanRefund getRefund() {
        return refund;
    }

    public void setRefund(BxtLoanRefund refund) {
        this.refund = refund;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public BigDecimal getPayInterestAmount() {
        return payInterestAmount;
    }

    public void setPayInterestAmount(BigDecimal payInterestAmount) {
        this.payInterestAmount = payInterestAmount;
    }

    public BigDecimal getPayFeeAmount() {
        return payFeeAmount;
    }

    public void setPayFeeAmount(BigDecimal payFeeAmount) {
        this.payFeeAmount = payFeeAmount;
    }

    /**
     * Adds principal, interest and fee, e.g. 100 + 5 + 2 = 107. All three must be set first,
     * because these fields have no zero default.
     */
    public BigDecimal getTotalPayAmount() {
        return this.payAmount.add(this.payInterestAmount).add(this.payFeeAmount);
    }
}
