/*
 * Fills the six TextView fields of a PaymentRecordsListAdapter.ViewHolder from a row view, and
 * clears them again. bind looks up each id in source as a required view and casts it to the
 * field's type. The quoted field name appears in any failure message. unbind sets the same six
 * fields to null, so the holder no longer refers to those views.
 */
package com.pelsalix.ddmb.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public  class PaymentRecordsListAdapter$ViewHolder$$ViewBinder<T extends PaymentRecordsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If an id is absent from source, or its view is not a TextView, ButterKnife throws an
    // exception naming the field, so the row layout and the holder fields must stay in step.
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

  @Override
  public void unbind(T target) {
    target.mTvPaymentName = null;
    target.mTvPaymentTime = null;
    target.mTvPaymentState = null;
    target.mTvPaymentMoney = null;
    target.mTvPaymentNote = null;
    target.mTvPaymentResult = null;
  }
}
