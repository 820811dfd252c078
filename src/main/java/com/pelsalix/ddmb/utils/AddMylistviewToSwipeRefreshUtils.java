/*
 * Wraps a MyListView in a new SwipeRefreshLayout tinted with the shineblue color. A
 * pull-to-refresh gesture resets the list's start to 0 and then calls requestRefreshData, so
 * subclasses supply only the reload request.
 */
package com.pelsalix.ddmb.utils;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;

/**
 * 下拉刷新包含MyListView的视图
 */
public abstract class AddMylistviewToSwipeRefreshUtils {
    public View addMyListView(final MyListView mlv){
        SwipeRefreshLayout swipeRefreshLayout = new SwipeRefreshLayout(UIUtils.getContext());
        swipeRefreshLayout.addView(mlv);
        swipeRefreshLayout.setColorSchemeColors(UIUtils.getResources().getColor(R.color.shineblue));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reset runs before requestRefreshData, so the subclass's request sees a start
                // of 0.
                mlv.setStart(0);
                requestRefreshData();
            }
        });
        return swipeRefreshLayout;
    }

    public abstract void requestRefreshData();
}
