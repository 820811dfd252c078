/*
 * Plugs FeeCodeEnum into EnumSerializer: the class literal plus a lookup by exact constant name
 * through valueOf, which throws when no constant has that name.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.fund.enumtype.FeeCodeEnum;
import com.pelsalix.model.gson.EnumSerializer;

/** 
 * @ClassName: FeeCodeEnumSerializer 
 * @Description: 费用类型
 */

public class FeeCodeEnumSerializer extends EnumSerializer<FeeCodeEnum>{
    @Override
    public FeeCodeEnum getEnumByName(String name) {
        return FeeCodeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return FeeCodeEnum.class;
    }
}
