/*
 * Binds the four views of an ApplyInnerTransferAdapter row to its ViewHolder fields and clears
 * them again; ButterKnife looks up this binder by its class name when the holder's constructor
 * calls ButterKnife.bind.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class ApplyInnerTransferAdapter$ViewHolder$$ViewBinder<T extends ApplyInnerTransferAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: findRequiredView fails if the id is absent from the row view,
    // and castView fails if the view found is not of the field's declared type; the quoted name
    // only labels that error.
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
   * Nulls every field that bind set, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.mTvStatus = null;
    target.mTvPutInTime = null;
    target.mRlLine = null;
    target.mLlStocks = null;
  }
}
