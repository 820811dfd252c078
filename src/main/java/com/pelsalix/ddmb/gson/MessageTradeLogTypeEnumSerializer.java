/*
 * Lets EnumSerializer work with MessageTradeLogTypeEnum. Names map through valueOf, which needs an
 * exact constant name and throws otherwise, including for null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.message.enumtype.MessageTradeLogTypeEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class MessageTradeLogTypeEnumSerializer extends EnumSerializer<MessageTradeLogTypeEnum>{
    @Override
    public MessageTradeLogTypeEnum getEnumByName(String name) {
        return MessageTradeLogTypeEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return MessageTradeLogTypeEnum.class;
    }
}
