/*
 * Gives the shared EnumSerializer its AccountTypeEnum class and a name lookup; an unknown or
 * differently cased name makes valueOf throw IllegalArgumentException.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.usersphere.enumtype.AccountTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class AccountTypeEnumSerializer extends EnumSerializer<AccountTypeEnum>{
    @Override
    public AccountTypeEnum getEnumByName(String name) {
        return AccountTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return AccountTypeEnum.class;
    }
}
