/*
 * Looks up the four views that BxtRebackListFragmentBack marks with @Bind and stores each one in
 * its field, keyed by layout id. findRequiredView throws when an id is absent from the inflated
 * layout, so the layout and the fields must stay in step. unbind clears the same fields, and the
 * fragment's late network callbacks test for those nulls.
 */
package com.pelsalix.ddmb.module.bxt;

import android.view.View;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class BxtRebackListFragmentBack$$ViewBinder<T extends BxtRebackListFragmentBack> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.pb_reques, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.pb_reques, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_loading_null, "field 'mTvLoadingNull'");
    target.mTvLoadingNull = finder.castView(view, R.id.tv_loading_null, "field 'mTvLoadingNull'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.mRefresh = null;
    target.mProgressBar = null;
    target.mTvLoadingNull = null;
  }
}
