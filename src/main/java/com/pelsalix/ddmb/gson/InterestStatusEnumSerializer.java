/*
 * Ties InterestStatusEnum to EnumSerializer. Names resolve by valueOf, so a misspelt, differently
 * cased or null name throws an exception.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.fee.enumtype.InterestStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class InterestStatusEnumSerializer extends EnumSerializer<InterestStatusEnum>{
    @Override
    public InterestStatusEnum getEnumByName(String name) {
        return InterestStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return InterestStatusEnum.class;
    }
}
