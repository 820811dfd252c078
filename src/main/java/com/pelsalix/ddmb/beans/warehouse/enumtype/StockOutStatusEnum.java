/*
 * Stock-out statuses, each with a label and color name, plus rules for which actions each status
 * allows: canCancel answers one yes/no question, and initActions fills a caller's list with every
 * allowed action.
 */
package com.pelsalix.ddmb.beans.warehouse.enumtype;

import java.util.List;

public enum StockOutStatusEnum {
    WAIT_AUDIT("等待结算", "blue"),
    USER_CONFIRM("等待用户确认", "green"),
    WAIT_REFUND("等待支付", "red"),
    WAIT_PRINT("打印通知单", "blue"),
    ADMIN_CONFIRM("等待后台确认", "green"),
    SUCCESS("出库完成", "green"),
    CANCEL("已取消", "gray");

    private String label;
    private String color;

    StockOutStatusEnum(String label, String color){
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
     * True for exactly the three statuses for which initActions adds cancel.
     */
    public boolean canCancel(){
        return this == WAIT_AUDIT || this == USER_CONFIRM || this == WAIT_REFUND;
    }

    /**
     * Appends to the caller's list without clearing it: WAIT_AUDIT adds [cancel], USER_CONFIRM
     * adds [cancel, confirm, reject], WAIT_REFUND adds [transfer, cancel], and the other four add
     * nothing.
     */
    public void initActions(List<StockOutActionEnum> actions){
        if(this == WAIT_AUDIT || this == USER_CONFIRM){
            actions.add(StockOutActionEnum.cancel);
        }
        if(this == USER_CONFIRM){
            actions.add(StockOutActionEnum.confirm);
            actions.add(StockOutActionEnum.reject);
        }
        if(this == WAIT_REFUND){
            actions.add(StockOutActionEnum.transfer);
            actions.add(StockOutActionEnum.cancel);
        }
    }
}
