/*
 * Lets EnumSerializer handle WarehouseTypeEnum by supplying its class and a valueOf name lookup,
 * which throws IllegalArgumentException for an unknown name.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehouseTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class WarehouseTypeEnumSerializer extends EnumSerializer<WarehouseTypeEnum> {
    @Override
    public WarehouseTypeEnum getEnumByName(String name) {
        return WarehouseTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return WarehouseTypeEnum.class;
    }
}
