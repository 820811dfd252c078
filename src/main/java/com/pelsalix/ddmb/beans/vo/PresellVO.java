/*
 * Adds a Contract and a sum amount to CreditApplyVO's StockVO list; sumAmount starts at zero and
 * contract starts at null.
 */
package com.pelsalix.ddmb.beans.vo;

import com.pelsalix.ddmb.beans.warehouse.Contract;

import java.math.BigDecimal;

public class PresellVO extends CreditApplyVO{

    private Contract contract;

    private BigDecimal sumAmount = BigDecimal.ZERO;

    public void setSumAmount(BigDecimal sumAmount) {
        this.sumAmount = sumAmount;
    }

    public BigDecimal getSumAmount() {
        return sumAmount;
    }

    public Contract getContract() {
        return contract;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }
}
