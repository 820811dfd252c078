/*
 * Property data types; each constant carries a lowercase label string that getLabel returns.
 */
package com.pelsalix.model.base;

/**
 * 属性的数据类型
 */
public enum  PropertyDataTypeEnum {
    STRING("string"),INT("int"),FLOAT("float"),DATE("date"),BIGDECIMAL("bigdecimal");

    private PropertyDataTypeEnum(String label) {
        this.label = label;
    }

    private String label;

    public String getLabel() {
        return label;
    }
}
