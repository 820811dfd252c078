/*
 * Supplies TradeStatusEnum to EnumSerializer. Names resolve through valueOf, which throws when the
 * name is unknown or null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.trade.enumtype.TradeStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class TradeStatusEnumSerializer extends EnumSerializer<TradeStatusEnum>{
    @Override
    public TradeStatusEnum getEnumByName(String name) {
        return TradeStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return TradeStatusEnum.class;
    }
}
