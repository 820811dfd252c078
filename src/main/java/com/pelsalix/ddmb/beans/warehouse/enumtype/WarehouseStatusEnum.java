/*
 * Warehouse review states with a display label only; there is no color or transition logic.
 */
package com.pelsalix.ddmb.beans.warehouse.enumtype;

public enum  WarehouseStatusEnum {
    WAIT_REVIEW("等待审核"),
    NORMAL("审核通过"),
    NOT("审核不通过");

    private String label;

    WarehouseStatusEnum(String label){
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
