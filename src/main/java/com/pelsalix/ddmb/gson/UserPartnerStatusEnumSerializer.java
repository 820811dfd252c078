/*
 * Ties UserPartnerStatusEnum to EnumSerializer. getEnumByName relies on valueOf, so a name that
 * does not exactly match a constant, or a null name, throws.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.usersphere.enumtype.UserPartnerStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class UserPartnerStatusEnumSerializer extends EnumSerializer<UserPartnerStatusEnum>{
    @Override
    public UserPartnerStatusEnum getEnumByName(String name) {
        return UserPartnerStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return UserPartnerStatusEnum.class;
    }
}
