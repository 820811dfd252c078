/*
 * Base Gson adapter for enum types. serialize writes the constant's ordinal as a JSON number.
 * deserialize expects a JSON object with a "name" member and passes that string to the subclass's
 * getEnumByName.
 */
package com.pelsalix.model.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * 枚举的序列化和反序列化
 */
public abstract class EnumSerializer<T> implements JsonSerializer<T>, JsonDeserializer<T> {

    @Override
    public JsonElement serialize(T t, Type type, JsonSerializationContext context) {
        // The cast requires T to be an enum type; any other value throws ClassCastException.
        Enum e = (Enum) t;
        return new JsonPrimitive(e.ordinal());
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A non-object element, such as a bare number, makes getAsJsonObject throw
        // IllegalStateException.
        JsonObject jo = json.getAsJsonObject();
        T t = null;

        if (jo != null) {
            // If the "name" member is absent, get returns null and getAsString throws
            // NullPointerException.
            String name = jo.get("name").getAsString();
            t = getEnumByName(name);
        }

        return t;
    }

    public abstract T getEnumByName(String name);

    public abstract Class getEnumClass();
}
