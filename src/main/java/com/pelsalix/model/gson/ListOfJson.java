/*
 * Describes the generic type List<clazz> at runtime so Gson can parse a JSON array into a list of
 * that element class.
 */
package com.pelsalix.model.gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 表示 List&lt;clazz&gt; 的参数化类型，供 Gson 解析列表使用
 */
public class ListOfJson implements ParameterizedType {
    private Class clazz;

    /**
     * Package-private, so only classes in this package can construct it.
     */
    ListOfJson(Class clazz) {
        this.clazz = clazz;
    }

    public Type[] getActualTypeArguments() {
        return new Type[] {clazz};
    }

    public Type getOwnerType() { return null; }

    public Type getRawType() { return List.class; }
}
