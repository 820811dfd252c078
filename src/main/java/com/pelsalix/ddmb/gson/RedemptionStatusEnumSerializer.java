/*
 * Provides RedemptionStatusEnum to EnumSerializer. Name lookup is valueOf, which is case-sensitive
 * and throws for unknown or null names.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.credit.enumtype.RedemptionStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class RedemptionStatusEnumSerializer extends EnumSerializer<RedemptionStatusEnum>{
    @Override
    public RedemptionStatusEnum getEnumByName(String name) {
        return RedemptionStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return RedemptionStatusEnum.class;
    }
}
