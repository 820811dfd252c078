/*
 * Tracks whether a trade message was pushed (not yet, pushed, failed or cancelled), each state
 * exposing a display label through getLabel.
 */
package com.pelsalix.ddmb.beans.trade.enumtype;

/**
 *  交易消息推送状态
 */

public enum TradeMessagePushStatusEnum {

    NO_PUSH("\u672a\u63a8\u9001"),
    PUSHED("\u5df2\u63a8\u9001"),
    FAILED("\u63a8\u9001\u5931\u8d25"),
    CANCEL("\u63a8\u9001\u53d6\u6d88"),
    ;

    private String label;

    TradeMessagePushStatusEnum(String label) {
        this.label = label;
    }

    public String getLabel(){
        return label;
    }

}
