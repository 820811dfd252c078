/*
 * Draws one tab per ViewPager page inside a horizontally scrolling strip. setViewPager registers a
 * PageListener and builds the tabs from the adapter's titles. While pages scroll, the listener
 * records the page position and offset, scrolls the strip to keep the tab centered, and requests a
 * redraw. onDraw then draws a bottom line and an indicator placed between the current tab and the
 * next one. Every page event is also passed on to the listener set through
 * setOnPageChangeListener.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：每页一个标签（文字取自PagerAdapter.getPageTitle），点击标签切换页面，
 * 选中的标签文字变色，底部指示条随页面滑动；标签放不下时可横向滚动。
 */
public class PagerSlidingTabStripExtends extends HorizontalScrollView {

    /**
     * The selected tab's text and the indicator share one color; unselected text and the bottom
     * line use the other two.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_UNDERLINE = Color.parseColor("#DDDDDD");

    /**
     * The only child of this scroll view; onDraw and scrollToChild read tab positions from it.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private final int underlineHeight;
    private final int tabPadding;

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * Written by setViewPager and PageListener and read by onDraw; the offset runs from 0 up to,
     * but not including, 1 toward the next tab.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;

    public PagerSlidingTabStripExtends(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripExtends(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the tab container to the full width when the tabs fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A view group skips onDraw unless this flag is cleared, and the indicator is drawn there.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        underlineHeight = Math.max(1, (int) density);
        tabPadding = (int) (12 * density);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
    }

    /** 绑定ViewPager，按其adapter生成标签（须在setAdapter之后调用） */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new PageListener());
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        // Tabs are built from the adapter at this point, so a pager without an adapter gets no
        // tabs.
        notifyDataSetChanged();
    }

    /** 页面变化时通知的监听器（标签栏自己已经监听ViewPager，事件转给它） */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A null adapter gives a count of 0, which leaves the container empty.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab, so the tab count still matches the page count.
            addTab(i, title == null ? "" : title);
        }
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        // 等分宽度；标签总宽超出时可横向滚动
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
    }

    private void updateTabStyles() {
        // Without a pager, tab 0 is shown as selected.
        int selected = pager == null ? 0 : pager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    private void scrollToChild(int position, float offset) {
        // With no tabs, getChildAt would return null.
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        // Centers the tab, shifted by the scroll offset. For example, a tab with left 300 and
        // width 100, offset 0.5, in a strip 400 wide gives 300 + 50 - 150 = 200.
        // HorizontalScrollView clamps the result to its scroll range.
        int target = tab.getLeft() + (int) (tab.getWidth() * offset) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(target, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // The layout editor and an empty strip draw nothing extra.
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();

        // 底部细线
        paint.setColor(COLOR_UNDERLINE);
        // The line spans the container's full width, which may be wider than the visible part.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        // 指示条：在当前标签和下一个标签之间按滑动比例插值
        View current = tabsContainer.getChildAt(currentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        // Example: offset 0.25, current tab 0 to 100, next tab 100 to 220. The indicator then runs
        // from 25 to 0.25*220 + 0.75*100 = 130. The last tab has no next tab, so it is never
        // interpolated.
        if (currentPositionOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        paint.setColor(COLOR_SELECTED);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Scroll events for positions without a tab are not applied to the strip, but they
            // still reach the delegate.
            if (position < tabsContainer.getChildCount()) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                scrollToChild(position, positionOffset);
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only the text colors change here; the indicator follows the scroll events.
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling stops, the state snaps to the current item so that no leftover
                // offset shifts the indicator.
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
