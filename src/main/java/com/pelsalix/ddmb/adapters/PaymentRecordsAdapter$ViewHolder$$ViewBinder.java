/*
 * Binds the six TextViews of one payment-record row into PaymentRecordsAdapter.ViewHolder, and
 * clears them again. bind runs when the holder's constructor calls ButterKnife.bind. unbind nulls
 * the same six fields that bind sets.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class PaymentRecordsAdapter$ViewHolder$$ViewBinder<T extends PaymentRecordsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field the view is found by id in the row, then cast to TextView. A missing id raises
   * ButterKnife's error, which names the quoted field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_payment_name, "field 'mTvPaymentName'");
    target.mTvPaymentName = finder.castView(view, R.id.tv_payment_name, "field 'mTvPaymentName'");
    view = finder.findRequiredView(source, R.id.tv_payment_time, "field 'mTvPaymentTime'");
    target.mTvPaymentTime = finder.castView(view, R.id.tv_payment_time, "field 'mTvPaymentTime'");
    view = finder.findRequiredView(source, R.id.tv_payment_state, "field 'mTvPaymentState'");
    target.mTvPaymentState = finder.castView(view, R.id.tv_payment_state, "field 'mTvPaymentState'");
    view = finder.findRequiredView(source, R.id.tv_payment_money, "field 'mTvPaymentMoney'");
    target.mTvPaymentMoney = finder.castView(view, R.id.tv_payment_money, "field 'mTvPaymentMoney'");
    view = finder.findRequiredView(source, R.id.tv_payment_note, "field 'mTvPaymentNote'");
    target.mTvPaymentNote = finder.castView(view, R.id.tv_payment_note, "field 'mTvPaymentNote'");
    view = finder.findRequiredView(source, R.id.tv_payment_result, "field 'mTvPaymentResult'");
    target.mTvPaymentResult = finder.castView(view, R.id.tv_payment_result, "field 'mTvPaymentResult'");
  }

  /**
   * Clears every field bind set so the holder drops its references to the row's views; keep both
   * lists in step when fields change.
   */
  @Override public void unbind(T target) {
    target.mTvPaymentName = null;
    target.mTvPaymentTime = null;
    target.mTvPaymentState = null;
    target.mTvPaymentMoney = null;
    target.mTvPaymentNote = null;
    target.mTvPaymentResult = null;
  }
}
