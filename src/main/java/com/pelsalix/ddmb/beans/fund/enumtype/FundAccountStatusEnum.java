/*
 * Two account states, signed and terminated, each with only a display label.
 */
package com.pelsalix.ddmb.beans.fund.enumtype;

public enum FundAccountStatusEnum {
    /**
     * 签约
     */
    NORMAL("签约"),

    CLOSE("解约");

    FundAccountStatusEnum(String label) {
        this.label = label;
    }

    private String label;

    public String getLabel() {
        return this.label;
    }
}
