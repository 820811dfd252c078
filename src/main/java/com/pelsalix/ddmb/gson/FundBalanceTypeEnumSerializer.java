/*
 * Connects FundBalanceTypeEnum to EnumSerializer, resolving names with valueOf, which accepts only
 * exact declared constant names and throws otherwise.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.fund.enumtype.FundBalanceTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class FundBalanceTypeEnumSerializer extends EnumSerializer<FundBalanceTypeEnum>{
    @Override
    public FundBalanceTypeEnum getEnumByName(String name) {
        return FundBalanceTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return FundBalanceTypeEnum.class;
    }
}
