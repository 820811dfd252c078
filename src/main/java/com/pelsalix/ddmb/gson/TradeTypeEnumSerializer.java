/*
 * Provides TradeTypeEnum to EnumSerializer. valueOf maps exact names and throws on unknown or null
 * input.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.trade.enumtype.TradeTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class TradeTypeEnumSerializer extends EnumSerializer<TradeTypeEnum>{
    @Override
    public TradeTypeEnum getEnumByName(String name) {
        return TradeTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return TradeTypeEnum.class;
    }
}
