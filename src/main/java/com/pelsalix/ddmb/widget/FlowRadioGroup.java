/*
 * A RadioGroup whose linear measure and layout are replaced by FlowLayout's row wrapping, with
 * zero spacing and no width averaging. Checked-state handling stays with RadioGroup.
 */
package com.pelsalix.ddmb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式排列的RadioGroup：单选按钮从左到右排列，放不下时换行；单选逻辑沿用RadioGroup。
 */
public class FlowRadioGroup extends RadioGroup {

    /**
     * Rows from the latest onMeasure, read back by onLayout. Each instance owns its own list
     * because the FlowLayout helpers are static.
     */
    private final List<List<View>> lines = new ArrayList<List<View>>();

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = FlowLayout.measureLines(this, widthMeasureSpec, heightMeasureSpec, 0, 0, lines);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        FlowLayout.layoutLines(this, lines, r - l, 0, 0, false);
    }
}
