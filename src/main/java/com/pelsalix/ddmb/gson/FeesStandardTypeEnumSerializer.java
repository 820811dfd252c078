/*
 * Ties FeesStandardTypeEnum to EnumSerializer by returning its class and looking names up with
 * valueOf; unmatched or null names throw.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.fee.enumtype.FeesStandardTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class FeesStandardTypeEnumSerializer  extends EnumSerializer<FeesStandardTypeEnum>{
    @Override
    public FeesStandardTypeEnum getEnumByName(String name) {
        return FeesStandardTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return FeesStandardTypeEnum.class;
    }
}
