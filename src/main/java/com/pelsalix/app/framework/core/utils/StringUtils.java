/*
 * String helpers: blank and null checks, colour spans over a range of text, small integers written
 * as Chinese numerals, and full-width characters mapped to their ASCII forms.
 */
package com.pelsalix.app.framework.core.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 字符串工具
 */
public class StringUtils {

    /** 高亮显示的默认颜色 */
    public static final int BRIGHT_COLOR = Color.parseColor("#FE5A5A");

    public static boolean isBlank(String str) {
        // trim strips only characters up to U+0020, so a string made of ideographic spaces is not
        // blank.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /** 空安全的比较，两者都为null时相等 */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** 只要有一个为null或空串就返回true */
    public static boolean isEmptys(Object... objs) {
        // A null varargs array counts as empty, while a call with no arguments returns false. A
        // value counts as empty only when its toString is empty, so a single space does not.
        if (objs == null) {
            return true;
        }
        for (Object o : objs) {
            if (o == null || TextUtils.isEmpty(o.toString())) {
                return true;
            }
        }
        return false;
    }

    /** 把text中start到end的文字设为color */
    public static CharSequence getHighLightText(CharSequence text, int color, int start, int end) {
        if (text == null) {
            return "";
        }
        SpannableString ss = new SpannableString(text);
        // Indexes are clamped into the text. With length 5, a start of -2 and an end of 9 become 0
        // and 5, and an end before start collapses to an empty span at start.
        start = Math.max(0, Math.min(start, text.length()));
        end = Math.max(start, Math.min(end, text.length()));
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /** 整段文字设为color */
    public static CharSequence getHighLightText(CharSequence text, int color) {
        return getHighLightText(text, color, 0, text == null ? 0 : text.length());
    }

    /** 整段文字用醒目颜色显示 */
    public static CharSequence getBrightString(String text) {
        return getHighLightText(text, BRIGHT_COLOR);
    }

    private static final String[] CN_NUM = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] CN_UNIT = {"", "十", "百", "千"};

    /**
     * 阿拉伯数字转中文数字（一万以内），如 12 → 十二，105 → 一百零五
     */
    public static String arabic2Chinese(int num) {
        if (num == 0) {
            return CN_NUM[0];
        }
        if (num < 0) {
            return "负" + arabic2Chinese(-num);
        }
        // Five or more digits fall back to plain Arabic digits, since CN_UNIT has no unit above
        // thousands.
        if (num >= 10000) {
            return String.valueOf(num);
        }
        String digits = String.valueOf(num);
        StringBuilder sb = new StringBuilder();
        int len = digits.length();
        // zero records skipped zeros, so a single 零 goes in before the next nonzero digit and
        // trailing zeros add nothing: 1010 gives 一千零一十, and 1000 gives 一千.
        boolean zero = false;
        for (int i = 0; i < len; i++) {
            int d = digits.charAt(i) - '0';
            int unit = len - 1 - i;
            if (d == 0) {
                zero = true;
            } else {
                if (zero) {
                    sb.append(CN_NUM[0]);
                    zero = false;
                }
                // 十几 读作 十x 而不是 一十x
                if (!(d == 1 && unit == 1 && i == 0)) {
                    sb.append(CN_NUM[d]);
                }
                sb.append(CN_UNIT[unit]);
            }
        }
        return sb.toString();
    }

    /**
     * 半角转全角，使中英文混排的TextView排版整齐
     */
    public static String ToDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space (12288) becomes an ASCII space, and characters 65281 to 65374
            // move down by 65248 to ASCII 33 to 126. For example, full-width Ａ (65313) becomes A
            // (65). Every other character is left unchanged.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }
}
