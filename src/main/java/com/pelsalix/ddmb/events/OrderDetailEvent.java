/*
 * Carries a refresh flag that is fixed at construction and read back only through getIsRefresh.
 */
package com.pelsalix.ddmb.events;

/** 
 * @ClassName: OrderDetailEvent 
 * @Description: 订单详情页退款事件
 */

public class OrderDetailEvent {

    boolean isRefresh;

    public OrderDetailEvent(boolean refresh) {
        isRefresh = refresh;
    }

    public boolean getIsRefresh() {
        return isRefresh;
    }
}
