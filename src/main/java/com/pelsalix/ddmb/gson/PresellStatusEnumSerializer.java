/*
 * Gives EnumSerializer the PresellStatusEnum class. Names resolve with valueOf, which throws for
 * an unmatched or null name.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.credit.enumtype.PresellStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class PresellStatusEnumSerializer extends EnumSerializer<PresellStatusEnum>{
    @Override
    public PresellStatusEnum getEnumByName(String name) {
        return PresellStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return PresellStatusEnum.class;
    }
}
