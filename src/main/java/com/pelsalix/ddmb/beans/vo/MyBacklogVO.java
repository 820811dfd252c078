/*
 * Holds four pending-item figures, each a BigDecimal with no default value.
 */
package com.pelsalix.ddmb.beans.vo;

import java.math.BigDecimal;

/**
 * 我的待办
 */
public class MyBacklogVO {
    //待出售货款
    private BigDecimal salesOfReimbursementNum;

    //收货通知
    private BigDecimal notificationNum;

    //待支付货款
    private BigDecimal paymentOfGoodsNum;

    //到期业务
    private BigDecimal maturityBusinessNum;

    /**
     * All four getters return null until the matching setter runs, so callers must null-check
     * before formatting or adding these values.
     */
    public BigDecimal getSalesOfReimbursementNum() {
        return salesOfReimbursementNum;
    }

    public void setSalesOfReimbursementNum(BigDecimal salesOfReimbursementNum) {
        this.salesOfReimbursementNum = salesOfReimbursementNum;
    }

    public BigDecimal getNotificationNum() {
        return notificationNum;
    }

    public void setNotificationNum(BigDecimal notificationNum) {
        this.notificationNum = notificationNum;
    }

    public BigDecimal getPaymentOfGoodsNum() {
        return paymentOfGoodsNum;
    }

    public void setPaymentOfGoodsNum(BigDecimal paymentOfGoodsNum) {
        this.paymentOfGoodsNum = paymentOfGoodsNum;
    }

    public BigDecimal getMaturityBusinessNum() {
        return maturityBusinessNum;
    }

    public void setMaturityBusinessNum(BigDecimal maturityBusinessNum) {
        this.maturityBusinessNum = maturityBusinessNum;
    }
}
