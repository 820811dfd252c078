/*
 * Passes a list of page views straight to MyViewPagerAdapter and adds nothing of its own.
 */
package com.pelsalix.ddmb.module.trade;

import android.view.View;

import com.pelsalix.app.framework.myview.myviewpager.MyViewPagerAdapter;

import java.util.List;

/**
 * 以一组View为页面的PagerAdapter，页面标题由使用者重写getPageTitle给出
 */
public class BasePagerAdapter extends MyViewPagerAdapter {

    public BasePagerAdapter(List<View> views) {
        super(views);
    }
}
