/*
 * Serializable counters for fund transfers: how many transfers await payment and their total, and
 * how many await confirmation and their total.
 */
package com.pelsalix.ddmb.beans.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class FundTransferCountVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private int waitPayNum;

    /**
     * Both amounts start at BigDecimal.ZERO and both counts at 0, so an unset instance reads as
     * all zeros.
     */
    private BigDecimal waitPayAmount = BigDecimal.ZERO;

    private int waitConfirmNum;
    
    private BigDecimal waitConfirmAmount = BigDecimal.ZERO;

    public int getWaitPayNum() {
        return waitPayNum;
    }

    public void setWaitPayNum(int waitPayNum) {
        this.waitPayNum = waitPayNum;
    }

    public BigDecimal getWaitPayAmount() {
        return waitPayAmount;
    }

    public void setWaitPayAmount(BigDecimal waitPayAmount) {
        this.waitPayAmount = waitPayAmount;
    }

    public void setWaitConfirmNum(int waitConfirmNum) {
        this.waitConfirmNum = waitConfirmNum;
    }
    
    public int getWaitConfirmNum() {
        return waitConfirmNum;
    }
    
    public void setWaitConfirmAmount(BigDecimal waitConfirmAmount) {
        this.waitConfirmAmount = waitConfirmAmount;
    }

    public BigDecimal getWaitConfirmAmount() {
        return waitConfirmAmount;
    }
}
