/*
 * Binds MaterialPaymentFragment's list, refresh layout and next button to the views with matching
 * ids in the given source. Taps on the button call the fragment's onClick. unbind nulls the same
 * three fields again.
 */
package com.pelsalix.ddmb.module.settle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelsalix.ddmb.R;

public class MaterialPaymentFragment$$ViewBinder<T extends com.pelsalix.ddmb.module.settle.MaterialPaymentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.but_next, "field 'mButNext' and method 'onClick'");
    target.mButNext = finder.castView(view, R.id.but_next, "field 'mButNext'");
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handed off, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
  }

  @Override public void unbind(T target) {
    target.mButNext = null;
    target.mListView = null;
    target.mRefresh = null;
  }
}
