/*
 * Binds PhoneTypeEnum to EnumSerializer. Lookup uses valueOf, which throws whenever no constant
 * matches or the name is null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.usersphere.PhoneTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class PhoneTypeEnumSerializer extends EnumSerializer<PhoneTypeEnum>{
    @Override
    public PhoneTypeEnum getEnumByName(String name) {
        return PhoneTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return PhoneTypeEnum.class;
    }
}
