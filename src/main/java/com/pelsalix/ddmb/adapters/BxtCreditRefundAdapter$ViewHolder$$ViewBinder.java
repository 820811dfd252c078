/*
 * Binds the views of one credit-refund list row to the fields of a
 * BxtCreditRefundAdapter.ViewHolder, and later clears them. bind looks up each id in the source
 * view and casts it to the field's declared type. unbind nulls the same thirteen fields, so the
 * holder no longer keeps those views reachable.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

/**
 * The type bound lets this binder write the holder's package-private fields directly.
 */
public class BxtCreditRefundAdapter$ViewHolder$$ViewBinder<T extends BxtCreditRefundAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view passed to ButterKnife.bind from the ViewHolder constructor.
   * findRequiredView fails with the quoted field description if an id is absent from the row
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored in its field before the
    // next lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'mTvDay'");
    target.mTvDay = finder.castView(view, R.id.tv_day, "field 'mTvDay'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.tv_interest, "field 'mTvInterest'");
    target.mTvInterest = finder.castView(view, R.id.tv_interest, "field 'mTvInterest'");
    view = finder.findRequiredView(source, R.id.tv_poundage, "field 'mTvPoundage'");
    target.mTvPoundage = finder.castView(view, R.id.tv_poundage, "field 'mTvPoundage'");
    view = finder.findRequiredView(source, R.id.tv_complete_principal, "field 'mTvCompletePrincipal'");
    target.mTvCompletePrincipal = finder.castView(view, R.id.tv_complete_principal, "field 'mTvCompletePrincipal'");
    view = finder.findRequiredView(source, R.id.tv_wait_principal, "field 'mTvWaitPrincipal'");
    target.mTvWaitPrincipal = finder.castView(view, R.id.tv_wait_principal, "field 'mTvWaitPrincipal'");
    view = finder.findRequiredView(source, R.id.tv_total_pay_amount, "field 'mTvTotalPayAmount'");
    target.mTvTotalPayAmount = finder.castView(view, R.id.tv_total_pay_amount, "field 'mTvTotalPayAmount'");
    view = finder.findRequiredView(source, R.id.tv_total_amount, "field 'mTvTotalAmount'");
    target.mTvTotalAmount = finder.castView(view, R.id.tv_total_amount, "field 'mTvTotalAmount'");
    // castView checks the found view against the field's type, here CheckBox. A layout that puts a
    // different widget under this id fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckbox'");
    target.mCheckbox = finder.castView(view, R.id.checkbox, "field 'mCheckbox'");
    view = finder.findRequiredView(source, R.id.tv_surplus_principal, "field 'mTvSurplusPrincipal'");
    target.mTvSurplusPrincipal = finder.castView(view, R.id.tv_surplus_principal, "field 'mTvSurplusPrincipal'");
    view = finder.findRequiredView(source, R.id.tv_total_unamount, "field 'mTvTotalUnamount'");
    target.mTvTotalUnamount = finder.castView(view, R.id.tv_total_unamount, "field 'mTvTotalUnamount'");
    // The check area is cast to LinearLayout, so the row layout must use that widget for this id.
    view = finder.findRequiredView(source, R.id.ll_check, "field 'mLlCheck'");
    target.mLlCheck = finder.castView(view, R.id.ll_check, "field 'mLlCheck'");
  }

  /**
   * Each field bound above is cleared here. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mTvTime = null;
    target.mTvDay = null;
    target.mTvMoney = null;
    target.mTvInterest = null;
    target.mTvPoundage = null;
    target.mTvCompletePrincipal = null;
    target.mTvWaitPrincipal = null;
    target.mTvTotalPayAmount = null;
    target.mTvTotalAmount = null;
    target.mCheckbox = null;
    target.mTvSurplusPrincipal = null;
    target.mTvTotalUnamount = null;
    target.mLlCheck = null;
  }
}
