/*
 * Connects four views in the fragment's layout to its fields. bind looks up each id in source with
 * findRequiredView, casts the view to the field's type and stores it on the target. unbind sets
 * the same four fields back to null, so bind has to run before the fragment reads them.
 */
package com.pelsalix.ddmb.module.fund;

import android.view.View;

import com.pelsalix.ddmb.R;

public class MyPartnerListFragmentBack$$ViewBinder<T extends com.pelsalix.ddmb.module.fund.MyPartnerListFragmentBack> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field, and ButterKnife uses it in the error it raises when a
        // required id is not found in source.
        view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
        target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
        view = finder.findRequiredView(source, R.id.pb_reques, "field 'mPbReques'");
        target.mPbReques = finder.castView(view, R.id.pb_reques, "field 'mPbReques'");
        view = finder.findRequiredView(source, R.id.tv_loading_null, "field 'mTvLoadingNull'");
        target.mTvLoadingNull = finder.castView(view, R.id.tv_loading_null, "field 'mTvLoadingNull'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
        target.mRefresh = null;
        target.mPbReques = null;
        target.mTvLoadingNull = null;
    }
}
