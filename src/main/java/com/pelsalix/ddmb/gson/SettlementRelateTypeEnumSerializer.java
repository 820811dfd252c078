/*
 * Lets EnumSerializer handle SettlementRelateTypeEnum. getEnumByName delegates to valueOf, which
 * throws whenever the name matches no constant exactly or is null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.fee.enumtype.SettlementRelateTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class SettlementRelateTypeEnumSerializer extends EnumSerializer<SettlementRelateTypeEnum>{
    @Override
    public SettlementRelateTypeEnum getEnumByName(String name) {
        return SettlementRelateTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return SettlementRelateTypeEnum.class;
    }
}
