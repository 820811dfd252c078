/*
 * Binds StockOutStatusEnum to EnumSerializer. valueOf turns a name into its constant and throws
 * when the name is unknown or null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.warehouse.enumtype.StockOutStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class StockOutStatusEnumSerializer extends EnumSerializer<StockOutStatusEnum>{
    @Override
    public StockOutStatusEnum getEnumByName(String name) {
        return StockOutStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return StockOutStatusEnum.class;
    }
}
