/*
 * Lets EnumSerializer handle UserLevelEnum. Lookup uses valueOf, which throws when the name is
 * unknown or null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.usersphere.enumtype.UserLevelEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class UserLevelEnumSerializer extends EnumSerializer<UserLevelEnum>{
    @Override
    public UserLevelEnum getEnumByName(String name) {
        return UserLevelEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return UserLevelEnum.class;
    }
}
