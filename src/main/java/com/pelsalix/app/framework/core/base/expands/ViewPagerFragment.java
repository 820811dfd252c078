/*
 * Fragment base that fills a ViewPager with a fixed set of views and registers itself for page,
 * radio-group and click events. initDefaultViewPager replaces the stored view list and calls
 * setUpMyViewPager. That method finds the pager in viewRoot and gives it a new adapter whose
 * titles come from the given array. The listener callbacks here are empty so that subclasses can
 * override them.
 */
package com.pelsalix.app.framework.core.base.expands;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.pelsalix.app.framework.myview.myviewpager.MyViewPager;
import com.pelsalix.app.framework.myview.myviewpager.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewPagerFragment extends ListFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    /**
     * Found inside viewRoot, so setup must happen after onCreateView.
     */
    protected ViewPager myViewPager = null;
    protected MyViewPagerAdapter myViewPagerAdapter = null;

    /**
     * Reused across calls: initDefaultViewPager clears and refills it, and each new adapter is
     * given it.
     */
    protected List<View> myViews = null;

    public ViewPagerFragment() {
        super();
    }

    @Override
    public void onClick(View v) {

    }

    public void setUpMyViewPager(int myViewPagerId, final String... titleNames) {
        // The cast requires the view with this id to be a MyViewPager.
        this.myViewPager = (MyViewPager) viewRoot.findViewById(myViewPagerId);
        myViewPagerAdapter = new MyViewPagerAdapter(myViews) {
            @Override
            public CharSequence getPageTitle(int position) {
                // With titles, the position indexes the array, so it needs at least one entry per
                // page; a null or empty array uses the adapter's default.
                return titleNames != null && titleNames.length != 0 ? titleNames[position]
                        : super.getPageTitle(position);
            }
        };
        this.myViewPager.setAdapter(myViewPagerAdapter);
        // Registers this fragment, so subclasses' onPageSelected overrides receive the selection
        // events.
        this.myViewPager.setOnPageChangeListener(this);
    }

    public void initDefaultViewPager(int myViewPagerId, String[] pageTitleName, View... views) {
        if (this.myViews == null) {
            this.myViews = new ArrayList<View>();
        }
        if (myViews.size() > 0) {
            myViews.clear();
        }
        for (int i = 0; i < views.length; i++) {
            this.myViews.add(views[i]);
        }
        // Each call builds a new adapter over the new view list and titles so the pager rebuilds
        // its pages.
        setUpMyViewPager(myViewPagerId, pageTitleName);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }
}
