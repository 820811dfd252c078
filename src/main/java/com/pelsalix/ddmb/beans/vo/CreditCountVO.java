/*
 * Serializable holder of payback figures: a count of pending paybacks and three money values for
 * pending amount, pending interest and credit amount.
 */
package com.pelsalix.ddmb.beans.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class CreditCountVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive int, so it reads 0 before any set.
     */
    private int waitPaybackNum;

    /**
     * All three BigDecimal fields start at zero, so a fresh object reports 0 instead of null; a
     * null setter argument undoes that.
     */
    private BigDecimal waitPaybackAmount = BigDecimal.ZERO;

    private BigDecimal waitPayInterest = BigDecimal.ZERO;

    private BigDecimal creditAmount = BigDecimal.ZERO;


    public int getWaitPaybackNum() {
        return waitPaybackNum;
    }

    public void setWaitPaybackNum(int waitPaybackNum) {
        this.waitPaybackNum = waitPaybackNum;
    }

    public BigDecimal getWaitPaybackAmount() {
        return waitPaybackAmount;
    }

    public void setWaitPaybackAmount(BigDecimal waitPaybackAmount) {
        this.waitPaybackAmount = waitPaybackAmount;
    }

    public BigDecimal getWaitPayInterest() {
        return waitPayInterest;
    }

    public void setWaitPayInterest(BigDecimal waitPayInterest) {
        this.waitPayInterest = waitPayInterest;
    }

    public BigDecimal getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(BigDecimal creditAmount) {
        this.creditAmount = creditAmount;
    }

}
