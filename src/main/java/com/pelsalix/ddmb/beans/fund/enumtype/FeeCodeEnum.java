/*
 * Fee kinds, each carrying a display label, a code value and a color.
 */
package com.pelsalix.ddmb.beans.fund.enumtype;

public enum FeeCodeEnum {

    EXTRACT("提现手续费", "002", "blue"),
    TRADE("交易手续费", "004", "blue"),
    BUSIN("融资服务费", "004", "green"),
    TRADE_BUSIN("融资以及交易手续费", "004", "green");

    private String label;
    private String color;
    private String value;

    /**
     * Arguments arrive in the order label, value, color. TRADE, BUSIN and TRADE_BUSIN share the
     * value 004, so the value alone cannot tell them apart.
     */
    FeeCodeEnum(String label, String value, String color) {
        this.label = label;
        this.color = color;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getColor() {
        return color;
    }

    public String getValue() {
        return value;
    }
}
