/*
 * A FlowLayout of checkboxes, one per string, each inflated from the same layout. init keeps the
 * texts list so a checkbox can be found by its text, with list index j standing for child j. Other
 * methods set or read checked state by child index and join the checked labels into one
 * comma-separated string.
 */
package com.pelsalix.ddmb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;

import java.util.ArrayList;
import java.util.List;

/**可添加多个checkbox的自定义布局*/
public class ZnybCheckBoxs extends FlowLayout {

    /**各成员的text存储ArrayList*/
    private List<String> texts;

    public ZnybCheckBoxs(Context context) {
        super(context);
    }

    public ZnybCheckBoxs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Appends children rather than replacing them. texts refers to the list passed here, so index
     * j in it matches child j only when the layout started empty.
     */
    public void init(List<String> texts) {
        setVerticalSpacing(UIUtils.dip2px(8));
        setHorizontalSpacing(0);
        this.texts = texts;
        if (!ArrayUtils.isEmpty(texts)) {
            for (String text : texts) addView(createCb(text));
        }
    }

    private CheckBox createCb(String text) {
        CheckBox cb = (CheckBox) View.inflate(getContext(), R.layout.widget_znybcb_cb, null);
        cb.setText(text);
        return cb;
    }

    /**根据下标选中*/
    public void checkIndexs(int... indexs) {
        if (getChildCount() == 0) return;
        for (int i = 0; i < indexs.length; i++) {
            // Skips out-of-range indexes without error. It only checks boxes and never unchecks
            // the others.
            if (indexs[i] < 0 || indexs[i] >= getChildCount()) continue;
            CheckBox cb = (CheckBox) getChildAt(indexs[i]);
            cb.setChecked(true);
        }
    }

    /**根据文本选中对应的视图*/
    public void checkIndexsByTexts(String... checkTexts) {
        if (ArrayUtils.isEmpty(texts) || checkTexts == null || checkTexts.length == 0) return;
        for (int i = 0; i < checkTexts.length; i++) {
            for (int j = 0; j < texts.size(); j++) {
                // For each text, checks only the first child with an equal label; texts with no
                // match are ignored.
                if (texts.get(j).equals(checkTexts[i])) {
                    CheckBox cb = (CheckBox) getChildAt(j);
                    cb.setChecked(true);
                    break;
                }
            }
        }
    }

    /**获得所有选中对应的下标*/
    public List<Integer> getCheckIndexs() {
        List<Integer> indexs = null;
        // Returns null, not an empty list, when there are no children. With children but none
        // checked, the list is empty.
        if (getChildCount() == 0) return indexs;
        indexs = new ArrayList<Integer>();
        for (int i = 0; i < getChildCount(); i++) {
            CheckBox cb = (CheckBox) getChildAt(i);
            if (cb.isChecked()) indexs.add(i);
        }
        return indexs;
    }

    /**找到选中的所有视图里面的text,多个以逗号隔开*/
    public String findCheckTexts() {
        String s = "";
        List<Integer> indexs = getCheckIndexs();
        // Covers both the null and the empty result.
        if (ArrayUtils.isEmpty(indexs)) return s;

        StringBuffer sb = new StringBuffer();
        for (int i : indexs) {
            CheckBox cb = (CheckBox) getChildAt(i);
            sb.append(cb.getText().toString());
            sb.append(",");
        }
        // Drops the trailing comma: checked "A" and "C" build "A,C," and return "A,C".
        s = sb.substring(0, sb.length() - 1);
        return s;
    }
}
