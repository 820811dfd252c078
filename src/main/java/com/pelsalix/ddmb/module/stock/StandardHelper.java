/*
 * Converts a standard's presell quantity, unit and unit price into its split unit, applied only to
 * platform warehouses whose split unit differs from the presell unit. In every other case the
 * presell values are returned, with a scale of 1. All four methods test the same condition, so
 * their results always agree on which unit is in use. Example: presell 2 of unit A at unit price
 * 100, split 50 of unit B, platform warehouse: the unit becomes B, the number 50, the price 2 ×
 * 100 / 50 = 4 and the scale 2 / 50 = 0.04.
 */
package com.pelsalix.ddmb.module.stock;

import com.pelsalix.ddmb.beans.warehouse.StockNum;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehouseTypeEnum;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;

/**
 *  平台仓货物规格单位数量转换工具类
 *
 */

public class StandardHelper {
    private StockStandard stockStandard;

    public StandardHelper(StockStandard stockStandard) {
        // The standard must have a main presell number, because every method reads it without a
        // null check.
        this.stockStandard = stockStandard;
    }

    public String findConvertUnit(WarehouseTypeEnum warehouseType) {
        // Without a split number the presell unit is kept, as in the other methods.
        StockNum splitNum = stockStandard.getSplitNum();
        String presellUnit = stockStandard.getMainPresellNum().getUnit();
        if (warehouseType == WarehouseTypeEnum.PLATFORM && splitNum != null && !splitNum.getUnit().equals(presellUnit))
            presellUnit = splitNum.getUnit();
        return presellUnit;
    }

    public BigDecimal findConvertPrice(WarehouseTypeEnum warehouseType) {
        String presellUnit = stockStandard.getMainPresellNum().getUnit();
        BigDecimal presellNum = stockStandard.getMainPresellNum().getNum();
        StockNum splitNum = null;
        if (stockStandard.getSplitNum() != null) {
            // Without a split number the condition below falls back to the unit price for
            // platform warehouses.
            splitNum = stockStandard.getSplitNum();
        }
        // Price per split unit: the total presell value divided by the split count, with 2 passed
        // to Arith.div.
        return warehouseType == WarehouseTypeEnum.PLATFORM && splitNum != null && !splitNum.getUnit().equals(presellUnit)
                ? Arith.div(presellNum.multiply(stockStandard.getUnitPrice()), splitNum.getNum(), 2) : stockStandard.getUnitPrice();
    }

    public BigDecimal getConvertScale(WarehouseTypeEnum warehouseType) {
        String presellUnit = stockStandard.getMainPresellNum().getUnit();
        BigDecimal presellNum = stockStandard.getMainPresellNum().getNum();
        StockNum splitNum = null;
        if (stockStandard.getSplitNum() != null) {
            splitNum = stockStandard.getSplitNum();
        }
        // Presell units per split unit, with 7 passed to Arith.div. For example, 2 / 50 gives
        // 0.04; otherwise the scale is 1.
        return warehouseType == WarehouseTypeEnum.PLATFORM && splitNum != null && !splitNum.getUnit().equals(presellUnit)
                ? Arith.div(presellNum, splitNum.getNum(), 7) : BigDecimal.ONE;
    }

    public BigDecimal findConvertNum(WarehouseTypeEnum warehouseType) {
        String presellUnit = stockStandard.getMainPresellNum().getUnit();
        StockNum splitNum = null;
        if (stockStandard.getSplitNum() != null) {
            splitNum = stockStandard.getSplitNum();
        }
        // Returns the split count when converting, and the presell count otherwise.
        return warehouseType == WarehouseTypeEnum.PLATFORM && splitNum != null && !splitNum.getUnit().equals(presellUnit)
                ? splitNum.getNum() : stockStandard.getMainPresellNum().getNum();
    }
}
