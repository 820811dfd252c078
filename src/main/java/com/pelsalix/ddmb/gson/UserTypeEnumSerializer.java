/*
 * Gives EnumSerializer the UserTypeEnum class and turns a name back into a constant with valueOf,
 * which rejects unknown names.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.usersphere.enumtype.UserTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class UserTypeEnumSerializer extends EnumSerializer<UserTypeEnum> {
    @Override
    public UserTypeEnum getEnumByName(String name) {
        return UserTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return UserTypeEnum.class;
    }
}
