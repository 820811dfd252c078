/*
 * Binds ChangeWarehouseStatusEnum to EnumSerializer. Lookup is valueOf on the exact constant name,
 * so any difference in spelling or case throws rather than yielding null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.warehouse.enumtype.ChangeWarehouseStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class ChangeWarehouseStatusEnumSerializer extends EnumSerializer<ChangeWarehouseStatusEnum> {
    @Override
    public ChangeWarehouseStatusEnum getEnumByName(String name) {
        return ChangeWarehouseStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return ChangeWarehouseStatusEnum.class;
    }
}
