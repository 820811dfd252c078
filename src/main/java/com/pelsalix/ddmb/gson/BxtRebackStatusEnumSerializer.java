/*
 * Makes EnumSerializer work for BxtRebackStatusEnum; names resolve via valueOf, exactly and
 * case-sensitively, and an unknown name throws IllegalArgumentException.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.bxt.BxtRebackStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class BxtRebackStatusEnumSerializer extends EnumSerializer<BxtRebackStatusEnum> {

    @Override
    public BxtRebackStatusEnum getEnumByName(String name) {
        return BxtRebackStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return BxtRebackStatusEnum.class;
    }
}
