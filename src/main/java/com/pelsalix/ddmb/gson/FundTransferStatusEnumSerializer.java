/*
 * Connects FundTransferStatusEnum to EnumSerializer. getEnumByName uses valueOf, so a name with no
 * exactly matching constant, or a null name, throws.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class FundTransferStatusEnumSerializer extends EnumSerializer<FundTransferStatusEnum>{
    @Override
    public FundTransferStatusEnum getEnumByName(String name) {
        return FundTransferStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return FundTransferStatusEnum.class;
    }
}
