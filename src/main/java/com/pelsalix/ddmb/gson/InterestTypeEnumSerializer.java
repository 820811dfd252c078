/*
 * Gives EnumSerializer the InterestTypeEnum class. getEnumByName relies on valueOf, which throws
 * when the name is unknown or null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.fee.enumtype.InterestTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class InterestTypeEnumSerializer extends EnumSerializer<InterestTypeEnum>{
    @Override
    public InterestTypeEnum getEnumByName(String name) {
        return InterestTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return InterestTypeEnum.class;
    }
}
