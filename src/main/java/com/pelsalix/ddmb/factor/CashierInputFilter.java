package com.pelsalix.ddmb.factor;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName: CashierInputFilter
 * @Description: EditText输入过滤器
 */

public class CashierInputFilter implements InputFilter {

    Pattern mPattern;

    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private static final int POINTER_LENGTH = 2;

    private static final int MAX_VALUE = Integer.MAX_VALUE;


    /**
     * 构造器
     */
    public CashierInputFilter() {
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    /**
     * Returning "" drops the typed text, and returning dest.subSequence(dstart, dend) keeps the
     * replaced range unchanged.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }

        //验证输入
        Matcher matcher = mPattern.matcher(source);
        // The dot and two-decimal rules only apply once dest already holds a dot.
        if (destText.contains(POINTER)) {
            if(!matcher.matches()){
                return "";
            }

            //只能输入一个小数点
            if (POINTER.equals(source.toString())) {
                return "";
            }

            //小数点后最多两位
            int dot = destText.indexOf(POINTER);
            // Counts the characters from the dot up to the edit end. For "12.34" with dend 5, dot
            // is 2, len is 3, and the input is refused.
            int len = dend - dot;
            if (len > POINTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!matcher.matches()) {
                return "";
            }

            //首位小数点处理
            if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                return "";
            }

            //首位0处理
            if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {
                return "";
            }
        }

        //加入后大于最大值时限制
        // The value is checked on the text as it would be after the edit, with the replaced range
        // taken out; text that is no number, such as one with two dots, is refused.
        String result = destText.substring(0, dstart) + sourceText + destText.substring(dend);
        double value;
        try {
            value = Double.parseDouble(result);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        return value > MAX_VALUE ? dest.subSequence(dstart, dend):sourceText;
    }
}
