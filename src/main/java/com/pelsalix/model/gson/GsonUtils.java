/*
 * Shared Gson entry point that builds one Gson lazily, with the date format and any enum
 * serializers from the registered provider, and then reuses it for every parse and write.
 * setEnumSerializerProvider clears the cached instance, so the next getGson rebuilds with the new
 * serializers. Both methods are synchronized on the class, so a rebuild and a read cannot
 * interleave.
 */
package com.pelsalix.model.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson 的统一入口：日期按 yyyy-MM-dd HH:mm:ss 读写，枚举交给 EnumSerializerProvider 提供的序列化器
 */
public class GsonUtils {

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 提供应用中全部枚举的序列化器
     */
    public interface EnumSerializerProvider {
        EnumSerializer[] provide();
    }

    private static EnumSerializerProvider enumSerializerProvider;

    private static Gson gson;

    /**
     * 设置枚举序列化器的提供者，之后的解析都使用这些序列化器
     */
    public static synchronized void setEnumSerializerProvider(EnumSerializerProvider provider) {
        enumSerializerProvider = provider;
        // Dropping the cache makes the next getGson rebuild, so a provider set after first use
        // still takes effect.
        gson = null;
    }

    private static synchronized Gson getGson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder().setDateFormat(DATE_FORMAT);
            if (enumSerializerProvider != null) {
                // provide() is read only while building, so a provider's later changes need
                // another setEnumSerializerProvider call.
                for (EnumSerializer serializer : enumSerializerProvider.provide()) {
                    // Each serializer is registered for the enum class it reports.
                    builder.registerTypeAdapter(serializer.getEnumClass(), serializer);
                }
            }
            gson = builder.create();
        }
        return gson;
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return getGson().fromJson(json, typeToken.getType());
    }

    public static <T> T fromJson(String json, Type type) {
        return getGson().fromJson(json, type);
    }

    public static String toJson(Object o) {
        return getGson().toJson(o);
    }

    /**
     * 把 json 数组解析为 List&lt;clazz&gt;
     */
    public static <T> List<T> parserListTFromJson(String json, Class<T> clazz) {
        return getGson().fromJson(json, new ListOfJson(clazz));
    }

    public static <T> String parserListTToJson(List<T> list) {
        return getGson().toJson(list);
    }
}
