/*
 * Wraps a ScrollView for pull-to-refresh and reports when a pull may start or end. A pull may
 * start only when the ScrollView is at its top, and may end only once it has scrolled to the
 * bottom of its first child.
 */
package com.pelsalix.app.framework.myview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 包住一个ScrollView的下拉刷新控件，addView的子控件放进ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // A new ScrollView is built in code and given a fixed id, so its view state can be saved
        // and restored by that id.
        ScrollView scrollView = new ScrollView(context);
        scrollView.setId(com.pelsalix.app.framework.myview.R.id.scrollview);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Ready only at the very top; any downward scroll, even one pixel, blocks a pull from the
        // start.
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View scrollViewChild = mRefreshableView.getChildAt(0);
        if (scrollViewChild != null) {
            // Compares against this wrapper's height. For example, with a child 1000 px tall and a
            // wrapper 400 px tall, it is ready once scrollY reaches 600.
            return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        // With no child there is nothing to reach the end of, so a pull from the end never starts.
        return false;
    }
}
