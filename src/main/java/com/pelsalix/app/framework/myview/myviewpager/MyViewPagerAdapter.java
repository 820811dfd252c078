/*
 * Serves a list of ready-made Views as pager pages: each page's key object is the View itself,
 * added to the container on instantiate and removed on destroy, and replacing the list triggers a
 * full rebuild.
 */
package com.pelsalix.app.framework.myview.myviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 以一组View为页面的PagerAdapter
 */
public class MyViewPagerAdapter extends PagerAdapter {

    /**
     * Never null: both the constructor and setmListViews replace null with an empty list.
     */
    private List<View> mListViews;

    public MyViewPagerAdapter(List<View> mListViews) {
        this.mListViews = mListViews != null ? mListViews : new ArrayList<View>();
    }

    public void setmListViews(List<View> mListViews) {
        this.mListViews = mListViews != null ? mListViews : new ArrayList<View>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // 0 for an empty list, so the pager shows no pages.
        return mListViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page View as its key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mListViews.get(position);
        // 同一个View不能有两个父布局
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // 页面列表换了以后全部重建
        return POSITION_NONE;
    }
}
