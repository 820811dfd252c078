/*
 * Merchant fund account kinds, each carrying a label, a display color and a one-character code.
 * Nothing here maps a code back to a constant, so any lookup by code has to scan the constants
 * through getValue.
 */
package com.pelsalix.ddmb.beans.fund.enumtype;

/**
 * 商户资金账户类型
 *
 */
public enum FundAccountPlatformTypeEnum {

    /**
     * 商户充值账户
     */
    RECHARGE("商户充值账户", "red", "1"),
    /**
     * 商户费用账户
     */
    FEE("商户费用账户", "red", "2"),

    RISK_INTERACTION("商户风险互动金账户", "orange", "5"),

    INTEREST("商户利息账户", "yellow", "6"),

    DEFAULT("市场活动账户", "green", "7"),
    /**
     * 商户垫资账户
     */
    LOANING("商户垫资账户", "blue", "8"),
    /**
     * 商户托管结算账户
     */
    TRUSTEESHIP_SETTLEMENT("商户托管结算账户", "indigo", "A"),
    /**
     * 商户自有结算账户
     */
    SELF_SETTLEMENT("商户自有结算账户", "purple", "B"),
    /**
     * 商户备付金账户
     */
    PROVISION("商户备付金账户", "gray", "C"),
    /**
     * 商户中转账户
     */
    TRANSFER("商户中转账户", "gray", "D"),
    /**
     * 保证金账户
     */
    DEPOSIT("商户保证金账户", "gray", "E");


    private String label;
    private String color;
    private String value;

    FundAccountPlatformTypeEnum(String label, String color, String value) {
        this.label = label;
        this.color = color;
        this.value = value;
    }

    public String getLabel() {
        return this.label;
    }

    public String getColor() {
        return color;
    }

    /**
     * Codes differ across all the constants, with digits for the first five and the letters A to E
     * after them. Several colors repeat, so color cannot identify a kind.
     */
    public String getValue() {
        return value;
    }
}
