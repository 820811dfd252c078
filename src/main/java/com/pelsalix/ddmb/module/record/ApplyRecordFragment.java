/*
 * Shows the application records as swipeable pages with a tab strip. For position i, the pager
 * adapter asks FragmentFactory for page i and uses TITLES[i] as the tab text. The page count comes
 * from TITLES, so titles and pages stay in step only while the array order matches the factory's
 * positions.
 */
package com.pelsalix.ddmb.module.record;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.factor.FragmentFactory;
import com.pelsalix.ddmb.view.PagerSlidingTabStripExtends;

/**
 * 申请记录：每个tab是FragmentFactory.createAppleRecordFragment给出的一种申请列表
 */
public class ApplyRecordFragment extends BaseFragment {

    /**
     * 顺序与FragmentFactory中FRAGMENT_APPLY_PUTSTOCK到FRAGMENT_APPLY_POSTPONE一致
     */
    private static final String[] TITLES = new String[]{"入库单合并", "入库单分离", "仓单转让", "仓单转账", "延期申请"};

    @ViewInject(R.id.tabs)
    private PagerSlidingTabStripExtends mTabs;
    @ViewInject(R.id.viewpager)
    private ViewPager mViewpager;

    @Override
    public int layoutId() {
        return R.layout.fragment_bxt_record;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("申请记录"));
    }

    @Override
    public void initContent() {
        // 子页面属于本fragment，用getChildFragmentManager
        mViewpager.setAdapter(new ApplyRecordPagerAdapter(getChildFragmentManager()));
        // The tab strip builds its tabs from the pager's adapter, so the adapter must be set
        // before this call.
        mTabs.setViewPager(mViewpager);
    }

    class ApplyRecordPagerAdapter extends FragmentPagerAdapter {

        public ApplyRecordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The factory creates each position's fragment when the adapter asks for it.
            return FragmentFactory.createAppleRecordFragment(position);
        }

        @Override
        public int getCount() {
            // Adding or removing a title changes the number of pages, so the factory must handle
            // the same range of positions.
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public Parcelable saveState() {
            // Returning null here, and restoring nothing below, means the adapter keeps no saved
            // state of its own.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }
}
