/*
 * A FlowRadioGroup of radio buttons, one per string in the list passed to init, with the first
 * button checked by default. Buttons are found by child index or by matching text in the stored
 * list, and the checked index or its label can be read back.
 */
package com.pelsalix.ddmb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.ddmb.R;

import java.util.List;

/**可添加多个单选按钮的自定义布局*/
public class ZnybRgp extends FlowRadioGroup {
    /**各成员的text存储ArrayList*/
    private List<String> texts;

    public ZnybRgp(Context context) {
        super(context);
    }

    public ZnybRgp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(List<String> texts) {
        // A null or empty list adds nothing, leaves texts unset and checks nothing.
        if (!ArrayUtils.isEmpty(texts)) {
            this.texts = texts;
            for (String text : texts) addView(createRb(text));
            // The first button starts checked.
            checkWhichIndex(0);
        }
    }

    private RadioButton createRb(String text) {
        RadioButton rb = (RadioButton) View.inflate(getContext(), R.layout.widget_znybrgp_rb, null);
        rb.setText(text);
        return rb;
    }

    /**选中哪个视图*/
    public void checkWhichIndex(int index) {
        // Out-of-range indexes are ignored.
        if (index < 0 || index >= getChildCount()) return;
        RadioButton rb = (RadioButton) getChildAt(index);
        rb.setChecked(true);
    }

    /**选中哪个字符串的视图*/
    public void checkWhichIndexByText(String text) {
        if (ArrayUtils.isEmpty(texts)) return;
        // Checks only the first equal text, using list index i as child i. With no match, the
        // checked button stays as it was.
        for (int i = 0; i < texts.size(); i++) {
            String s = texts.get(i);
            if (s.equals(text)) {
                RadioButton rb = (RadioButton) getChildAt(i);
                rb.setChecked(true);
                return;
            }
        }
    }

    /**找到选中的视图下标*/
    public int getCheckIndex() {
        int childCount = getChildCount();
        if (childCount == 0) return -1;
        // Returns the first checked child in order, or -1 when none is checked.
        for (int i = 0; i < childCount; i++) {
            RadioButton rb = (RadioButton) getChildAt(i);
            if (rb.isChecked()) return i;
        }
        return -1;
    }

    /**找到选中的视图里面的text*/
    public String findCheckText() {
        int checkIndex = getCheckIndex();
        // No selection gives an empty string.
        if (checkIndex == -1) return "";
        RadioButton rb = (RadioButton) getChildAt(checkIndex);
        return rb.getText().toString();
    }
}
