/*
 * Null-tolerant emptiness checks for collections, maps and arrays, plus a merge that joins arrays
 * in argument order.
 */
package com.pelsalix.app.framework.core.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 数组和集合工具
 */
public class ArrayUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 按顺序合并多个数组，null的数组跳过
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] mergeArray(T[]... arrays) {
        int length = 0;
        Class<?> type = null;
        for (T[] array : arrays) {
            if (array != null) {
                length += array.length;
                if (type == null) {
                    // The result's element type comes from the first non-null array's runtime
                    // type. For example, mergeArray(new String[]{"a"}, null, new
                    // String[]{"b","c"}) gives a String[] of length 3 holding a, b and c.
                    type = array.getClass().getComponentType();
                }
            }
        }
        if (type == null) {
            // When every argument is null, or there are none, the type comes from the element type
            // of the varargs array the compiler built, and the result is an empty array of that
            // type.
            type = arrays.getClass().getComponentType().getComponentType();
        }
        T[] result = (T[]) Array.newInstance(type, length);
        int pos = 0;
        for (T[] array : arrays) {
            if (array != null) {
                System.arraycopy(array, 0, result, pos, array.length);
                pos += array.length;
            }
        }
        return result;
    }
}
