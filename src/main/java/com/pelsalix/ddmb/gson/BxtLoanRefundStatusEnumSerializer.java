/*
 * Specialises EnumSerializer for BxtLoanRefundStatusEnum; getEnumByName passes the name straight
 * to valueOf, so only exact constant names resolve and others throw.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.bxt.BxtLoanRefundStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class BxtLoanRefundStatusEnumSerializer extends EnumSerializer<BxtLoanRefundStatusEnum> {
    @Override
    public BxtLoanRefundStatusEnum getEnumByName(String name) {
        return BxtLoanRefundStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return BxtLoanRefundStatusEnum.class;
    }
}
