/*
 * Base for one list row: the constructor builds the row view and puts the holder into its tag, and
 * setData stores the item and calls refreshView. initView runs inside this constructor, before any
 * subclass field initializers, so it can't rely on subclass fields being set.
 */
package com.pelsalix.zn.base;

import android.view.View;

/**
 * 列表一行的视图持有者：创建时调用initView并把自己放进根布局的tag，setData后refreshView
 */
public abstract class BaseHolder<T> {

    protected View mRootView;
    protected T mData;
    private int mPosition;

    public BaseHolder() {
        mRootView = initView();
        // The tag is how BaseAdapter recognizes and reuses this holder.
        mRootView.setTag(this);
    }

    public View getRootView() {
        return mRootView;
    }

    public void setData(T data) {
        mData = data;
        refreshView();
    }

    public T getData() {
        return mData;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    /** 创建一行的视图 */
    protected abstract View initView();

    /** 用mData刷新视图 */
    public abstract void refreshView();
}
