/*
 * Reads TextView text trimmed and null-safe, and checks it for emptiness or equality.
 * isEmptyAndHint reuses the view's hint as the warning toast.
 */
package com.pelsalix.app.framework.core.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * TextView内容的读取与校验
 */
public class TextUtil {

    /** TextView中去掉首尾空格的文字 */
    public static String fromTv(TextView tv) {
        if (tv == null || tv.getText() == null) {
            return "";
        }
        return tv.getText().toString().trim();
    }

    public static boolean isEmpty(TextView tv) {
        // Text made only of whitespace counts as empty, because fromTv trims first.
        return TextUtils.isEmpty(fromTv(tv));
    }

    /**
     * 内容为空时提示该控件的hint
     *
     * @return 为空true
     */
    public static boolean isEmptyAndHint(TextView tv) {
        if (isEmpty(tv)) {
            CharSequence hint = tv.getHint();
            if (!TextUtils.isEmpty(hint)) {
                T.showShort(hint.toString());
            }
            // Returns true even when there is no hint to show.
            return true;
        }
        return false;
    }

    /** 两个控件的内容是否一致 */
    public static boolean checkSame(TextView tv1, TextView tv2) {
        // Compares the trimmed texts, so surrounding spaces are ignored and two null views count
        // as equal.
        return fromTv(tv1).equals(fromTv(tv2));
    }
}
