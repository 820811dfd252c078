/*
 * Binds the fragment's four layout views into its fields and wires the jump button, then clears
 * those fields again on unbind. bind looks each id up as a required view in the source, casts it
 * to the field's type and stores it on the target. The button also gets a debouncing click
 * listener that calls the target's onClick.
 */
package com.pelsalix.ddmb.module.fund;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelsalix.ddmb.R;

public class MyPartnerListFragmentBack2$$ViewBinder<T extends com.pelsalix.ddmb.module.fund.MyPartnerListFragmentBack2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id here
    // must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.pb_reques, "field 'mPbReques'");
    target.mPbReques = finder.castView(view, R.id.pb_reques, "field 'mPbReques'");
    view = finder.findRequiredView(source, R.id.but_jump, "field 'mButJump' and method 'onClick'");
    target.mButJump = finder.castView(view, R.id.but_jump, "field 'mButJump'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.pullLoadMoreRecyclerView, "field 'mPullLoadMoreRecyclerView'");
    target.mPullLoadMoreRecyclerView = finder.castView(view, R.id.pullLoadMoreRecyclerView, "field 'mPullLoadMoreRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_loading_null, "field 'mTvLoadingNull'");
    target.mTvLoadingNull = finder.castView(view, R.id.tv_loading_null, "field 'mTvLoadingNull'");
  }

  @Override
  public void unbind(T target) {
    target.mPbReques = null;
    target.mButJump = null;
    target.mPullLoadMoreRecyclerView = null;
    target.mTvLoadingNull = null;
  }
}
