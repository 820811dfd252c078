/*
 * ButterKnife binder for ExtractApplyListFragment: bind looks up each required view by id in the
 * source and stores it in the matching field of the target, and unbind sets those fields back to
 * null.
 */
package com.pelsalix.ddmb.module.settle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class ExtractApplyListFragment$$ViewBinder<T extends com.pelsalix.ddmb.module.settle.ExtractApplyListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is given the field description, which is used when the id is not found in
    // the layout.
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
    // The fragment checks mRefresh for null in its network callbacks, so late responses after
    // unbind stop there.
    target.mListView = null;
    target.mRefresh = null;
    target.mPbReques = null;
    target.mTvLoadingNull = null;
  }
}
