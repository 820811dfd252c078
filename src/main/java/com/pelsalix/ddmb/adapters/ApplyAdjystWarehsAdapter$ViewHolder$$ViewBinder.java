/*
 * Binds ApplyAdjystWarehsAdapter.ViewHolder's four fields to the views of one list row, and clears
 * them again in unbind.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class ApplyAdjystWarehsAdapter$ViewHolder$$ViewBinder<T extends com.pelsalix.ddmb.adapters.ApplyAdjystWarehsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view passed to ButterKnife.bind; each id must exist in it and cast to the
   * field's type, or binding fails with the quoted field name.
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
   * Clearing the fields releases the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mTvStatus = null;
    target.mTvPutInTime = null;
    target.mRlLine = null;
    target.mLlStocks = null;
  }
}
