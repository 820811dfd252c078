/*
 * Payment states with a label and a color, plus a check for whether a payment can be cancelled.
 */
package com.pelsalix.ddmb.beans.fund.enumtype;

public enum FundPaymentStatusEnum {
    WAIT_TRANSFER("等待支付", "blue"),
    WAIT_HANDLER("等待处理", "red"),
    SUCCESS("已完成", "green"),
    FAILED("交易失败", "gray"),
    CANCEL("交易取消", "gray");

    private String label;
    private String color;

    FundPaymentStatusEnum(String label, String color) {
        this.label = label;
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public String getColor() {
        return color;
    }

    /**
     * 是否可以取消
     */
    public boolean canCancel() {
        // Only WAIT_TRANSFER can be cancelled. From WAIT_HANDLER onward, canCancel returns false.
        return this == FundPaymentStatusEnum.WAIT_TRANSFER;
    }
}
