/*
 * Input control types for a property; each constant carries a Chinese display label, readable
 * through getLabel or the field directly.
 */
package com.pelsalix.model.base;

/**
 * 属性的输入类型
 */
public enum PropertyInputTypeEnum {
    TEXT_BOX("文本框"),TEXT_AREA("文本域"),TEXT_SHOW("文本显示"),DIGITAL_TEXT_BOX("数字文本框"),FLOAT_TEXT_BOX("浮点数文本框"),
    COMBOBOX("单项下拉选择框"),DATETIME("时间选择"),IMG("图片上传"),ATTACHMENTS("多附件上传"),DATE("日期选择"),
    RADIO_BOX("单选"),SWITCH_BOX("开关"),ROLE_SELECTOR("角色选择器"),CHECK_BOX("多选框");

    /**
     * Public and non-final, so code outside the enum can reassign a constant's label, and getLabel
     * returns the current value.
     */
    public String label;

    PropertyInputTypeEnum(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
