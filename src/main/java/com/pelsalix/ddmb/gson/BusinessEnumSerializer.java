/*
 * Adapts EnumSerializer to BusinessEnum, turning a name into its constant with valueOf, which
 * rejects any name not declared exactly.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.warehouse.enumtype.BusinessEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class BusinessEnumSerializer extends EnumSerializer<BusinessEnum>{

    @Override
    public BusinessEnum getEnumByName(String name) {
        return BusinessEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return BusinessEnum.class;
    }
}
