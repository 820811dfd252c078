/*
 * Tag cloud built on FlowLayout: init sets the vertical and horizontal spacing and adds one
 * inflated TextView per string.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.widget.FlowLayout;

import java.util.List;

/**
 * 标签
 */

public class ZnybButView extends FlowLayout {
    private List<String> texts;

    public ZnybButView(Context context) {
        super(context);
    }

    public ZnybButView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call after construction; a null or empty list adds nothing, and existing children are not
     * removed, so calling again appends further tags.
     */
    public void init(List<String> texts) {

        setVerticalSpacing(UIUtils.dip2px(8));
        setHorizontalSpacing(UIUtils.dip2px(5));
        this.texts = texts;
        if (!ArrayUtils.isEmpty(texts)) {
            for (String text : texts) {
                addView(createCb(text));
            }
        }

    }

    @Override
    public boolean isHorizontalAverage() {
        return false;
    }

    private TextView createCb(String text) {

        // Inflated with a null parent, so the root of view_anyb_but must be a TextView for this
        // cast to succeed.
        TextView cb = (TextView) View.inflate(getContext(), R.layout.view_anyb_but, null);
        cb.setText(text);
        return cb;

    }

}
