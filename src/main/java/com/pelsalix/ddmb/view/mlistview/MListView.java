/*
 * Handles pull-to-refresh without a header row. While the list is at the top, downward moves grow
 * pullDistance. dispatchDraw then shifts the rows down by that amount and paints a hint in the
 * gap. Releasing past refreshDistance locks the list into the refreshing state and calls
 * onRefresh; stopRefresh ends that state. Load-more uses a footer that cannot be selected and
 * starts either when the footer text is tapped or when scrolling stops with the last position
 * visible. The loading, refreshing and noData flags, the footer's visibility and pullDistance are
 * the state these paths share; updateFooter turns loading and noData into the footer text.
 */
package com.pelsalix.ddmb.view.mlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 下拉：列表在顶部时向下拉超过REFRESH_DISTANCE后松手，调用onRefresh（提示文字画在列表顶部，不占列表行，
 * 所以item的position与数据下标一致）。
 * 加载更多：滑到底部或点击底部的“加载更多”，调用onLoadMore；hasNoData(true)后底部显示“没有更多数据了”，不再加载。
 * 数据回来后调用stopRefresh/stopLoadMore结束状态，checkListViewFooterVisiable按条数决定是否显示底部。
 */
public class MListView extends ListView implements AbsListView.OnScrollListener {

    /** 刷新、加载更多的回调 */
    public interface IListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** 手指移动距离除以它得到下拉距离 */
    private static final float PULL_RATIO = 2f;

    private IListViewListener listViewListener;

    private final LinearLayout footerContainer;
    private final TextView footerTv;

    /**
     * 60dp, for example 180px at density 3; it is both the release threshold and the gap height
     * kept while refreshing.
     */
    private final int refreshDistance;
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean pullRefreshEnable = true;
    private boolean refreshing = false;
    private boolean loading = false;
    private boolean noData = false;

    /** 当前下拉距离(px) */
    private float pullDistance = 0;
    /**
     * -1 means no touch start has been recorded; it is set on DOWN and cleared on UP or CANCEL.
     */
    private float lastY = -1;

    public MListView(Context context) {
        this(context, null);
    }

    public MListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        refreshDistance = (int) (60 * density);
        hintPaint.setColor(Color.parseColor("#999999"));
        hintPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));

        // 底部：外层容器始终存在，隐藏时只隐藏里面的文字，这样底部不占高度
        footerContainer = new LinearLayout(context);
        // Only this text view's visibility changes later; startLoadMore also checks it, so hiding
        // it turns load-more off.
        footerTv = new TextView(context);
        footerTv.setGravity(Gravity.CENTER);
        footerTv.setTextColor(Color.parseColor("#999999"));
        int padding = (int) (12 * density);
        footerTv.setPadding(0, padding, 0, padding);
        footerContainer.addView(footerTv, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        footerTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Not selectable and with no data object; it is added in the constructor, so it is already
        // in place before any adapter is set.
        addFooterView(footerContainer, null, false);
        updateFooter();

        // The list is its own scroll listener, so the bottom check in onScrollStateChanged
        // receives scroll states.
        super.setOnScrollListener(this);
    }

    public void setListViewListener(IListViewListener listViewListener) {
        this.listViewListener = listViewListener;
    }

    /** 是否允许列表自己的下拉刷新 */
    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
        if (!enable) {
            // Drops any partial pull so the rows are not left shifted once pull handling is off.
            pullDistance = 0;
            invalidate();
        }
    }

    /** true：没有更多数据，底部显示“没有更多数据了”且不再加载；false：还可以加载更多 */
    public void hasNoData(boolean noData) {
        this.noData = noData;
        updateFooter();
    }

    /** 结束刷新状态 */
    public void stopRefresh() {
        // Clearing refreshing brings back pull handling in onTouchEvent and stops the touch shift
        // in dispatchTouchEvent; pullDistance 0 moves the rows back up and removes the hint.
        refreshing = false;
        pullDistance = 0;
        invalidate();
    }

    /** 结束加载更多状态 */
    public void stopLoadMore() {
        loading = false;
        updateFooter();
    }

    /** 数据少于minCount条（一屏放得下）时隐藏底部，否则显示 */
    public void checkListViewFooterVisiable(List<?> list, int minCount) {
        // For example, with minCount 10 a list of 6 hides the footer text and so also blocks
        // load-more.
        footerTv.setVisibility(list.size() < minCount ? View.GONE : View.VISIBLE);
    }

    private void updateFooter() {
        // loading takes priority, so "loading" text shows even after noData has been set.
        if (loading) {
            footerTv.setText("正在加载...");
        } else if (noData) {
            footerTv.setText("没有更多数据了");
        } else {
            footerTv.setText("加载更多");
        }
    }

    private void startLoadMore() {
        // Any one of these blocks a start, so load-more never overlaps a refresh or a load already
        // under way.
        if (loading || refreshing || noData || footerTv.getVisibility() != View.VISIBLE) {
            return;
        }
        // loading is set before the callback, so further scroll stops or taps are ignored until
        // stopLoadMore.
        loading = true;
        updateFooter();
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停在最后一行（底部）时自动加载更多
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            // getCount includes the footer, so the last position is the footer row itself; the
            // trigger means the footer has scrolled into view.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 只在停止滚动时判断是否到底（见onScrollStateChanged）
    }

    private boolean atTop() {
        // At the top means position 0 is first and its top is not above the padding; an empty list
        // also counts as at the top.
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While disabled or refreshing, touches go to the plain ListView.
        if (!pullRefreshEnable || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If no DOWN was recorded, the first MOVE only sets the reference point, so its
                // delta is 0.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Handles the move when already pulled, or when pulling downward at the top; an
                // upward move with nothing pulled scrolls the list normally.
                if (atTop() && (pullDistance > 0 || deltaY > 0)) {
                    // Halves the finger travel, so 100px down adds 50px; moving up shrinks the
                    // pull, clamped at 0, before the list starts scrolling.
                    pullDistance = Math.max(0, pullDistance + deltaY / PULL_RATIO);
                    invalidate();
                    if (pullDistance > 0) {
                        // 下拉过程中列表不滚动，并取消列表对这次按下的点击、长按处理
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                // Only UP past the threshold starts a refresh; a CANCEL lets the pull fall back to
                // zero. The gap is then held at exactly refreshDistance.
                if (pullDistance >= refreshDistance && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    pullDistance = refreshDistance;
                    invalidate();
                    if (listViewListener != null) {
                        listViewListener.onRefresh();
                    }
                    // The UP is not passed to the list; the CANCEL it was sent earlier during the
                    // pull already cleared any pending click.
                    return true;
                }
                if (pullDistance > 0) {
                    pullDistance = 0;
                    invalidate();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Coordinates are shifted only while refreshing; during an ongoing pull the list gets its
        // normal coordinates, because onTouchEvent handles those moves.
        if (!refreshing || pullDistance <= 0) {
            return super.dispatchTouchEvent(ev);
        }
        // 刷新中列表内容画在下移pullDistance的位置，触摸坐标同样换算过去
        float offset = pullDistance;
        // With a 180px gap, a touch at y 300 reaches the list at 120, where that row is drawn; the
        // offset is undone afterwards so callers see the original event.
        ev.offsetLocation(0, -offset);
        boolean handled = super.dispatchTouchEvent(ev);
        ev.offsetLocation(0, offset);
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (pullDistance <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // 下拉时列表内容下移pullDistance，上方空出的地方画提示文字
        String hint = refreshing ? "正在刷新..." : pullDistance >= refreshDistance ? "松开刷新" : "下拉刷新";
        Paint.FontMetrics fm = hintPaint.getFontMetrics();
        // Centres the hint in the gap: with a 180px gap, ascent -33 and descent 9, the baseline is
        // at 102 and the text spans 69 to 111 around 90.
        canvas.drawText(hint, getWidth() / 2f, pullDistance / 2 - (fm.ascent + fm.descent) / 2, hintPaint);
        // save and restore keep the translation limited to drawing the children.
        int save = canvas.save();
        canvas.translate(0, pullDistance);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
