/*
 * Fills the progress bar, empty-state view and pull-to-load recycler fields of a
 * PresellListFragmentBack from a root view. unbind clears the same three fields to null.
 */
package com.pelsalix.ddmb.module.fund;

import android.view.View;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class PresellListFragmentBack$$ViewBinder<T extends PresellListFragmentBack> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing one of these ids fails at bind time rather than
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.pb_reques, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.pb_reques, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_loading_null, "field 'mTvLoadingNull'");
    target.mTvLoadingNull = finder.castView(view, R.id.tv_loading_null, "field 'mTvLoadingNull'");
    view = finder.findRequiredView(source, R.id.pullLoadMoreRecyclerView, "field 'mPullLoadMoreRecyclerView'");
    target.mPullLoadMoreRecyclerView = finder.castView(view, R.id.pullLoadMoreRecyclerView, "field 'mPullLoadMoreRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mProgressBar = null;
    target.mTvLoadingNull = null;
    target.mPullLoadMoreRecyclerView = null;
  }
}
