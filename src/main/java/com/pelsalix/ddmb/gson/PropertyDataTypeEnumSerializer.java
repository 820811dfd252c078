/*
 * Ties PropertyDataTypeEnum to EnumSerializer. getEnumByName uses valueOf, so only exact constant
 * names resolve, and anything else or null throws.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.model.base.PropertyDataTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class PropertyDataTypeEnumSerializer extends EnumSerializer<PropertyDataTypeEnum>{
    @Override
    public PropertyDataTypeEnum getEnumByName(String name) {
        return PropertyDataTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return PropertyDataTypeEnum.class;
    }
}
