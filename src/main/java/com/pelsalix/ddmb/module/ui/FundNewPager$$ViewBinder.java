/*
 * Wires a FundNewPager to the views of an inflated layout. bind finds each required view by
 * resource id in source and stores it in the matching field of target. For the nine clickable rows
 * it also installs a click listener that forwards to target.onClick. unbind clears the same
 * sixteen fields, so bind must run before the target touches them and nothing may use them after
 * unbind.
 */
package com.pelsalix.ddmb.module.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

/**
 * The fields this class writes must stay visible to this package; making one of them private in
 * FundNewPager breaks the assignments here.
 */
public class FundNewPager$$ViewBinder<T extends FundNewPager> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws rather than returning null when an id is absent from source, so a
   * layout missing any of these ids fails here at bind time. The description string names the
   * field and method that lacked its view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.click_order_waiting_confirm, "field 'mClickOrderWaitingConfirm' and method 'onClick'");
    // castView casts to the field's declared type, so a layout view of a different class throws
    // here, with the message naming the field.
    target.mClickOrderWaitingConfirm = finder.castView(view, R.id.click_order_waiting_confirm, "field 'mClickOrderWaitingConfirm'");
    // The listener goes on the view just found, so view must not be reassigned before this call;
    // the same pattern repeats for each clickable row below.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores a second click that arrives before it re-enables
        // itself, so a quick double tap reaches onClick once.
        @Override public void doClick(
          View p0
        ) {
          // Every row shares target.onClick, which tells the rows apart by p0.getId().
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.click_withdrawal, "field 'mClickWithdrawal' and method 'onClick'");
    target.mClickWithdrawal = finder.castView(view, R.id.click_withdrawal, "field 'mClickWithdrawal'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.click_pay, "field 'mClickPay' and method 'onClick'");
    target.mClickPay = finder.castView(view, R.id.click_pay, "field 'mClickPay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.click_order, "field 'mClickOrder' and method 'onClick'");
    target.mClickOrder = finder.castView(view, R.id.click_order, "field 'mClickOrder'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.click_contract, "field 'mClickContract' and method 'onClick'");
    target.mClickContract = finder.castView(view, R.id.click_contract, "field 'mClickContract'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.click_presell, "field 'mClickPresell' and method 'onClick'");
    target.mClickPresell = finder.castView(view, R.id.click_presell, "field 'mClickPresell'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.click_pay_record, "field 'mClickPayRecord' and method 'onClick'");
    target.mClickPayRecord = finder.castView(view, R.id.click_pay_record, "field 'mClickPayRecord'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.click_money, "field 'mClickMoney' and method 'onClick'");
    target.mClickMoney = finder.castView(view, R.id.click_money, "field 'mClickMoney'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // payment_record is the last clickable row; the lookups after it bind display-only views and
    // attach no listener.
    view = finder.findRequiredView(source, R.id.payment_record, "field 'mPaymentRecord' and method 'onClick'");
    target.mPaymentRecord = finder.castView(view, R.id.payment_record, "field 'mPaymentRecord'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'");
    target.mTvBalance = finder.castView(view, R.id.tv_balance, "field 'mTvBalance'");
    view = finder.findRequiredView(source, R.id.tv_wait_collection, "field 'mTvWaitCollection'");
    target.mTvWaitCollection = finder.castView(view, R.id.tv_wait_collection, "field 'mTvWaitCollection'");
    view = finder.findRequiredView(source, R.id.tv_wait_payment, "field 'mTvWaitPayment'");
    target.mTvWaitPayment = finder.castView(view, R.id.tv_wait_payment, "field 'mTvWaitPayment'");
    view = finder.findRequiredView(source, R.id.tv_wait_cost, "field 'mTvWaitCost'");
    target.mTvWaitCost = finder.castView(view, R.id.tv_wait_cost, "field 'mTvWaitCost'");
    view = finder.findRequiredView(source, R.id.tv_credit_collection, "field 'tvCreditCollection'");
    target.tvCreditCollection = finder.castView(view, R.id.tv_credit_collection, "field 'tvCreditCollection'");
    view = finder.findRequiredView(source, R.id.tv_credit_cost, "field 'tvCreditCost'");
    target.tvCreditCost = finder.castView(view, R.id.tv_credit_cost, "field 'tvCreditCost'");
    // The refresh id must be a SwipeRefreshLayout in the layout, because it is cast to the type
    // FundNewPager declares.
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
  }

  /**
   * Nulls every field that bind set. The click listeners are left on the views themselves, and any
   * use of these fields afterwards throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mClickOrderWaitingConfirm = null;
    target.mClickWithdrawal = null;
    target.mClickPay = null;
    target.mClickOrder = null;
    target.mClickContract = null;
    target.mClickPresell = null;
    target.mClickPayRecord = null;
    target.mClickMoney = null;
    target.mPaymentRecord = null;
    target.mTvBalance = null;
    target.mTvWaitCollection = null;
    target.mTvWaitPayment = null;
    target.mTvWaitCost = null;
    target.tvCreditCollection = null;
    target.tvCreditCost = null;
    target.mRefresh = null;
  }
}
