/*
 * Hands EnumSerializer the BankSuccessType class and a lookup by constant name; valueOf throws
 * IllegalArgumentException for unmatched names and NullPointerException for null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.fund.enumtype.BankSuccessType;
import com.pelsalix.model.gson.EnumSerializer;

/** 
 * @ClassName: BankSuccessTypeSerializer 
 * @Description: 银行交易状态
 */

public class BankSuccessTypeSerializer extends EnumSerializer<BankSuccessType>{
    @Override
    public BankSuccessType getEnumByName(String name) {
        return BankSuccessType.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return BankSuccessType.class;
    }
}
