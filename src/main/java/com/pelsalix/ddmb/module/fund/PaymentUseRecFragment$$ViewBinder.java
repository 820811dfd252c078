/*
 * Binds the four views that PaymentUseRecFragment reads. For each id, bind finds the view in the
 * source through findRequiredView, casts it to the field's type and stores it on the fragment.
 * unbind sets all four fields back to null, and the fragment's network callbacks check for that
 * null after onDestroyView.
 */
package com.pelsalix.ddmb.module.fund;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.view.mlistview.MListView;

public class PaymentUseRecFragment$$ViewBinder<T extends PaymentUseRecFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the text ButterKnife reports if the id is missing or the cast
    // fails.
    view = (View) finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (MListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.pb_reques, "field 'mPbReques'");
    target.mPbReques = (ProgressBar) finder.castView(view, R.id.pb_reques, "field 'mPbReques'");
    view = (View) finder.findRequiredView(source, R.id.tv_loading_null, "field 'mTvLoadingNull'");
    target.mTvLoadingNull = (LinearLayout) finder.castView(view, R.id.tv_loading_null, "field 'mTvLoadingNull'");
  }

  @Override
  public void unbind(T target) {
    target.mRefresh = null;
    target.listView = null;
    target.mPbReques = null;
    target.mTvLoadingNull = null;
  }
}
