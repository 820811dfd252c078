/*
 * Connects UserCreditStatusEnum to EnumSerializer. valueOf turns names into constants and throws
 * on any unknown name or a null name.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.credit.enumtype.UserCreditStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class UserCreditStatusEnumSerializer extends EnumSerializer<UserCreditStatusEnum>{
    @Override
    public UserCreditStatusEnum getEnumByName(String name) {
        return UserCreditStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return UserCreditStatusEnum.class;
    }
}
