/*
 * A page of a ViewPager inside a BaseFragment that can also act as the listener of a MyListView
 * and of an inner ViewPager. Its view is built once, in the constructor. Each time the page is
 * shown, initData refreshes the title, but it loads data only on the first visit or after
 * setHasInitData(false). Requests the page starts are registered through addHandler and cancelled
 * together by cancelRequest, which then lets the subclass reset loading states in onRequestCancel.
 */
package com.pelsalix.app.framework.core.base;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.lidroid.xutils.http.HttpHandler;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.myview.mylistview.MyListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * ViewPager中的一页：由所在的BaseFragment创建，创建时即调用initView，
 * 每次切换到这一页时initData处理标题，第一次（或setHasInitData(false)之后）加载数据。
 * 页中有列表或内层ViewPager时，本页可直接作为它们的监听，子类只重写需要的回调。
 */
public abstract class BasePager implements MyListView.OnMyListViewListener, ViewPager.OnPageChangeListener {

    public BaseFragment baseFg;
    public BaseActivity baseAt;

    protected View mView;

    private boolean hasInitData = false;

    /** 本页发出、离开本页时要取消的请求 */
    private final List<HttpHandler<?>> handlers = new ArrayList<HttpHandler<?>>();

    public BasePager(BaseFragment baseFg) {
        this.baseFg = baseFg;
        // When the fragment's base field is null, this falls back to the fragment's activity, and
        // the cast assumes that activity is a BaseActivity.
        this.baseAt = baseFg.base != null ? baseFg.base : (BaseActivity) baseFg.getActivity();
        // The view is built here: subclasses' constructors (OrderPager) use what initView sets up.
        initView();
    }

    public View getRootView() {
        return mView;
    }

    /** 切换到本页时调用 */
    public void initData() {
        initTitle();
        if (!hasInitData) {
            hasInitData = true;
            loadData();
        }
    }

    /** 设为false后下次initData会重新加载数据 */
    public void setHasInitData(boolean hasInitData) {
        this.hasInitData = hasInitData;
    }

    /** 记下本页的请求，切换到别的页时由cancelRequest取消 */
    protected void addHandler(HttpHandler<?> handler) {
        if (handler != null) {
            handlers.add(handler);
        }
    }

    /** 取消本页还没完成的请求，有请求被取消时回调onRequestCancel */
    public void cancelRequest() {
        boolean cancelled = false;
        // Every handler not yet reported as cancelled is cancelled and counted. The list is
        // cleared either way, so this method never cancels the same handler twice.
        for (HttpHandler<?> handler : handlers) {
            if (!handler.isCancelled()) {
                handler.cancel();
                cancelled = true;
            }
        }
        handlers.clear();
        if (cancelled) {
            onRequestCancel();
        }
    }

    /** 请求被取消后调用，子类在这里收起刷新等状态 */
    protected void onRequestCancel() {
    }

    @Override
    public void onRefresh(MyListView myListView) {
        // 刷新从第一条开始
        myListView.setStart(0);
        // The refresh time uses the same pattern as STD.DEFAULT_PATTERN.
        myListView.setRefreshTime(STD.dts("yyyy-MM-dd HH:mm:ss", new Date()));
        myListView.setDataGet(false);
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        // 加载更多从下一页开始
        myListView.setStart(myListView.getNextStart());
        myListView.setDataGet(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** 创建mView */
    protected abstract void initView();

    /** 设置标题 */
    protected abstract void initTitle();

    /** 处理标题栏事件 */
    public abstract void handleTitleEvent();

    /** 加载数据 */
    protected abstract void loadData();
}
