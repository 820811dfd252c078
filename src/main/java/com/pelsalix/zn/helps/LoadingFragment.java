/*
 * Base fragment that wraps its content in a LoadingView. initContent builds the LoadingView with
 * callbacks into the subclass's load, reloading and success view. It attaches the LoadingView
 * either to the root or to a container the subclass names, then asks the subclass for its success
 * view and runs viewStart. show() forwards to the LoadingView once it exists.
 */
package com.pelsalix.zn.helps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.pelsalix.app.framework.core.base.expands.ListFragment;
import com.pelsalix.app.framework.myview.pulltorefresh.PullToRefreshBase;
import com.pelsalix.public_zn.R;
import com.pelsalix.zn.widget.LoadingView;

/**
 * 封装aFragment中带loading加载效果的操作
 * 
 * 
 */
public abstract class LoadingFragment extends ListFragment {

    // 加载ListView的view
    protected LoadingView loadingView;

    // 成功加载时该加载的view
    private View successView;

    @Override
    protected View createRootView() {

        return base.inflate(R.layout.view_share_fl);
    }

    /**
     * The anonymous createSuccedView reads successView when it is called, so it only sees a view
     * after the assignment near the end of this method.
     */
    @Override
    public void initContent() {
        // 初始化加载的view
        loadingView = new LoadingView(base) {
            /**
             * 创建成功的view
             *
             * @return
             */
            @Override
            public View createSuccedView() {
                // 在这里返回一个成功的view,让LodinPager主动去调用
                // 创建服务器请求成功以后创建的相应的View视图
                return successView;
            }

            /**
             * 得到服务器请求数据
             *
             * @return
             */
            @Override
            public LoadResult load() {
                return LoadingFragment.this.load();
            }

            /**
             * 重新加载操作
             */
            @Override
            public void reloading(PullToRefreshBase<ScrollView> refreshView) {
                // Marks the status as unloaded before handing over, so the subclass's reload
                // starts from an unloaded state.
                setmStatus(LoadingView.LoadResult.UNLOADED.getValue());
                LoadingFragment.this.reloading();

            }
        };

        // 得到加载界面的id
        int loadingLayoutId = loadingLayoutId();

        // The -1, -1 sizes are MATCH_PARENT, so the LoadingView fills its parent.
        if (loadingLayoutId == 0) {
            ((ViewGroup) viewRoot).addView(loadingView, -1, -1);
        } else {
            // The id must name a ViewGroup inside viewRoot; otherwise the lookup gives null or the
            // cast fails.
            ViewGroup loadingContainer = (ViewGroup) viewRoot
                    .findViewById(loadingLayoutId);
            loadingContainer.addView(loadingView, -1, -1);
        }

        // 创建成功时的视图
        successView = createSuccedView();

        // 视图开始的时候
        viewStart();
    }

    /**
     * 重新加载
     */
    public abstract void reloading();

    /**
     * 加载成功的视图
     *
     * @return
     */
    public abstract View createSuccedView();

    /**
     * 得到数据
     *
     * @return
     */
    public abstract LoadingView.LoadResult load();

    /**
     * 得到加载页的布局id，为0，表示不需要把加载页在父容器中刷新，为view_share_fl
     *
     * @return
     */
    public abstract int loadingLayoutId();

    /**
     * 视图加载的时候一些初始化操作
     */
    public abstract void viewStart();

    /**
     * 显示加载中
     */
    public void show() {
        // Does nothing until initContent has created the LoadingView.
        if (loadingView != null)
            loadingView.show();
    }
}
