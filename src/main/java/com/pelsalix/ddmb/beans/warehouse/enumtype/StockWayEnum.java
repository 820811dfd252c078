/*
 * Holds only a label for each constant; unlike the status enums it has no color.
 */
package com.pelsalix.ddmb.beans.warehouse.enumtype;

/**
 * 板材入库-方式枚举
 *
 */
public enum StockWayEnum {

    ON_THE_WAY("在途"),
    IN_PORT("到港"),
    IN_STOCK("在库");

    private String label;

    StockWayEnum(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
