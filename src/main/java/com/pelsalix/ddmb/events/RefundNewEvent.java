/*
 * Keeps the varargs strings given to the constructor; getStrs returns that same array, not a copy.
 */
package com.pelsalix.ddmb.events;

/** 
 * @ClassName: RefundNewEvent
 * @Description: 订单详情页退款新方法
 */

public class RefundNewEvent {

    String[] strs;

    public RefundNewEvent(String... str) {
        strs = str;
    }

    public String[] getStrs() {
        return strs;
    }
}
