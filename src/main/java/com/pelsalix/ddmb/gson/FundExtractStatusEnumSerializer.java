/*
 * Supplies EnumSerializer with FundExtractStatusEnum. Names resolve through valueOf, which throws
 * on an unknown name and on null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.fund.enumtype.FundExtractStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class FundExtractStatusEnumSerializer extends EnumSerializer<FundExtractStatusEnum>{
    @Override
    public FundExtractStatusEnum getEnumByName(String name) {
        return FundExtractStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return FundExtractStatusEnum.class;
    }
}
