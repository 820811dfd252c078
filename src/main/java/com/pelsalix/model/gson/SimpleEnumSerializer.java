/*
 * Enum adapter whose deserialize reads a plain JSON string holding the constant's name rather than
 * an object with a "name" member. serialize still writes the ordinal, exactly as the parent does.
 */
package com.pelsalix.model.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

/**
 * 枚举的序列化和反序列化，反序列化时直接使用字符串形式的枚举名称
 */
public abstract class SimpleEnumSerializer<T> extends EnumSerializer<T>{

    @Override
    public JsonElement serialize(T t, Type type, JsonSerializationContext context) {
        Enum e = (Enum) t;
        return new JsonPrimitive(e.ordinal());
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        T t = null;
        if (json != null) {
            // A JSON number such as 2 yields the string "2", which is passed to getEnumByName
            // unchanged; a JSON object throws here.
            String name = json.getAsString();
            t = getEnumByName(name);
        }
        return t;
    }

    public abstract T getEnumByName(String name);

    public abstract Class getEnumClass();
}
