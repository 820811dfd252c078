/*
 * Supplies IdcardTypeEnum to EnumSerializer. valueOf resolves exact constant names and throws for
 * unknown or null names.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.usersphere.enumtype.IdcardTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class IdcardTypeEnumSerializer extends EnumSerializer<IdcardTypeEnum>{
    @Override
    public IdcardTypeEnum getEnumByName(String name) {
        return IdcardTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return IdcardTypeEnum.class;
    }
}
