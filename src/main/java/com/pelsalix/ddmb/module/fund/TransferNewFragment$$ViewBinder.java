/*
 * Binds the list view, swipe-refresh layout and empty-state view of a TransferNewFragment by id
 * from the root view. unbind resets those three fields to null, so the fragment's late-response
 * check sees them as gone.
 */
package com.pelsalix.ddmb.module.fund;

import android.view.View;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class TransferNewFragment$$ViewBinder<T extends TransferNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.tv_visibility, "field 'mTvVisibility'");
    target.mTvVisibility = finder.castView(view, R.id.tv_visibility, "field 'mTvVisibility'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mRefresh = null;
    target.mTvVisibility = null;
  }
}
