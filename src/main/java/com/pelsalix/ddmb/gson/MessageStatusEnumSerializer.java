/*
 * Provides MessageStatusEnum to EnumSerializer. getEnumByName calls valueOf, which throws on
 * unknown names and on null rather than returning null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.message.enumtype.MessageStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class MessageStatusEnumSerializer extends EnumSerializer<MessageStatusEnum>{
    @Override
    public MessageStatusEnum getEnumByName(String name) {
        return MessageStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return MessageStatusEnum.class;
    }
}
