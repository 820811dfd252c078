/*
 * Pager fragment with two pages switched by a radio group in the title bar: platform announcements
 * (NewsPager) at index 0 and SMS notifications (SysNotifyPager) at index 1. create passes the
 * start page in the Bundle, and initSelfContent opens it. refreshWhichPager either reloads the
 * visible page or marks the other one as not loaded and switches to it.
 */
package com.pelsalix.ddmb.module.homes;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.core.base.expands.BasePagerFragment;
import com.pelsalix.ddmb.R;
import com.pelsalix.zn.helps.LoadingPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台公告与短信通知
 */
public class NotifyFragment extends BasePagerFragment {
    /**
     * PAGE_NEWS and PAGE_NOTIFY match the order of the pagers added in initPagers.
     */
    private static final String PAGE = "page";
    public static final int PAGE_NEWS = 0;
    public static final int PAGE_NOTIFY = 1;
    @ViewInject(R.id.st_rgp_two)
    private RadioGroup rgp;
    @ViewInject(R.id.st_rb_left)
    private RadioButton lrb;
    @ViewInject(R.id.st_rb_right)
    private RadioButton rightRb;
    private View titleView;

    @Override
    public void initTitleBar() {
        // The title view is inflated and injected only once and reused when the title bar is set
        // again.
        if (titleView == null) {
            titleView = View.inflate(base, R.layout.view_titile_notifv, null);
            // Injection fills rgp, lrb and rightRb from the title view, not from the fragment
            // layout.
            ViewUtils.inject(this, titleView);
            lrb.setText("平台公告");
            rightRb.setText("短信通知");
            setRgpModel(rgp);
        }
        base.backBtnTitleBarView(titleView);
    }

    @Override
    protected void initSelfContent() {
        Bundle arguments = getArguments();
        int page = 0;
        if(arguments != null) {
            page = arguments.getInt(PAGE, 0);
        }
        // Missing arguments fall back to page 0, which goes through switchPager; any other index
        // goes through setCurrentItem.
        if(page == 0) {
            switchPager(0);
        }else{
            myViewPager.setCurrentItem(page);
        }

    }

    /**
     * count is a page index, 0 or 1.
     */
    public void setCirrentIten(int count) {
        myViewPager.setCurrentItem(count);
    }

    @Override
    protected int setViewPagerId() {
        return R.id.share_mvp_normal;
    }

    @Override
    protected List<BasePager> initPagers() {
        List<BasePager> pagers = new ArrayList<>();
        pagers.add(new NewsPager(this));
        pagers.add(new SysNotifyPager(this));
        return pagers;
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_share_mvp_normal;
    }

    public void refresh() {
        refreshWhichPager(getCurrentItem());
    }

    /**
     * Example: with page 0 shown, refreshWhichPager(1) clears page 1's loaded flag and then
     * switches to it, so it loads again; refreshWhichPager(0) calls reLoad on the visible page
     * directly.
     */
    public void refreshWhichPager(int item) {
        if(item == getCurrentItem()) {
            ((LoadingPager)getmCurrentPager()).reLoad();
        }else{
            getmPagers().get(item).setHasInitData(false);
            myViewPager.setCurrentItem(item);
        }
    }

    public static void create(BaseActivity base, int page) {
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE, page);
        base.setUpFragment(new NotifyFragment(), bundle);
    }
}
