/*
 * Lays children out in wrapping rows in two passes that FlowRadioGroup also uses. measureLines
 * measures each visible child and splits the children into rows in the caller's list, and
 * layoutLines later positions those same rows. The lines field carries this state from onMeasure
 * to onLayout, so layout depends on a measure having run first. Children are centered vertically
 * in their row. With averaging on, each row is stretched to the full inner width by re-measuring
 * its children at a wider exact size.
 */
package com.pelsalix.ddmb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子视图从左到右排列，一行放不下时换行。
 * isHorizontalAverage()为true时，每行剩余的宽度平均分给该行的子视图（子视图被拉宽）。
 */
public class FlowLayout extends ViewGroup {

    /** 同一行内子视图的水平间距(px) */
    private int horizontalSpacing = 0;
    /** 行与行的垂直间距(px) */
    private int verticalSpacing = 0;

    /** 上次测量得到的各行（每行的子视图） */
    private final List<List<View>> lines = new ArrayList<List<View>>();

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        requestLayout();
    }

    /** 是否把每行剩余的宽度平分给该行的子视图，子类可覆盖 */
    public boolean isHorizontalAverage() {
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = measureLines(this, widthMeasureSpec, heightMeasureSpec, horizontalSpacing, verticalSpacing, lines);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // r - l is this view's own width, so averaging fills the space between its left and right
        // padding.
        layoutLines(this, lines, r - l, horizontalSpacing, verticalSpacing, isHorizontalAverage());
    }

    /**
     * 测量parent的子视图并按宽度分行，结果放入lines；返回parent应有的宽和高。FlowRadioGroup也用它。
     */
    static int[] measureLines(ViewGroup parent, int widthMeasureSpec, int heightMeasureSpec,
                              int hSpacing, int vSpacing, List<List<View>> lines) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int padH = parent.getPaddingLeft() + parent.getPaddingRight();
        int padV = parent.getPaddingTop() + parent.getPaddingBottom();
        // With no width limit, every child goes on a single row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - padH;

        lines.clear();
        List<View> line = new ArrayList<View>();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // GONE children are neither measured nor placed, so they take no space and add no
            // spacing.
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = child.getLayoutParams();
            // Children are measured against the parent spec minus padding, so a match_parent child
            // gets the full inner width.
            child.measure(getChildMeasureSpec(widthMeasureSpec, padH, lp.width),
                    getChildMeasureSpec(heightMeasureSpec, padV, lp.height));
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // Example: with a limit of 300, spacing of 10 and children 100 wide, the second child
            // needs 210 and fits, but the third needs 320, exceeds 300 and starts a new row.
            int needed = line.isEmpty() ? cw : lineWidth + hSpacing + cw;
            // A child wider than the limit is still placed when its row is empty, so it sits alone
            // on that row and may overflow it.
            if (!line.isEmpty() && needed > maxLineWidth) {
                // 换行
                lines.add(line);
                usedWidth = Math.max(usedWidth, lineWidth);
                // vSpacing is added only between rows, never after the last one.
                totalHeight += lineHeight + vSpacing;
                line = new ArrayList<View>();
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, ch);
            }
            line.add(child);
        }
        if (!line.isEmpty()) {
            lines.add(line);
            usedWidth = Math.max(usedWidth, lineWidth);
            totalHeight += lineHeight;
        }

        // EXACTLY uses the given size. Otherwise the width is the widest row plus padding, capped
        // by the AT_MOST limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + padH;
        if (widthMode == MeasureSpec.AT_MOST) width = Math.min(width, widthSize);
        int height = resolveSize(totalHeight + padV, heightMeasureSpec);
        return new int[]{width, height};
    }

    /** 按measureLines分好的行摆放子视图；average为true时每行剩余宽度平分给该行的子视图 */
    static void layoutLines(ViewGroup parent, List<List<View>> lines, int width,
                            int hSpacing, int vSpacing, boolean average) {
        int available = width - parent.getPaddingLeft() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        for (List<View> line : lines) {
            int lineWidth = 0;
            int lineHeight = 0;
            for (View child : line) {
                lineWidth += child.getMeasuredWidth();
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
            lineWidth += hSpacing * (line.size() - 1);
            int extra = 0;
            if (average && available > lineWidth) {
                // Integer division leaves any remainder at the row's right end. Example: with 300
                // available and two 100-wide children spaced 10 apart, extra is 45, each child
                // becomes 145, and the row fills exactly 300.
                extra = (available - lineWidth) / line.size();
            }
            int left = parent.getPaddingLeft();
            for (View child : line) {
                int cw = child.getMeasuredWidth() + extra;
                int ch = child.getMeasuredHeight();
                if (extra > 0) {
                    // Re-measuring at the stretched exact size lets the child lay out its content
                    // for the wider bounds. It is skipped when extra is zero, which keeps the
                    // earlier measurement.
                    child.measure(MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY));
                }
                // 同一行内垂直居中
                int childTop = top + (lineHeight - ch) / 2;
                child.layout(left, childTop, left + cw, childTop + ch);
                left += cw + hSpacing;
            }
            top += lineHeight + vSpacing;
        }
    }
}
