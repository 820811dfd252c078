/*
 * Names who issues the invoice for a trade: the platform, the seller, or NOT for an ordinary
 * order. Each constant carries a display label.
 */
package com.pelsalix.ddmb.beans.trade.enumtype;

/**
 * TradeInvoiceTypeEnum
 * <p>业务描述：
 * <pre>
 *     开票类型
 *     平台开票
 *     卖方开票
 *     一般订单
 * </pre>
 */
public enum TradeInvoiceTypeEnum {
    PLATFORM("\u5e73\u53f0\u5f00\u7968"),
    SALER("\u5356\u65b9\u5f00\u7968"),
    NOT("\u4e00\u822c\u8ba2\u5355");

    private String label;

    TradeInvoiceTypeEnum(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
