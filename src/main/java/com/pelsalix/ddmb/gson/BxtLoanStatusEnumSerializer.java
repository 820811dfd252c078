/*
 * Connects BxtLoanStatusEnum to EnumSerializer through its class and a valueOf lookup that throws
 * when the name matches no constant.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.bxt.BxtLoanStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class BxtLoanStatusEnumSerializer extends EnumSerializer<BxtLoanStatusEnum>{
    @Override
    public BxtLoanStatusEnum getEnumByName(String name) {
        return BxtLoanStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return BxtLoanStatusEnum.class;
    }
}
