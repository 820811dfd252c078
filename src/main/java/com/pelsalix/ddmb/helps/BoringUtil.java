/*
 * Strips every occurrence of a fixed merchant-name prefix from a warehouse name, returning "" for
 * null or empty input.
 */
package com.pelsalix.ddmb.helps;

import android.text.TextUtils;

public class BoringUtil {
    //去掉仓库名中的商号前缀
    public static String warehsName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        } else {
            return name.replaceAll("示例商号", "");
        }

    }
}
