/*
 * Connects the fragment's ButterKnife-annotated fields to views in its layout and wires the jump
 * button to the fragment's onClick. bind fills the fields from the given source, and unbind clears
 * those same fields again.
 */
package com.pelsalix.ddmb.module.fund;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.view.mlistview.MListView;

public class MyPartnerListFragment$$ViewBinder<T extends MyPartnerListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field in that
    // error, so each field is either set or binding fails.
    view = finder.findRequiredView(source, R.id.pb_reques, "field 'mPbReques'");
    target.mPbReques = finder.castView(view, R.id.pb_reques, "field 'mPbReques'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.but_jump, "field 'mButJump' and method 'onClick'");
    target.mButJump = finder.castView(view, R.id.but_jump, "field 'mButJump'");
    // The debouncing listener drops taps that arrive too quickly after one another before
    // forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_loading_null, "field 'mTvLoadingNull'");
    target.mTvLoadingNull = finder.castView(view, R.id.tv_loading_null, "field 'mTvLoadingNull'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the fragment's network callbacks see that the views are gone.
    target.mPbReques = null;
    target.listView = null;
    target.mButJump = null;
    target.mTvLoadingNull = null;
    target.mRefresh = null;
  }
}
