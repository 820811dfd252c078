/*
 * Binds FundPaymentStatusEnum to the shared EnumSerializer. valueOf resolves names exactly and
 * throws when no constant matches or the name is null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.fund.enumtype.FundPaymentStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class FundPaymentStatusEnumSerializer extends EnumSerializer<FundPaymentStatusEnum>{
    @Override
    public FundPaymentStatusEnum getEnumByName(String name) {
        return FundPaymentStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return FundPaymentStatusEnum.class;
    }
}
