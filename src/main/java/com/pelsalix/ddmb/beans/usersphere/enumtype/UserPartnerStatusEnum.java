/*
 * Tracks a supplier's review state from not submitted through under review to approved or refused,
 * each with a display label.
 */
package com.pelsalix.ddmb.beans.usersphere.enumtype;

/**
 * 供应商 审核状态
 */
public enum UserPartnerStatusEnum {
    /**
     * 未提交
     */
    NEW("未提交"),
    /**
     * 审核中
     */
    WAIT_APPROVE("审核中"),
    /**
     * 已通过审核
     */
    APPROVED("已通过审核"),
    /**
     * 审核不通过
     */
    REFUSE("审核不通过");

    private String label;

    UserPartnerStatusEnum(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
