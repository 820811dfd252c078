/*
 * Binds the six views of one usage-record row into PaymentUseRecAdapter.ViewHolder, and clears
 * them again. bind runs from the holder's constructor via ButterKnife.bind. unbind nulls the same
 * fields.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class PaymentUseRecAdapter$ViewHolder$$ViewBinder<T extends PaymentUseRecAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Five views are cast to TextView and tip_iv_arrow_text to ImageView. Each lookup by id fails
   * with an error naming the quoted field if the layout lacks that id.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tip_tv_type, "field 'mTipTvType'");
    target.mTipTvType = finder.castView(view, R.id.tip_tv_type, "field 'mTipTvType'");
    view = finder.findRequiredView(source, R.id.tip_tv_date, "field 'mTipTvDate'");
    target.mTipTvDate = finder.castView(view, R.id.tip_tv_date, "field 'mTipTvDate'");
    view = finder.findRequiredView(source, R.id.tip_tv_amount, "field 'mTipTvAmount'");
    target.mTipTvAmount = finder.castView(view, R.id.tip_tv_amount, "field 'mTipTvAmount'");
    view = finder.findRequiredView(source, R.id.tip_iv_arrow_text, "field 'mTipIvArrowText'");
    target.mTipIvArrowText = finder.castView(view, R.id.tip_iv_arrow_text, "field 'mTipIvArrowText'");
    view = finder.findRequiredView(source, R.id.tip_tv_hasrefund, "field 'mTipTvHasrefund'");
    target.mTipTvHasrefund = finder.castView(view, R.id.tip_tv_hasrefund, "field 'mTipTvHasrefund'");
    view = finder.findRequiredView(source, R.id.tip_tv_refund_status, "field 'mTipTvRefundStatus'");
    target.mTipTvRefundStatus = finder.castView(view, R.id.tip_tv_refund_status, "field 'mTipTvRefundStatus'");
  }

  /**
   * Nulls every field bind assigned, in the same order, so the holder releases the row's views.
   */
  @Override public void unbind(T target) {
    target.mTipTvType = null;
    target.mTipTvDate = null;
    target.mTipTvAmount = null;
    target.mTipIvArrowText = null;
    target.mTipTvHasrefund = null;
    target.mTipTvRefundStatus = null;
  }
}
