/*
 * Classifies trades, including the two platform sub-orders, and answers which operations each kind
 * permits: main-trade status, payment, receipt of goods and invoices, and sub-order membership.
 */
package com.pelsalix.ddmb.beans.trade.enumtype;

/**
 * 交易类型枚举<br>
 */
public enum TradeTypeEnum {
    ZNYM_ENSURE("\u5e73\u53f0\u5f00\u7968\u4ea4\u6613"),
    SUB_TO_SELLER("\u5e73\u53f0\u4e0e\u5356\u65b9\u5b50\u8ba2\u5355"),
    SUB_TO_BUYER("\u5e73\u53f0\u4e0e\u4e70\u65b9\u5b50\u8ba2\u5355"),
    GENERAL("\u4ea4\u6613"),
    PUBLISH("\u6302\u724c\u4ea4\u6613"),
    PRESELL_PROVIDER("\u4e70\u5bb6\u4e0e\u4f9b\u5e94\u5546\u4ea4\u6613"),
    CAN_INVOICE("\u5f00\u7968\u6d41\u7a0b"),
    @Deprecated
    MATCH("\u64ae\u5408"),
    ;

    private String label;

    TradeTypeEnum(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public boolean isMainTrade(){
        return this ==GENERAL || this == ZNYM_ENSURE || this == PUBLISH;
    }

    /**
     * 是否可以进行支付操作
     * @return true 当前交易类型可进行支付，false 不可进行支付
     */
    public boolean isCanPayTrade() {
        // Permits every type except ZNYM_ENSURE, so sub-orders, PUBLISH, CAN_INVOICE and the
        // deprecated MATCH can all pay.
        return this != ZNYM_ENSURE;
    }

    /**
     * 是否可以进行收货操作
     */
    public boolean isCanConfirmGoods() {
        // Accepts the same three types as isCanConfirmInvoice and isMainTrade: ZNYM_ENSURE,
        // GENERAL and PUBLISH.
        return this == ZNYM_ENSURE || this == GENERAL || this == PUBLISH;
    }
    public boolean isCanConfirmInvoice(){
        return this == ZNYM_ENSURE || this == GENERAL || this == PUBLISH;
    }

    /**
     * 是否是子订单
     */
    public boolean isSubTrade(){
        return this == SUB_TO_SELLER || this == SUB_TO_BUYER;
    }
}
