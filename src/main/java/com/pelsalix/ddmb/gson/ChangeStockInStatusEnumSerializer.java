/*
 * Gives EnumSerializer the ChangeStockInStatusEnum class and a lookup through valueOf; a name
 * outside the enum's constants raises IllegalArgumentException instead of returning null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.warehouse.ChangeStockInStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class ChangeStockInStatusEnumSerializer extends EnumSerializer<ChangeStockInStatusEnum>{
    @Override
    public ChangeStockInStatusEnum getEnumByName(String name) {
        return ChangeStockInStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return ChangeStockInStatusEnum.class;
    }
}
