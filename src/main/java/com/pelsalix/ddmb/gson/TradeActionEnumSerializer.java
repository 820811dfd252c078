/*
 * Supplies TradeActionEnum to EnumSerializer. getEnumByName relies on valueOf, which throws on
 * unknown and null names.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.trade.enumtype.TradeActionEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class TradeActionEnumSerializer extends EnumSerializer<TradeActionEnum>{
    @Override
    public TradeActionEnum getEnumByName(String name) {
        return TradeActionEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return TradeActionEnum.class;
    }
}
