/*
 * Sources a balance can come from, each with a label and a display color. There is no code value,
 * so the constant name is the only identifier, and several colors repeat.
 */
package com.pelsalix.ddmb.beans.fund.enumtype;

public enum FundBalanceTypeEnum {

    PA("易板付来货款", "blue"),

    PB("客户付来货款", "purple"),

    SELF("自有资金", "green"),

    PA_SELF("平安自有资金", "green"),

    BXT_CREDIT("板信通信用额度", "green"),

    BXT_RECV("板信通收款资金", "green"),

    REAL("实体账户", "red");

    private String label;
    private String color;

    FundBalanceTypeEnum(String label, String color) {
        this.label = label;
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public String getColor() {
        return color;
    }
}
