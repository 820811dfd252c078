/*
 * Connects StockStatusEnum to EnumSerializer. getEnumByName uses valueOf, which throws if no
 * constant has that exact name or the name is null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.warehouse.enumtype.StockStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class StockStatusEnumSerializer extends EnumSerializer<StockStatusEnum>{
    @Override
    public StockStatusEnum getEnumByName(String name) {
        return StockStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return StockStatusEnum.class;
    }
}
