/*
 * Lets EnumSerializer handle FundAccountStatusEnum through its class and a valueOf lookup by exact
 * constant name; a name the enum lacks throws IllegalArgumentException rather than mapping to
 * null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.fund.enumtype.FundAccountStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

/** 
 * @ClassName: FundAccountStatusEnumSerializer 
 * @Description: 转账记录状态
 */

public class FundAccountStatusEnumSerializer  extends EnumSerializer<FundAccountStatusEnum>{
    @Override
    public FundAccountStatusEnum getEnumByName(String name) {
        return FundAccountStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return FundAccountStatusEnum.class;
    }
}
