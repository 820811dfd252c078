/*
 * Backs a ListView from a list of items. getView asks the subclass for a new row holder only when
 * the recycled row carries none, then has the subclass fill that holder for the position and
 * returns the holder's root view. The list is kept by reference, not copied, so later changes to
 * it show once the adapter is refreshed.
 */
package com.pelsalix.app.framework.core.base;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：子类用initHolder创建BaseHolder，用transactionProcessing填充每一行
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected BaseActivity mBase;
    protected List<T> mDatas;

    public BaseAdapter(BaseActivity mBase, List<T> mDatas) {
        this.mBase = mBase;
        // A null list becomes an empty one, so getCount and getmDatas never return or touch null.
        this.mDatas = mDatas != null ? mDatas : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        // 复用已有的holder，BaseHolder把自己放在根布局的tag里
        if (convertView != null && convertView.getTag() instanceof BaseHolder) {
            holder = (BaseHolder) convertView.getTag();
        } else {
            holder = initHolder(parent);
        }
        // Runs for fresh and reused holders alike, so the subclass must set every view it changes
        // for any row, or a reused row keeps the previous item's values.
        transactionProcessing(holder, position);
        return holder.getRootView();
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    /** 创建一行的holder */
    public abstract BaseHolder initHolder(ViewGroup parent);

    /** 把第position条数据填到holder上 */
    public abstract void transactionProcessing(BaseHolder mViewHolder, int position);
}
