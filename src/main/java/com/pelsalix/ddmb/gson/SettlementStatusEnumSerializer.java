/*
 * Supplies SettlementStatusEnum to EnumSerializer. Names resolve through valueOf, which throws an
 * exception for unknown names and for null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.fee.enumtype.SettlementStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class SettlementStatusEnumSerializer extends EnumSerializer<SettlementStatusEnum>{
    @Override
    public SettlementStatusEnum getEnumByName(String name) {
        return SettlementStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return SettlementStatusEnum.class;
    }
}
