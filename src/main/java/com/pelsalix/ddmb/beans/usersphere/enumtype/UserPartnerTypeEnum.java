/*
 * Distinguishes a partner as provider or purchaser, each with a display label.
 */
package com.pelsalix.ddmb.beans.usersphere.enumtype;

/**
 * 供应商 类型
 */
public enum UserPartnerTypeEnum {

    PROVIDER("供应商"), PURCHASER("采购商");

    private String label;

    UserPartnerTypeEnum(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
