/*
 * Looks up the progress bar, list, empty-state view and refresh layout by id and stores them in
 * the fragment's fields. unbind nulls the same four fields, which the fragment's network callbacks
 * test to detect a view that has already been torn down.
 */
package com.pelsalix.ddmb.module.homes;

import android.view.View;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class ExpressNewsFgmt$$ViewBinder<T extends com.pelsalix.ddmb.module.homes.ExpressNewsFgmt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb_reques, "field 'mPbReques'");
    target.mPbReques = finder.castView(view, R.id.pb_reques, "field 'mPbReques'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_loading_null, "field 'mTvLoadingNull'");
    target.mTvLoadingNull = finder.castView(view, R.id.tv_loading_null, "field 'mTvLoadingNull'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.mPbReques = null;
    target.listView = null;
    target.mTvLoadingNull = null;
    target.mRefresh = null;
  }
}
