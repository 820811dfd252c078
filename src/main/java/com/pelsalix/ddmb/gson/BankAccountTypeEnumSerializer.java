/*
 * Ties BankAccountTypeEnum to EnumSerializer. getEnumByName relies on valueOf, so the name must
 * match a constant exactly, case included, or it throws.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.fund.enumtype.BankAccountTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class BankAccountTypeEnumSerializer extends EnumSerializer<BankAccountTypeEnum> {
    @Override
    public BankAccountTypeEnum getEnumByName(String name) {
        return BankAccountTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return BankAccountTypeEnum.class;
    }
}
