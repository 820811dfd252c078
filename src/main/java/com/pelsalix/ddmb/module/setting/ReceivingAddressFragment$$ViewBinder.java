/*
 * Connects ReceivingAddressFragment's four @Bind fields and its button click to the inflated view.
 * bind looks each view up by id as required and casts it to the field's type. The button's click
 * is routed to target.onClick through ButterKnife's debouncing listener. unbind clears the fields
 * again.
 */
package com.pelsalix.ddmb.module.setting;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.view.mlistview.MListView;

public class ReceivingAddressFragment$$ViewBinder<T extends com.pelsalix.ddmb.module.setting.ReceivingAddressFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup pairs findRequiredView, which fails with the quoted field description if the id
    // is absent, with castView to the declared field type.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.tv_visibility, "field 'mTvLoadingNull'");
    target.mTvLoadingNull = finder.castView(view, R.id.tv_visibility, "field 'mTvLoadingNull'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields is what later async callbacks in the fragment detect as a destroyed
    // view.
    target.listView = null;
    target.mRefresh = null;
    target.mTvLoadingNull = null;
    target.btn = null;
  }
}
