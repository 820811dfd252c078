/*
 * Gives EnumSerializer the TradeFeeTypeEnum class. valueOf resolves each name exactly and throws
 * when none matches or the name is null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.fund.enumtype.TradeFeeTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class TradeFeeTypeEnumSerializer extends EnumSerializer<TradeFeeTypeEnum>{
    @Override
    public TradeFeeTypeEnum getEnumByName(String name) {
        return TradeFeeTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return TradeFeeTypeEnum.class;
    }
}
