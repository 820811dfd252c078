/*
 * Supplies EnumSerializer with FundAccountPlatformTypeEnum, resolving a name to its constant via
 * valueOf, which is case-sensitive and throws when no constant matches.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.fund.enumtype.FundAccountPlatformTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class FundAccountPlatformTypeEnumSerializer extends EnumSerializer<FundAccountPlatformTypeEnum>{
    @Override
    public FundAccountPlatformTypeEnum getEnumByName(String name) {
        return FundAccountPlatformTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return FundAccountPlatformTypeEnum.class;
    }
}
