/*
 * Supplies EnumSerializer with the UserStatusEnum class and a name lookup through valueOf, which
 * throws IllegalArgumentException for unknown names.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.usersphere.enumtype.UserStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class UserStatusEnumSerializer extends EnumSerializer<UserStatusEnum> {
    @Override
    public UserStatusEnum getEnumByName(String name) {
        return UserStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return UserStatusEnum.class;
    }
}
