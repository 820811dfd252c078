/*
 * Lets EnumSerializer handle WarehouseStatusEnum by supplying its class and a valueOf name lookup,
 * which throws IllegalArgumentException for an unknown name.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehouseStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class WarehouseStatusEnumSerializer extends EnumSerializer<WarehouseStatusEnum> {
    @Override
    public WarehouseStatusEnum getEnumByName(String name) {
        return WarehouseStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return WarehouseStatusEnum.class;
    }
}
