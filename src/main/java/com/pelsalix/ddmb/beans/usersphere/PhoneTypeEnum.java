/*
 * Lists the two phone platforms, iPhone and Android, each returning its readable label through
 * getLabel.
 */
package com.pelsalix.ddmb.beans.usersphere;

/**
 * 手机类型：目前分为IPHONE和ANDROID手机
 */
public enum PhoneTypeEnum {
    IPHONE("iPhone"),
    ANDROID("Android");

    private String label;

    private PhoneTypeEnum(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

}
