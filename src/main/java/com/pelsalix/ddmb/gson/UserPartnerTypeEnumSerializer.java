/*
 * Supplies UserPartnerTypeEnum to EnumSerializer. Names resolve through valueOf, which is
 * case-sensitive and throws for unknown or null names.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.usersphere.enumtype.UserPartnerTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class UserPartnerTypeEnumSerializer extends EnumSerializer<UserPartnerTypeEnum>{
    @Override
    public UserPartnerTypeEnum getEnumByName(String name) {
        return UserPartnerTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return UserPartnerTypeEnum.class;
    }
}
