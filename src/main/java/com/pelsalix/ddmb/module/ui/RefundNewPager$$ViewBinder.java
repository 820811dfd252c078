/*
 * Binds RefundNewPager's tab strip and ViewPager from the inflated layout into its package-visible
 * fields. Binding fails if either id is missing or has the wrong type, and both fields are cleared
 * on unbind.
 */
package com.pelsalix.ddmb.module.ui;

import android.view.View;

import com.pelsalix.ddmb.R;

public class RefundNewPager$$ViewBinder<T extends com.pelsalix.ddmb.module.ui.RefundNewPager> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
        target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
        target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    }

    @Override
    public void unbind(T target) {
        target.mTabs = null;
        target.mViewpager = null;
    }
}
