/*
 * Binds the twelve views of one pay-cost list row into the fields of PayCostAdapter.ViewHolder,
 * and clears them again. bind is reached through ButterKnife.bind in the holder's constructor. It
 * works pair by pair: each view is looked up by its id in the row, then cast to the type of its
 * field. unbind undoes this by nulling the same twelve fields, so the two methods must list the
 * same fields.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class PayCostAdapter$ViewHolder$$ViewBinder<T extends PayCostAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call looks up an id inside source, which is the inflated row. The quoted
   * field description is only used in the error ButterKnife raises when that id is missing from
   * the layout, so a layout without one of these ids fails here instead of later. castView then
   * converts the found view to the field's declared type. Eleven fields are TextViews and
   * mButPayCost is a Button.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_warehouse, "field 'mTvWarehouse'");
    target.mTvWarehouse = finder.castView(view, R.id.tv_warehouse, "field 'mTvWarehouse'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'mTvAccount'");
    target.mTvAccount = finder.castView(view, R.id.tv_account, "field 'mTvAccount'");
    view = finder.findRequiredView(source, R.id.tv_pay_left, "field 'mTvPayLeft'");
    target.mTvPayLeft = finder.castView(view, R.id.tv_pay_left, "field 'mTvPayLeft'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay'");
    target.mTvPay = finder.castView(view, R.id.tv_pay, "field 'mTvPay'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'mTvMonth'");
    target.mTvMonth = finder.castView(view, R.id.tv_month, "field 'mTvMonth'");
    view = finder.findRequiredView(source, R.id.tv_prepaid, "field 'mTvPrepaid'");
    target.mTvPrepaid = finder.castView(view, R.id.tv_prepaid, "field 'mTvPrepaid'");
    view = finder.findRequiredView(source, R.id.tv_unpaid, "field 'mTvUnpaid'");
    target.mTvUnpaid = finder.castView(view, R.id.tv_unpaid, "field 'mTvUnpaid'");
    view = finder.findRequiredView(source, R.id.tv_payment, "field 'mTvPayment'");
    target.mTvPayment = finder.castView(view, R.id.tv_payment, "field 'mTvPayment'");
    view = finder.findRequiredView(source, R.id.tv_remaining_day, "field 'mTvRemainingDay'");
    target.mTvRemainingDay = finder.castView(view, R.id.tv_remaining_day, "field 'mTvRemainingDay'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'mTvNote'");
    target.mTvNote = finder.castView(view, R.id.tv_note, "field 'mTvNote'");
    view = finder.findRequiredView(source, R.id.but_pay_cost, "field 'mButPayCost'");
    target.mButPayCost = finder.castView(view, R.id.but_pay_cost, "field 'mButPayCost'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the holder stops referencing the row's
   * views. A field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.mTvWarehouse = null;
    target.mTvAccount = null;
    target.mTvPayLeft = null;
    target.mTvPay = null;
    target.mTvType = null;
    target.mTvMonth = null;
    target.mTvPrepaid = null;
    target.mTvUnpaid = null;
    target.mTvPayment = null;
    target.mTvRemainingDay = null;
    target.mTvNote = null;
    target.mButPayCost = null;
  }
}
