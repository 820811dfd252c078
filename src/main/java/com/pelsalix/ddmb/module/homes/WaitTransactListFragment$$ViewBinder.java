/*
 * Binds the three views that WaitTransactListFragment uses, through the ButterKnife.ViewBinder
 * contract, and clears them again. bind looks up each id with findRequiredView, which fails with
 * the quoted field name in its message when the id is absent, then casts the view to the field's
 * type. unbind sets the same three fields back to null.
 */
package com.pelsalix.ddmb.module.homes;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class WaitTransactListFragment$$ViewBinder<T extends WaitTransactListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb_reques, "field 'mPbReques'");
    target.mPbReques = finder.castView(view, R.id.pb_reques, "field 'mPbReques'");
    view = finder.findRequiredView(source, R.id.pullLoadMoreRecyclerView, "field 'mPullLoadMoreRecyclerView'");
    target.mPullLoadMoreRecyclerView = finder.castView(view, R.id.pullLoadMoreRecyclerView, "field 'mPullLoadMoreRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_loading_null, "field 'mTvLoadingNull'");
    target.mTvLoadingNull = finder.castView(view, R.id.tv_loading_null, "field 'mTvLoadingNull'");
  }

  @Override
  public void unbind(T target) {
    target.mPbReques = null;
    target.mPullLoadMoreRecyclerView = null;
    target.mTvLoadingNull = null;
  }
}
