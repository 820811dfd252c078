/*
 * Ties TradeInvoiceTypeEnum to EnumSerializer. Lookup is valueOf, exact and case-sensitive, and it
 * throws on a name without a constant or on null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.trade.enumtype.TradeInvoiceTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class TradeInvoiceTypeEnumSerializer extends EnumSerializer<TradeInvoiceTypeEnum>{
    @Override
    public TradeInvoiceTypeEnum getEnumByName(String name) {
        return TradeInvoiceTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return TradeInvoiceTypeEnum.class;
    }
}
