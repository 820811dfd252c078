/*
 * Provides FundTransferTypeEnum to EnumSerializer. Names go through valueOf, which is
 * case-sensitive and throws on unknown or null input.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class FundTransferTypeEnumSerializer extends EnumSerializer<FundTransferTypeEnum>{
    @Override
    public FundTransferTypeEnum getEnumByName(String name) {
        return FundTransferTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return FundTransferTypeEnum.class;
    }
}
