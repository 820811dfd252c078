/*
 * Tracks the stages of a user's verification review, each with a display label and a color name
 * for showing it.
 */
package com.pelsalix.ddmb.beans.usersphere.enumtype;

/**
 * 用于用户认证审核状态
 */
public enum UserAuditStatusEnum {

    NEW("自助注册", "gray"),
    WAIT("待提交", "gray"),
    WAIT_APPROVE("审核中", "blue"),
    APPROVED("已通过审核", "green"),
    REFUSE("审核不通过", "red");

    private String label;
    private String color;

    UserAuditStatusEnum(String label, String color) {
        this.label = label;
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public String getColor() {
        return color;
    }

    /**
     * True only for APPROVED; every other stage, including REFUSE, returns false.
     */
    public boolean isApproved() {
        return APPROVED == this;
    }

}
