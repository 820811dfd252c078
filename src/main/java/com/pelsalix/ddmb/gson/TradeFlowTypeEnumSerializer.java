/*
 * Connects TradeFlowTypeEnum to EnumSerializer. getEnumByName uses valueOf, which throws for
 * unknown names and for null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.trade.enumtype.TradeFlowTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class TradeFlowTypeEnumSerializer extends EnumSerializer<TradeFlowTypeEnum>{
    @Override
    public TradeFlowTypeEnum getEnumByName(String name) {
        return TradeFlowTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return TradeFlowTypeEnum.class;
    }
}
