/*
 * Holds how much interest one loan refund receiver is paid in a given settlement, and links that
 * amount to the settlement, its refund row, the receiver and the loan refund. It has only
 * accessors. The interest amount starts at zero, while the four links stay null until they are
 * set.
 */
package com.pelsalix.ddmb.beans.bxt;

import com.pelsalix.model.BaseModel;

import java.math.BigDecimal;

/**
 * 结清单回款单支付详情
 *
 */
public class BxtRebackReceiverInterest extends BaseModel {

    private static final long serialVersionUID = -5270829459431095628L;

    private long id;

    /**
     * The four references are independent fields; nothing here checks that the refund row belongs
     * to the same settlement or loan refund.
     */
    private BxtReback reback;

    private BxtRebackRefund rebackRefund;

    private BxtLoanRefundReceiver receiver;

    private BxtLoanRefund refund;

    /**
     * 本次支付利息
     */
    private BigDecimal payInterestAmount = BigDecimal.ZERO;

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public BxtLoanRefund getRefund() {
        return refund;
    }

    public void setRefund(BxtLoanRefund refund) {
        this.refund = refund;
    }

    public BxtReback getReback() {
        return reback;
    }

    public void setReback(BxtReback reback) {
        this.reback = reback;
    }

    public BxtRebackRefund getRebackRefund() {
        return rebackRefund;
    }

    public void setRebackRefund(BxtRebackRefund rebackRefund) {
        this.rebackRefund = rebackRefund;
    }

    public BxtLoanRefundReceiver getReceiver() {
        return receiver;
    }

    public void setReceiver(BxtLoanRefundReceiver receiver) {
        this.receiver = receiver;
    }

    public BigDecimal getPayInterestAmount() {
        return payInterestAmount;
    }

    public void setPayInterestAmount(BigDecimal payInterestAmount) {
        this.payInterestAmount = payInterestAmount;
    }
}
