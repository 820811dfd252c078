/*
 * Lets EnumSerializer handle BusinessTypeEnum through the class literal and a valueOf lookup,
 * which throws an exception on names it does not know.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.usersphere.enumtype.BusinessTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class BusinessTypeEnumSerializer extends EnumSerializer<BusinessTypeEnum> {
    @Override
    public BusinessTypeEnum getEnumByName(String name) {
        return BusinessTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return BusinessTypeEnum.class;
    }
}
