/*
 * Connects PropertyInputTypeEnum to EnumSerializer. valueOf maps names to constants and throws on
 * a name it does not define or on null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.model.base.PropertyInputTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class PropertyInputTypeEnumSerializer extends EnumSerializer<PropertyInputTypeEnum>{
    @Override
    public PropertyInputTypeEnum getEnumByName(String name) {
        return PropertyInputTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return PropertyInputTypeEnum.class;
    }
}
