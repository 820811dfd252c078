/*
 * Gives EnumSerializer the FundPaymentTypeEnum class, and maps names with valueOf, which throws on
 * unknown or null names.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.fund.enumtype.FundPaymentTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class FundPaymentTypeEnumSerializer extends EnumSerializer<FundPaymentTypeEnum>{
    @Override
    public FundPaymentTypeEnum getEnumByName(String name) {
        return FundPaymentTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return FundPaymentTypeEnum.class;
    }
}
