/*
 * Lets EnumSerializer handle TradeBuyWayEnum. valueOf maps exact names and throws on unknown or
 * null input.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.trade.TradeBuyWayEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class TradeBuyWayEnumSerializer extends EnumSerializer<TradeBuyWayEnum>{
    @Override
    public TradeBuyWayEnum getEnumByName(String name) {
        return TradeBuyWayEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return TradeBuyWayEnum.class;
    }
}
