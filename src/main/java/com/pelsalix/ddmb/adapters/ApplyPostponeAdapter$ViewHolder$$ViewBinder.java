/*
 * Binds the six views of an ApplyPostponeAdapter row to its ViewHolder fields and clears them
 * again. The first four ids match the inner transfer row, and the sum text and the postpone block
 * are added.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class ApplyPostponeAdapter$ViewHolder$$ViewBinder<T extends ApplyPostponeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must exist in the row layout with the field's view type, or findRequiredView or
    // castView fails with the quoted field name in its message.
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.tv_put_in_time, "field 'mTvPutInTime'");
    target.mTvPutInTime = finder.castView(view, R.id.tv_put_in_time, "field 'mTvPutInTime'");
    view = finder.findRequiredView(source, R.id.rl_line, "field 'mRlLine'");
    target.mRlLine = finder.castView(view, R.id.rl_line, "field 'mRlLine'");
    view = finder.findRequiredView(source, R.id.ll_stocks, "field 'mLlStocks'");
    target.mLlStocks = finder.castView(view, R.id.ll_stocks, "field 'mLlStocks'");
    // tv_sum and rl_postpone belong only to this row layout, so binding a layout that lacks them
    // fails here.
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'mTvSum'");
    target.mTvSum = finder.castView(view, R.id.tv_sum, "field 'mTvSum'");
    view = finder.findRequiredView(source, R.id.rl_postpone, "field 'mRlPostpone'");
    target.mRlPostpone = finder.castView(view, R.id.rl_postpone, "field 'mRlPostpone'");
  }

  /**
   * Clears all six fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.mTvStatus = null;
    target.mTvPutInTime = null;
    target.mRlLine = null;
    target.mLlStocks = null;
    target.mTvSum = null;
    target.mRlPostpone = null;
  }
}
