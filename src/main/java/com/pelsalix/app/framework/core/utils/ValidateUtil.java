/*
 * Static format checks for phone numbers, passwords, licence plates and ID numbers against
 * precompiled patterns; each returns false for null or empty input, and 18-character IDs must also
 * pass a weighted checksum.
 */
package com.pelsalix.app.framework.core.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验：手机号、身份证、密码、车牌号
 */
public class ValidateUtil {

    /**
     * A leading 1, a second digit from 3 to 9, then nine more digits, 11 characters in total.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PASSWORD = Pattern.compile("^\\w{6,16}$");
    /**
     * One character from the given Unicode range, a letter A–Z, four or five letters or digits,
     * then one letter, digit or character from that range: 7 or 8 characters in all.
     */
    private static final Pattern CAR_NO = Pattern.compile("^[\u4e00-\u9fa5][A-Z][A-Z0-9]{4,5}[A-Z0-9\u4e00-\u9fa5]$");
    private static final Pattern ID15 = Pattern.compile("^\\d{15}$");
    private static final Pattern ID18 = Pattern.compile("^\\d{17}[\\dXx]$");

    /** 11位手机号 */
    public static boolean IsPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    /** 密码只能由数字、字母和下划线构成，长度6到16位 */
    public static boolean isPassword(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    /** 车牌号，如 粤B12345 */
    public static boolean isCarnumberNO(String carNo) {
        // The plate is upper-cased before matching, so lower-case letters are accepted.
        return !TextUtils.isEmpty(carNo) && CAR_NO.matcher(carNo.toUpperCase()).matches();
    }

    /**
     * Weights for the first 17 digits; the weighted sum modulo 11 is the index into ID_CHECK.
     */
    private static final int[] ID_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** 15位或18位身份证号，18位时校验最后一位 */
    public static boolean IsIDcard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return false;
        }
        // 15-digit numbers are accepted on format alone, with no checksum.
        if (ID15.matcher(idCard).matches()) {
            return true;
        }
        if (!ID18.matcher(idCard).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHT[i];
        }
        // Example: a weighted sum of 101 gives 101 % 11 = 2, so the last character must be 'X' or
        // 'x'.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK[sum % 11];
    }
}
