/*
 * Copies the four views that a BxtRebackListWaitPayFragment needs out of an inflated layout into
 * its package-visible fields, and clears them again. bind looks up each view by resource id
 * through the Finder and casts it to the field's type. unbind sets the same four fields back to
 * null, so the fragment keeps no view references once its view is gone.
 */
package com.pelsalix.ddmb.module.bxt;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.view.mlistview.MListView;

public class BxtRebackListWaitPayFragment$$ViewBinder<T extends BxtRebackListWaitPayFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup is a required lookup, and the string names the target field for the error raised
    // when that id is absent from the layout.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.pb_reques, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.pb_reques, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_loading_null, "field 'mTvLoadingNull'");
    target.mTvLoadingNull = finder.castView(view, R.id.tv_loading_null, "field 'mTvLoadingNull'");
  }

  /**
   * The fragment reaches this through ButterKnife.unbind in onDestroyView, so any callback that
   * arrives later finds these fields null.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.mRefresh = null;
    target.mProgressBar = null;
    target.mTvLoadingNull = null;
  }
}
