/*
 * Binds the four row views of PresellListAdapter.ViewHolder from a row layout by resource id, and
 * releases those references again in unbind.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class PresellListAdapter$ViewHolder$$ViewBinder<T extends com.pelsalix.ddmb.adapters.PresellListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by id and then cast to its declared type; findRequiredView fails with
   * the quoted field description if the layout lacks that id, so the layout and the holder fields
   * must stay in step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.tv_put_in_time, "field 'mTvPutInTime'");
    target.mTvPutInTime = finder.castView(view, R.id.tv_put_in_time, "field 'mTvPutInTime'");
    view = finder.findRequiredView(source, R.id.rl_line, "field 'mRlLine'");
    target.mRlLine = finder.castView(view, R.id.rl_line, "field 'mRlLine'");
    view = finder.findRequiredView(source, R.id.ll_stocks, "field 'mLlStocks'");
    target.mLlStocks = finder.castView(view, R.id.ll_stocks, "field 'mLlStocks'");
  }

  /**
   * Nulls every field set in bind so the holder stops referencing the row views.
   */
  @Override public void unbind(T target) {
    target.mTvStatus = null;
    target.mTvPutInTime = null;
    target.mRlLine = null;
    target.mLlStocks = null;
  }
}
