/*
 * Gives EnumSerializer the StockSheetStatusEnum class. Lookup by valueOf is exact and throws on
 * unmatched names or a null name.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.warehouse.enumtype.StockSheetStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class StockSheetStatusEnumSerializer extends EnumSerializer<StockSheetStatusEnum>{
    @Override
    public StockSheetStatusEnum getEnumByName(String name) {
        return StockSheetStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return StockSheetStatusEnum.class;
    }
}
