/*
 * Transfer states with a label and a color, plus three checks of growing breadth: whether a
 * transfer can be cancelled, operated on or changed.
 */
package com.pelsalix.ddmb.beans.fund.enumtype;

public enum FundTransferStatusEnum {
    WAIT_TRANSFER("等待支付/转账", "blue"),
    WAIT_PAYMENT("等待支付", "blue"),
    WAIT_CONFIRM("等待确认", "red"),
    WAIT_HANDLER("等待银行处理", "red"),
    SUCCESS("交易完成", "green"),
    FAILED("交易失败", "gray"),
    CANCEL("交易取消", "gray");

    private String label;
    private String color;

    FundTransferStatusEnum(String label, String color) {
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
        // Only the two waiting-for-payment states can be cancelled, and every state that passes
        // here also passes canOper.
        return this == FundTransferStatusEnum.WAIT_TRANSFER || this == FundTransferStatusEnum.WAIT_PAYMENT;
    }

    /**
     * 是否可以操作
     */
    public boolean canOper() {
        // Excludes WAIT_HANDLER as well as CANCEL and SUCCESS, so FAILED and WAIT_CONFIRM still
        // count as operable.
        return this != FundTransferStatusEnum.CANCEL && this != FundTransferStatusEnum.SUCCESS && this != FundTransferStatusEnum.WAIT_HANDLER;
    }

    public boolean canChange() {
        // Differs from canOper only on WAIT_HANDLER, which can be changed but not operated on.
        return this != FundTransferStatusEnum.CANCEL && this != FundTransferStatusEnum.SUCCESS;
    }
}
