/*
 * Generic list adapter that keeps its rows in mDatas and leaves each row's view to a BaseHolder
 * from getHolder. getView reuses the holder stored in a recycled view's tag, sets its position and
 * item, and the holder then refreshes itself. Built with a list view, the adapter registers itself
 * as that view's item click listener.
 */
package com.pelsalix.zn.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用适配器：每一行由getHolder创建的BaseHolder显示；传入列表控件时同时作为它的条目点击监听
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter implements AdapterView.OnItemClickListener {

    protected List<T> mDatas;
    protected AbsListView mListView;

    public BaseAdapter(List<T> datas) {
        this(null, datas);
    }

    public BaseAdapter(AbsListView listView, List<T> datas) {
        // A null list becomes an empty one, so getCount and getItem never meet null.
        mDatas = datas != null ? datas : new ArrayList<T>();
        mListView = listView;
        if (listView != null) {
            // Registering here means a subclass only overrides onItemClick to handle clicks.
            listView.setOnItemClickListener(this);
        }
    }

    public List<T> getData() {
        return mDatas;
    }

    public void setData(List<T> datas) {
        mDatas = datas != null ? datas : new ArrayList<T>();
        notifyDataSetChanged();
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
        BaseHolder<T> holder;
        // BaseHolder puts itself in its root view's tag, so this check tells a reusable row from a
        // foreign view.
        if (convertView != null && convertView.getTag() instanceof BaseHolder) {
            holder = (BaseHolder<T>) convertView.getTag();
        } else {
            holder = getHolder();
        }
        // Position is set before the data because setData calls refreshView, which may read it.
        holder.setPosition(position);
        holder.setData(getItem(position));
        // On reuse this is the same convertView that came in.
        return holder.getRootView();
    }

    /**
     * 条目点击，子类按需重写；position包含列表的头布局
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 默认不处理
    }

    /** 创建一行的holder */
    protected abstract BaseHolder<T> getHolder();
}
