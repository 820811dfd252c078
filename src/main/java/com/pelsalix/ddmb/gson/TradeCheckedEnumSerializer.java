/*
 * Binds TradeCheckedEnum to EnumSerializer. Names go through valueOf, which is case-sensitive and
 * throws on unmatched or null names.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.trade.enumtype.TradeCheckedEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class TradeCheckedEnumSerializer extends EnumSerializer<TradeCheckedEnum>{
    @Override
    public TradeCheckedEnum getEnumByName(String name) {
        return TradeCheckedEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return TradeCheckedEnum.class;
    }
}
