/*
 * Binds the fragment's views to its fields and clears them again on unbind. bind finds each view
 * by id in the given source, failing if it is missing, and casts it to the field's type. unbind
 * sets the same four fields back to null, which the fragment's network callbacks check before
 * touching the UI.
 */
package com.pelsalix.ddmb.module.fund;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.view.mlistview.MListView;

public class OrderListNewFragment$$ViewBinder<T extends OrderListNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    // The jump button is looked up once and serves both the field and the click listener. The
    // listener passes each debounced click on to the fragment's onClick.
    view = finder.findRequiredView(source, R.id.but_jump, "field 'mButJump' and method 'onClick'");
    target.mButJump = finder.castView(view, R.id.but_jump, "field 'mButJump'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_loading_null, "field 'mTvLoadingNull'");
    target.mTvLoadingNull = finder.castView(view, R.id.tv_loading_null, "field 'mTvLoadingNull'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.mRefresh = null;
    target.mButJump = null;
    target.mTvLoadingNull = null;
  }
}
