/*
 * Adapts EnumSerializer to CustomerTypeEnum; getEnumByName uses valueOf, so a name must equal a
 * declared constant exactly or an exception is thrown.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.usersphere.enumtype.CustomerTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class CustomerTypeEnumSerializer extends EnumSerializer<CustomerTypeEnum>{
    @Override
    public CustomerTypeEnum getEnumByName(String name) {
        return CustomerTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return CustomerTypeEnum.class;
    }
}
