/*
 * Supplies OauthTypeEnum to EnumSerializer. valueOf resolves exact names and throws on unknown or
 * null input.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.usersphere.OauthTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class OauthTypeEnumSerializer extends EnumSerializer<OauthTypeEnum>{
    @Override
    public OauthTypeEnum getEnumByName(String name) {
        return OauthTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return OauthTypeEnum.class;
    }
}
