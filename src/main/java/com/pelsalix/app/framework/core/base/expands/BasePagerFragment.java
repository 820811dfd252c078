/*
 * Fragment that shows a list of BasePager pages in a view pager and can keep an optional
 * RadioGroup in step with the selected page. initContent, called by the base class after
 * prepareData, collects the pages from initPagers, hands their root views to initDefaultViewPager,
 * and makes the first page current. Selecting a page makes that page current and calls its
 * initData. Checking a radio button moves the pager, and showing the fragment again calls initData
 * on the current page.
 */
package com.pelsalix.app.framework.core.base.expands;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.pelsalix.app.framework.core.base.BasePager;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagerFragment extends ViewPagerFragment {

    /**
     * Pages in pager order: index i is pager item i and, when a RadioGroup is used, child i of
     * that group.
     */
    private List<BasePager> mPagers;
    public BasePager mCurrentPager;

    private RadioGroup mRadioGroup;

    private boolean mIsWithRgp;

    private int mViewPagerId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initContent() {

        mViewPagerId = setViewPagerId();
        // initPagers must return at least one page, because the first one becomes the current page
        // below.
        mPagers = initPagers();

        List<View> views = new ArrayList<View>();
        for (BasePager pagers : mPagers) {
            views.add(pagers.getRootView());
        }

        initDefaultViewPager(mViewPagerId, getPageTitleName(), views.toArray(new View[0]));

        mCurrentPager = mPagers.get(0);

        initSelfContent();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // mCurrentPager is set only in initContent, so this relies on initContent having run
            // before the fragment is shown.
            mCurrentPager.initData();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        super.onCheckedChanged(group, checkedId);

        // Finds the position of the checked child, for example child 2 moves the pager to item 2;
        // the pager is moved only when it differs, so the echo from onPageSelected checking the
        // same button stops here.
        if (mIsWithRgp) {

            for (int i = 0; i < mRadioGroup.getChildCount(); i++) {

                if (mRadioGroup.getChildAt(i).getId() == checkedId) {
                    if (myViewPager.getCurrentItem() != i) {
                        myViewPager.setCurrentItem(i);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onPageSelected(int index) {
        super.onPageSelected(index);

        if (mIsWithRgp) {
            // Reads the child at the page index, so the RadioGroup needs one child per page, in
            // page order.
            int checkedId = mRadioGroup.getChildAt(index).getId();

            // Checking only when the button differs keeps onCheckedChanged from sending the pager
            // back again.
            if (mRadioGroup.getCheckedRadioButtonId() != checkedId) {
                mRadioGroup.check(checkedId);
            }
        }

        switchPager(index);
    }

    /**
     * 子页面处理标题的方法。
     */
    public void handleTitleEvent() {
        mCurrentPager.handleTitleEvent();
    }

    /**
     * A null group leaves radio syncing off; a non-null one turns it on and sends its check
     * changes to onCheckedChanged.
     */
    public void setRgpModel(RadioGroup rgp) {
        if (rgp != null) {
            mIsWithRgp = true;
            mRadioGroup = rgp;
            mRadioGroup.setOnCheckedChangeListener(this);
        }
    }

    /**
     * A null array makes the adapter use its default page titles.
     */
    protected String[] getPageTitleName() {
        return null;
    }

    /**
     * The default makes the page at index current and reloads its data; subclasses can override it
     * to change switching.
     */
    protected void switchPager(int index) {
        mCurrentPager = mPagers.get(index);
        mCurrentPager.initData();
    }

    protected abstract List<BasePager> initPagers();

    protected abstract int setViewPagerId();

    protected abstract void initSelfContent();

    public List<BasePager> getmPagers() {
        return mPagers;
    }

    public void setmPagers(List<BasePager> mPagers) {
        this.mPagers = mPagers;
    }

    public BasePager getmCurrentPager() {
        return mCurrentPager;
    }

    public RadioGroup getmRadioGroup() {
        return mRadioGroup;
    }

    public int getCurrentItem() {
        return myViewPager.getCurrentItem();
    }
}
