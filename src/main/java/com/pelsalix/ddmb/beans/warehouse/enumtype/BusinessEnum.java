/*
 * Business types, each with a label, a color name and a scale name fixed at construction and read
 * through getters.
 */
package com.pelsalix.ddmb.beans.warehouse.enumtype;

public enum BusinessEnum {
    PLATE_SUPPLY_CHAIN("板材供应链", "gray","板材货物融资");
    private String label;
    private String color;
    private String scaleName;

    /**
     * Leaves scaleName null, so getScaleName returns null for constants built this way; the only
     * constant uses the three-argument constructor.
     */
    BusinessEnum(String label, String color){
        this.label = label;
        this.color = color;
    }

    BusinessEnum(String label, String color,String scaleName){
        this.scaleName = scaleName;
        this.label = label;
        this.color = color;
    }

    public String getScaleName() {
        return scaleName;
    }

    public String getLabel() {
        return label;
    }

    public String getColor() {
        return color;
    }
}
