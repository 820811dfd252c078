/*
 * Fills the four view fields of a PresellListFragment from a root view and clears them again. bind
 * looks up each id in the source and casts it to the field's type, and unbind sets those same
 * fields back to null.
 */
package com.pelsalix.ddmb.module.fund;

import android.view.View;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class PresellListFragment$$ViewBinder<T extends PresellListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, so each of these ids
    // must exist there.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.pb_reques, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.pb_reques, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_loading_null, "field 'mTvLoadingNull'");
    target.mTvLoadingNull = finder.castView(view, R.id.tv_loading_null, "field 'mTvLoadingNull'");
  }

  @Override public void unbind(T target) {
    // Nulling these fields is what the fragment's later null checks detect once its view is gone.
    target.listView = null;
    target.mRefresh = null;
    target.mProgressBar = null;
    target.mTvLoadingNull = null;
  }
}
