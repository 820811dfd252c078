/*
 * Withdrawal states with a label and a color, plus two checks for which states allow a cancel and
 * which allow a confirm.
 */
package com.pelsalix.ddmb.beans.fund.enumtype;

public enum FundExtractStatusEnum {

    WAIT("等待申请", "blue"),
    WAIT_P_CONFIRM("等待平台确认", "red"),
    WAIT_P_CONF_AGAIN("等待平台再次确认", "red"),
    WAIT_HANDLER("等待系统处理", "green"),
    SUCCESS("提现已完成", "green"),
    BACKED("提现被退回", "red"),
    FAILED("交易失败", "gray"),
    CANCEL("交易取消", "gray");

    private String label;
    private String color;

    FundExtractStatusEnum(String label, String color) {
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
        // Only the two earliest states, WAIT and WAIT_P_CONFIRM, can be cancelled.
        return this == FundExtractStatusEnum.WAIT || this == FundExtractStatusEnum.WAIT_P_CONFIRM;
    }

    /**
     * 是否可以确认
     */
    public boolean canConfirm() {
        // WAIT_P_CONFIRM passes both checks and WAIT passes only canCancel. SUCCESS, BACKED,
        // FAILED and CANCEL pass neither.
        return this == FundExtractStatusEnum.WAIT_P_CONFIRM || this == FundExtractStatusEnum.WAIT_HANDLER ||
                this == FundExtractStatusEnum.WAIT_P_CONF_AGAIN;
    }
}
