/*
 * Connects MessagePushStatusEnum with EnumSerializer. Each name resolves through valueOf, which
 * raises an exception for any name without a matching constant, including null.
 */
package com.pelsalix.ddmb.gson;

import com.pelsalix.ddmb.beans.message.enumtype.MessagePushStatusEnum;
import com.pelsalix.model.gson.EnumSerializer;

public class MessagePushStatusEnumSerializer extends EnumSerializer<MessagePushStatusEnum>{
    @Override
    public MessagePushStatusEnum getEnumByName(String name) {
        return MessagePushStatusEnum.valueOf(name);
    }

    @Override
    public Class getEnumClass() {
        return MessagePushStatusEnum.class;
    }
}
