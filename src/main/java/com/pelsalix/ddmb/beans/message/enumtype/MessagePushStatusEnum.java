/*
 * Lists the push states a message can be in, each carrying a display label that getLabel returns.
 */
package com.pelsalix.ddmb.beans.message.enumtype;

/**
 * 消息推送状态类型
 */
public enum MessagePushStatusEnum {
    NO_PUSH("未推送"),
    PUSHED("已推送"),
    FAILED("推送失败"),
    CANCEL("推送取消");

    private String label;

    MessagePushStatusEnum(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
