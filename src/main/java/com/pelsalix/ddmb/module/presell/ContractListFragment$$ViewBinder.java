/*
 * Connects the ContractListFragment's four view fields to the views in an inflated layout. bind
 * looks up each view by its resource id in the source, casts it to the field's type and stores it
 * in the target. unbind sets the same four fields back to null. The fragment relies on this,
 * because its network callbacks treat a null field as a sign that the view is gone.
 */
package com.pelsalix.ddmb.module.presell;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.view.mlistview.MListView;

public class ContractListFragment$$ViewBinder<T extends com.pelsalix.ddmb.module.presell.ContractListFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView is ButterKnife's strict lookup: a missing id fails here with the quoted
     * field name in the message, rather than leaving the field null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pb_reques, "field 'mPbReques'");
        target.mPbReques = (ProgressBar) finder.castView(view, R.id.pb_reques, "field 'mPbReques'");
        view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (MListView) finder.castView(view, R.id.listView, "field 'listView'");
        view = finder.findRequiredView(source, R.id.tv_loading_null, "field 'mTvLoadingNull'");
        target.mTvLoadingNull = (LinearLayout) finder.castView(view, R.id.tv_loading_null, "field 'mTvLoadingNull'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
        target.mRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.refresh, "field 'mRefresh'");
    }

    /**
     * Only the four fields are cleared; the target fragment itself keeps running, so code that
     * outlives the view has to check them for null.
     */
    @Override
    public void unbind(T target) {
        target.mPbReques = null;
        target.listView = null;
        target.mTvLoadingNull = null;
        target.mRefresh = null;
    }
}
