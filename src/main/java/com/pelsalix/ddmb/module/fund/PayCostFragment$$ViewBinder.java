/*
 * Fills the four view fields of PayCostFragment with views looked up by id in its inflated layout,
 * and clears them again. ButterKnife runs bind from the fragment's onCreateView and unbind from
 * its onDestroyView.
 */
package com.pelsalix.ddmb.module.fund;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.view.mlistview.MListView;

public class PayCostFragment$$ViewBinder<T extends com.pelsalix.ddmb.module.fund.PayCostFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field, for the error raised when no view with this id
    // exists; castView then checks the view's type.
    view = (View) finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (MListView) finder.castView(view, R.id.listview, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.pb_reques, "field 'pbReques'");
    target.pbReques = (ProgressBar) finder.castView(view, R.id.pb_reques, "field 'pbReques'");
    view = (View) finder.findRequiredView(source, R.id.tv_loading_null, "field 'mTvLoadingNull'");
    target.mTvLoadingNull = (LinearLayout) finder.castView(view, R.id.tv_loading_null, "field 'mTvLoadingNull'");
  }

  /**
   * Nulling the fields drops the fragment's references to the destroyed view tree; the fragment's
   * network callbacks test these fields for null before touching views.
   */
  @Override public void unbind(T target) {
    target.mRefresh = null;
    target.listView = null;
    target.pbReques = null;
    target.mTvLoadingNull = null;
  }
}
