/*
 * Classifies the flow a trade follows and answers two checks: every flow except the deprecated
 * PRESELLTOTRADE counts as a main trade, while only GENERAL and ENSURE allow payment.
 */
package com.pelsalix.ddmb.beans.trade.enumtype;

/**
 * TradeFlowTypeEnum
 * <p>业务描述：交易流程类型
 */
public enum TradeFlowTypeEnum {
    ZNYM_ENSURE("\u5e73\u53f0\u5f00\u7968"),
    ENSURE("\u62c5\u4fdd\u4ea4\u6613"),
    @Deprecated
    PRESELLTOTRADE("\u5e02\u573a\u8f6c\u4ea4\u6536"),
    GENERAL("\u666e\u901a\u4ea4\u6613") ;

    private String label;

    TradeFlowTypeEnum(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public boolean isMainTrade(){
        return this ==GENERAL || this == ENSURE || this == ZNYM_ENSURE;
    }
    public boolean isCanPayTrade() {
        return this == GENERAL || this == ENSURE;
    }
}
