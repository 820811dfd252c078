/*
 * Checks CashierInputFilter on an Editable, both key by key and through replaced selections. It
 * allows one decimal point with at most two digits after it, a single leading zero and no other
 * characters.
 */
package com.pelsalix.ddmb.factor;

import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CashierInputFilterTest {

    /**
     * Appends one character at a time so that the filter judges each keystroke on its own, as
     * typing does.
     */
    private static String type(String keys) {
        Editable text = new SpannableStringBuilder();
        text.setFilters(new InputFilter[]{new CashierInputFilter()});
        for (char key : keys.toCharArray()) {
            text.append(String.valueOf(key));
        }
        return text.toString();
    }

    @Test
    public void moneyInputKeepsOneDotAndTwoDecimals() {
        assertEquals("12.34", type("12.345"));
        assertEquals("1.5", type("1..5"));
        // A point with nothing before it is refused, then 0, the point and 5 are kept, giving 0.5
        // rather than 0.05.
        assertEquals("0.5", type(".0.5"));
        assertEquals("0", type("00"));
        assertEquals("35", type("3a5"));
    }

    @Test
    public void aSelectedAmountIsReplacedAndAPastedSecondDotIsRefused() {
        Editable text = new SpannableStringBuilder();
        text.setFilters(new InputFilter[]{new CashierInputFilter()});
        text.append("3");
        text.replace(0, 1, "5");
        assertEquals("5", text.toString());
        text.replace(0, 1, "1.5");
        assertEquals("1.5", text.toString());
        // The whole paste is refused, not just its second dot, so the text stays 1.5.
        text.append("2.3");
        assertEquals("1.5", text.toString());
        // Replacing all of 1.5 removes its dot first, so the pasted dot is the only one.
        text.replace(0, 3, "2.3");
        assertEquals("2.3", text.toString());
    }
}
