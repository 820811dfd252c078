/*
 * Binds LoanUseTypeEnum to EnumSerializer. Lookup is valueOf, exact and case-sensitive, and it
 * throws on unmatched or null names.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.funduse.enumtype.LoanUseTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class LoanUseTypeEnumSerializer extends EnumSerializer<LoanUseTypeEnum>{
    @Override
    public LoanUseTypeEnum getEnumByName(String name) {
        return LoanUseTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return LoanUseTypeEnum.class;
    }
}
