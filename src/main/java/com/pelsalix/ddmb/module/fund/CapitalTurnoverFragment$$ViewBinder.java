/*
 * Fills the four view fields of CapitalTurnoverFragment from the fragment's layout and clears them
 * again. bind looks up each id as a required view and casts it to the field's type, and the text
 * string names the field in lookup errors. unbind sets the same four fields back to null.
 */
package com.pelsalix.ddmb.module.fund;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.view.mlistview.MListView;

public class CapitalTurnoverFragment$$ViewBinder<T extends com.pelsalix.ddmb.module.fund.CapitalTurnoverFragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.pb_reques, "field 'mPbReques'");
    target.mPbReques = finder.castView(view, R.id.pb_reques, "field 'mPbReques'");
    view = finder.findRequiredView(source, R.id.tv_loading_null, "field 'mTvLoadingNull'");
    target.mTvLoadingNull = finder.castView(view, R.id.tv_loading_null, "field 'mTvLoadingNull'");
  }

  /**
   * After this runs, the fragment's mRefresh, listView, mPbReques and mTvLoadingNull are null, so
   * code that can run after the view is gone has to check them first.
   */
  @Override public void unbind(T target) {
    target.mRefresh = null;
    target.listView = null;
    target.mPbReques = null;
    target.mTvLoadingNull = null;
  }
}
