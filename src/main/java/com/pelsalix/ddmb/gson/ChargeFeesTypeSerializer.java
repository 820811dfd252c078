/*
 * Fits ChargeFeesType into EnumSerializer by returning its class and resolving names through
 * valueOf, which throws for names the type does not declare.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.fee.enumtype.ChargeFeesType;
import com.pelsalix.model.gson.EnumSerializer;

public class ChargeFeesTypeSerializer extends EnumSerializer<ChargeFeesType> {
    @Override
    public ChargeFeesType getEnumByName(String name) {
        return ChargeFeesType.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return ChargeFeesType.class;
    }
}
