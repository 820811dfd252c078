/*
 * Adds four money totals to CreditApplyVO's StockVO list: a sum, a refunded sum, interest and
 * fees.
 */
package com.pelsalix.ddmb.beans.vo;

import java.math.BigDecimal;

public class RedemptionVO extends CreditApplyVO{
    /**
     * All four start at BigDecimal.ZERO, so an unfilled instance reads zero; nothing here keeps
     * them consistent with each other or with the StockVO list.
     */
    private BigDecimal sumAmount = BigDecimal.ZERO;
    private BigDecimal sumRefundAmount = BigDecimal.ZERO;
    private BigDecimal interestAmount = BigDecimal.ZERO;
    private BigDecimal feesAmount = BigDecimal.ZERO;

    public void setSumAmount(BigDecimal sumAmount) {
        this.sumAmount = sumAmount;
    }

    public BigDecimal getSumAmount() {
        return sumAmount;
    }

    public void setSumRefundAmount(BigDecimal sumRefundAmount) {
        this.sumRefundAmount = sumRefundAmount;
    }

    public BigDecimal getSumRefundAmount() {
        return sumRefundAmount;
    }

    public void setInterestAmount(BigDecimal interestAmount) {
        this.interestAmount = interestAmount;
    }

    public BigDecimal getInterestAmount() {
        return interestAmount;
    }

    public BigDecimal getFeesAmount() {
        return feesAmount;
    }

    public void setFeesAmount(BigDecimal feesAmount) {
        this.feesAmount = feesAmount;
    }
}
