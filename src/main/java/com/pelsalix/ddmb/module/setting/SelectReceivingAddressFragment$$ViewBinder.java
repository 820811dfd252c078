/*
 * Finds three required views in the source by id, casts each to its field's type and assigns it to
 * the fragment's fields; finder.findRequiredView reports a missing id with the field name given.
 */
package com.pelsalix.ddmb.module.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class SelectReceivingAddressFragment$$ViewBinder<T extends SelectReceivingAddressFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.tv_visibility, "field 'mTvVisibility'");
    target.mTvVisibility = finder.castView(view, R.id.tv_visibility, "field 'mTvVisibility'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding nulls every bound field, so code running after the view is destroyed sees null
    // rather than a stale view.
    target.listView = null;
    target.mRefresh = null;
    target.mTvVisibility = null;
  }
}
