/*
 * Lifecycle states of a stock item, each with a label and color name, plus predicates that each
 * test whether the state is in a fixed subset of states.
 */
package com.pelsalix.ddmb.beans.warehouse.enumtype;

public enum StockStatusEnum {
    IN_WAIT_APPROVE("入库中", "blue"),
    ALREADY("在库", "green"),
    PRESELL_APPROVE("预售中", "blue"),
    PRESELL("已预售", "green"),
    REDEMPTION_APPROVE("退款中", "blue"),
    TO_TRADE_APPROVE("市场转交收中", "blue"),
    OUT_WAIT_APPROVE("出库中", "blue"),
    TO_SALE("销售中", "green"),
    OUTED("已出库", "green"),
    CHANGE_WAIT("调仓中", "blue"),
    CHANGE_WAREHOUSE("已调仓", "green"),
    TRANSFORM_WAIT("内转中", "blue"),
    TRANSFORM("已内转", "green"),
    CANCEL("已取消", "gray");

    private String label;
    private String color;

    StockStatusEnum(String label, String color){
        this.label = label;
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public String getColor() {
        return color;
    }

    public boolean canOut(){
        return this == PRESELL || this == ALREADY;
    }

    public boolean isPreselling(){
        return this == PRESELL;
    }

    /**
     * False for every blue-colored state and also for the green TO_SALE, CHANGE_WAREHOUSE and
     * TRANSFORM; true only for ALREADY, PRESELL, OUTED and CANCEL.
     */
    public boolean isNotIng(){
        return this == PRESELL || this == ALREADY || this == OUTED|| this == CANCEL ;
    }
}
