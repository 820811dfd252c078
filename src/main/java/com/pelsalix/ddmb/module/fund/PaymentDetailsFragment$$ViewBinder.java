/*
 * Binds the views of the payment details layout to the view fields of a PaymentDetailsFragment,
 * and clears them again. ButterKnife uses this binder for that fragment: the fragment's
 * onCreateView leads to bind, and its onDestroyView leads to unbind. bind runs one find-then-cast
 * step per field against the given source. unbind sets the same eleven fields back to null.
 */
package com.pelsalix.ddmb.module.fund;

import android.view.View;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

/**
 * T may be PaymentDetailsFragment or a subclass, so one binder serves both; each field it sets is
 * package-visible on that fragment.
 */
public class PaymentDetailsFragment$$ViewBinder<T extends PaymentDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the quoted text names the field
    // in that error, so a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.pb_reques, "field 'mPbReques'");
    // castView converts the found view to the field's declared type, such as ProgressBar or
    // TextView, and reports a mismatch with the same field text.
    target.mPbReques = finder.castView(view, R.id.pb_reques, "field 'mPbReques'");
    view = finder.findRequiredView(source, R.id.tip_tv_state, "field 'mTipTvState'");
    target.mTipTvState = finder.castView(view, R.id.tip_tv_state, "field 'mTipTvState'");
    view = finder.findRequiredView(source, R.id.tip_tv_date, "field 'mTipTvDate'");
    target.mTipTvDate = finder.castView(view, R.id.tip_tv_date, "field 'mTipTvDate'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'mTvAmount'");
    target.mTvAmount = finder.castView(view, R.id.tv_amount, "field 'mTvAmount'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_interest_amount, "field 'mTvInterestAmount'");
    target.mTvInterestAmount = finder.castView(view, R.id.tv_interest_amount, "field 'mTvInterestAmount'");
    view = finder.findRequiredView(source, R.id.tv_pay_interest_amount, "field 'mTvPayInterestAmount'");
    target.mTvPayInterestAmount = finder.castView(view, R.id.tv_pay_interest_amount, "field 'mTvPayInterestAmount'");
    view = finder.findRequiredView(source, R.id.tv_procedure_rate, "field 'mTvProcedureRate'");
    target.mTvProcedureRate = finder.castView(view, R.id.tv_procedure_rate, "field 'mTvProcedureRate'");
    view = finder.findRequiredView(source, R.id.tv_surplus_interest_amount, "field 'mTvSurplusInterestAmount'");
    target.mTvSurplusInterestAmount = finder.castView(view, R.id.tv_surplus_interest_amount, "field 'mTvSurplusInterestAmount'");
    view = finder.findRequiredView(source, R.id.ll_information, "field 'mLlInformation'");
    target.mLlInformation = finder.castView(view, R.id.ll_information, "field 'mLlInformation'");
    view = finder.findRequiredView(source, R.id.ll_interface_display, "field 'mLlInterfaceDisplay'");
    target.mLlInterfaceDisplay = finder.castView(view, R.id.ll_interface_display, "field 'mLlInterfaceDisplay'");
  }

  /**
   * After this runs, every bound field is null, which the fragment's network callback checks
   * before touching the views.
   */
  @Override public void unbind(T target) {
    target.mPbReques = null;
    target.mTipTvState = null;
    target.mTipTvDate = null;
    target.mTvAmount = null;
    target.mTvType = null;
    target.mTvInterestAmount = null;
    target.mTvPayInterestAmount = null;
    target.mTvProcedureRate = null;
    target.mTvSurplusInterestAmount = null;
    target.mLlInformation = null;
    target.mLlInterfaceDisplay = null;
  }
}
