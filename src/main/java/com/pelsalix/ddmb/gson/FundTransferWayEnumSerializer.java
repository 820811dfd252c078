/*
 * Lets EnumSerializer handle FundTransferWayEnum. valueOf maps each name to its constant and
 * throws on a name it does not know or on null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferWayEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class FundTransferWayEnumSerializer extends EnumSerializer<FundTransferWayEnum>{
    @Override
    public FundTransferWayEnum getEnumByName(String name) {
        return FundTransferWayEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return FundTransferWayEnum.class;
    }
}
