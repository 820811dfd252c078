/*
 * Turns a free height into an exact one derived from the width, then lets RelativeLayout measure
 * its children against that height. Any other pair of measure specs passes through unchanged.
 */
package com.pelsalix.ddmb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 按宽高比决定高度的RelativeLayout：宽度确定、高度未写死时，高度 = 宽度 / RATIO（轮播图用）。
 */
public class RatioLayout extends RelativeLayout {

    /** 宽:高 = 2:1 */
    private static final float RATIO = 2f;

    public RatioLayout(Context context) {
        super(context);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Rounds half up: a width of 1080 gives 540, and 1081 gives 540.5 + 0.5 = 541.
            int height = (int) (width / RATIO + 0.5f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
