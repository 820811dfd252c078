/*
 * A plain ViewPager subclass: both constructors only forward their arguments, so all paging
 * behaviour is ViewPager's own.
 */
package com.pelsalix.app.framework.myview.myviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPagerFragment使用的ViewPager，页面由MyViewPagerAdapter提供
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
