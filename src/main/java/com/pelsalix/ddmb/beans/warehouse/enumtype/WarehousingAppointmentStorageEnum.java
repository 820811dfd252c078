/*
 * Storage states of a warehousing appointment, each with a label and color name set in the
 * constructor.
 */
package com.pelsalix.ddmb.beans.warehouse.enumtype;

public enum WarehousingAppointmentStorageEnum {
    WAIT("等待入库", "purple"),
    IMMEDIATELY("立即入库", "gray"),
    IN("已入库", "green"),
    NOT("未入库", "red"),
    /**
     * CENTRE carries an empty color string rather than a color name.
     */
    CENTRE("入库中","");
    private WarehousingAppointmentStorageEnum(String label, String color) {
        this.label = label;
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public String getColor() {
        return color;
    }

    private String label;
    private String color;
}
