/*
 * Single-line text view that keeps scrolling as a marquee without focus. The constructor sets the
 * marquee options, and isFocused always reports true.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字：单行，内容超出宽度时不需要获得焦点也一直滚动。
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat without end.
        setMarqueeRepeatLimit(-1);
        // Horizontal scrolling keeps the text on one unbroken line so that it can scroll.
        setHorizontallyScrolling(true);
    }

    /** 跑马灯只在获得焦点时滚动，这里始终当作已获得焦点 */
    @Override
    public boolean isFocused() {
        return true;
    }
}
