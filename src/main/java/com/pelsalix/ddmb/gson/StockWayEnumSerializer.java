/*
 * Ties StockWayEnum to EnumSerializer. valueOf resolves exact names and throws on unknown or null
 * ones.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.warehouse.enumtype.StockWayEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class StockWayEnumSerializer extends EnumSerializer<StockWayEnum>{
    @Override
    public StockWayEnum getEnumByName(String name) {
        return StockWayEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return StockWayEnum.class;
    }
}
