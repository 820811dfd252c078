/*
 * Stacks a SwipeRefreshLayout that wraps a RecyclerView and takes all spare height, with a footer
 * text below it that shows only during load-more. A pull gesture goes through SwipeRefreshLayout
 * to onRefresh; scrolling down until the last adapter item is visible calls onLoadMore. isRefresh
 * and isLoadMore keep the two from overlapping, and both stay set until setPullLoadMoreCompleted
 * clears them and hides the spinner and the footer. A layout manager must be set through
 * setLinearLayout or setGridLayout, because the load-more check only works with a
 * LinearLayoutManager.
 */
package com.pelsalix.ddmb.view.pullloadmorerecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新（SwipeRefreshLayout）+ 滑到底部加载更多的RecyclerView。
 * 刷新或加载更多时调用PullLoadMoreListener，数据回来后调用setPullLoadMoreCompleted()结束状态。
 */
public class PullLoadMoreRecyclerView extends LinearLayout {

    /** 刷新、加载更多的回调 */
    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    /** 加载更多时显示在列表下方 */
    private final TextView footerView;

    private PullLoadMoreListener listener;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new SwipeRefreshLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives the list whatever height the wrap-content footer leaves, so
        // the list shrinks when the footer appears.
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        footerView = new TextView(context);
        footerView.setText("正在加载...");
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(Color.parseColor("#999999"));
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footerView.setPadding(0, padding, 0, padding);
        // Hidden until a load-more starts.
        footerView.setVisibility(GONE);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isLoadMore) {
                    // 正在加载更多时不刷新
                    swipeRefreshLayout.setRefreshing(false);
                    // Without reaching the listener, isRefresh stays false.
                    return;
                }
                // Stays true until setPullLoadMoreCompleted, and meanwhile blocks load-more.
                isRefresh = true;
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only downward scrolling counts; RecyclerView also calls onScrolled with dy 0
                // after layout changes, and this excludes that case.
                if (dy > 0 && !isRefresh && !isLoadMore && isLastItemVisible()) {
                    // Set before the callback, so later scroll events cannot fire onLoadMore
                    // again.
                    isLoadMore = true;
                    footerView.setVisibility(VISIBLE);
                    if (listener != null) {
                        listener.onLoadMore();
                    }
                }
            }
        });
    }

    private boolean isLastItemVisible() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // With any other layout manager, or with no adapter, load-more never starts.
        if (!(lm instanceof LinearLayoutManager) || adapter == null) {
            return false;
        }
        // GridLayoutManager也是LinearLayoutManager
        int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        // With 20 items and position 19 visible this is true; for an empty adapter -1 >= -1 also
        // holds.
        return last >= adapter.getItemCount() - 1;
    }

    /** 单列列表 */
    public void setLinearLayout() {
        // Replaces any layout manager set before.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /** spanCount列的网格 */
    public void setGridLayout(int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    /** 下拉刷新圈的颜色 */
    public void setColorSchemeResources(int... colorResIds) {
        swipeRefreshLayout.setColorSchemeResources(colorResIds);
    }

    /** 加载更多时底部显示的文字 */
    public void setFooterViewText(CharSequence text) {
        footerView.setText(text);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    /** 刷新或加载更多完成 */
    public void setPullLoadMoreCompleted() {
        // One call ends either state, whichever of the two started it.
        isRefresh = false;
        isLoadMore = false;
        swipeRefreshLayout.setRefreshing(false);
        footerView.setVisibility(GONE);
    }
}
