/*
 * Connects ExtractCargoFragment to its inflated layout. bind looks up each required view by
 * resource id in the source view and casts it into the matching fragment field. It also routes
 * clicks on the two section headers and the record button to the fragment's single onClick. unbind
 * clears the same seven fields, so fragment code that reads them after that sees null.
 */
package com.pelsalix.ddmb.module.homes;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelsalix.ddmb.R;

public class ExtractCargoFragment$$ViewBinder<T extends ExtractCargoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so every view listed
    // here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.iv_take_true, "field 'mIvTakeTrue'");
    target.mIvTakeTrue = finder.castView(view, R.id.iv_take_true, "field 'mIvTakeTrue'");
    view = finder.findRequiredView(source, R.id.rl_take_true, "field 'mRlTakeTrue' and method 'onClick'");
    target.mRlTakeTrue = finder.castView(view, R.id.rl_take_true, "field 'mRlTakeTrue'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // on a header does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_take_true, "field 'mLlTakeTrue'");
    target.mLlTakeTrue = finder.castView(view, R.id.ll_take_true, "field 'mLlTakeTrue'");
    view = finder.findRequiredView(source, R.id.iv_take_false, "field 'mIvTakeFalse'");
    target.mIvTakeFalse = finder.castView(view, R.id.iv_take_false, "field 'mIvTakeFalse'");
    view = finder.findRequiredView(source, R.id.rl_take_false, "field 'mRlTakeFalse' and method 'onClick'");
    target.mRlTakeFalse = finder.castView(view, R.id.rl_take_false, "field 'mRlTakeFalse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_take_false, "field 'mLlTakeFalse'");
    target.mLlTakeFalse = finder.castView(view, R.id.ll_take_false, "field 'mLlTakeFalse'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    // The record button is wired to onClick only and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.but_record, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are dropped; listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mIvTakeTrue = null;
    target.mRlTakeTrue = null;
    target.mLlTakeTrue = null;
    target.mIvTakeFalse = null;
    target.mRlTakeFalse = null;
    target.mLlTakeFalse = null;
    target.mRefresh = null;
  }
}
