/*
 * Holds two figures: a count of operation days and a total trade amount.
 */
package com.pelsalix.ddmb.beans.vo;

import java.math.BigDecimal;

public class IndexVO {
    private long operationDays;

    /**
     * Has no default, so it is null until set, while operationDays reads 0.
     */
    private BigDecimal countTradeAmount;

    public long getOperationDays() {
        return operationDays;
    }

    public void setOperationDays(long operationDays) {
        this.operationDays = operationDays;
    }

    public BigDecimal getCountTradeAmount() {
        return countTradeAmount;
    }

    public void setCountTradeAmount(BigDecimal countTradeAmount) {
        this.countTradeAmount = countTradeAmount;
    }
}
