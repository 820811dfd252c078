/*
 * Lists the read states of a message, each with a display label; HANDLED is marked deprecated.
 */
package com.pelsalix.ddmb.beans.message.enumtype;

/**
 * 消息状态类型
 */
public enum MessageStatusEnum {
    NO_READ("未读"),
    READ("已读"),
    @Deprecated
    HANDLED("已处理"),
    DEL("删除");

    private String label;

    MessageStatusEnum(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
