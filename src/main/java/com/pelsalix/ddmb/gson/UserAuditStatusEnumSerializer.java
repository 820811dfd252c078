/*
 * Binds UserAuditStatusEnum to EnumSerializer. getEnumByName calls valueOf, which throws an
 * exception for a name matching no constant, and for null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.usersphere.enumtype.UserAuditStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class UserAuditStatusEnumSerializer extends EnumSerializer<UserAuditStatusEnum>{
    @Override
    public UserAuditStatusEnum getEnumByName(String name) {
        return UserAuditStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return UserAuditStatusEnum.class;
    }
}
