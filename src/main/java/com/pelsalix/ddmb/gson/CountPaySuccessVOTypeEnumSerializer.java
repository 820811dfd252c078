/*
 * Gives EnumSerializer the CountPaySuccessVOTypeEnum class and a name-to-constant lookup; valueOf
 * throws IllegalArgumentException on an unknown name and NullPointerException on null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.vo.count.enumtype.CountPaySuccessVOTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class CountPaySuccessVOTypeEnumSerializer extends EnumSerializer<CountPaySuccessVOTypeEnum> {

    @Override
    public CountPaySuccessVOTypeEnum getEnumByName(String name) {
        return CountPaySuccessVOTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return CountPaySuccessVOTypeEnum.class;
    }
}
