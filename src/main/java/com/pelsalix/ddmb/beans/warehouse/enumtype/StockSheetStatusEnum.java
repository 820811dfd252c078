/*
 * Stock-in sheet approval statuses, each pairing a display label with a color name; the enum holds
 * only these two fixed values and no transition rules.
 */
package com.pelsalix.ddmb.beans.warehouse.enumtype;

public enum StockSheetStatusEnum {
    IN_WAIT_APPROVE("等待审核", "blue"),
    IN_APPROVEING("审核中", "blue"),
    IN_APPROVED("已完成", "green"),
    IN_FAIL("已拒绝","gray"),
    CANCEL("已取消", "gray");

    private String label;
    private String color;

    StockSheetStatusEnum(String label, String color){
        this.label = label;
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public String getColor() {
        return color;
    }
}
