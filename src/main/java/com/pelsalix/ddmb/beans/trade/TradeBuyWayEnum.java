/*
 * Enumerates the two ways a trade is bought, each constant carrying a fixed display label returned
 * by getLabel.
 */
package com.pelsalix.ddmb.beans.trade;

/**
 * TradeBuyWayEnum
 * <p>业务描述：
 * <pre>
 * 销售方式分两种
 * 1。买方预售
 * 2。全额支付
 * </pre>
 */
public enum TradeBuyWayEnum {
    BUYER_PRESELL("\u4e70\u65b9\u9884\u552e"),
    FULL_PAY("\u5168\u989d\u652f\u4ed8");

    private String label;

    TradeBuyWayEnum(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
