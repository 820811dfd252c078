/*
 * Wires the order detail fragment's layout to its fields. bind looks up each view by resource id
 * in the given source, casts it to the field's declared type and stores it on the target. For the
 * phone icon and every action button, it also installs a click listener that forwards to the
 * target's single onClick(View). unbind sets the same fields back to null, so the fragment holds
 * no views once its layout is gone. bind must run on an inflated layout that contains every id
 * here, before any field is read; unbind runs after the views are discarded.
 */
package com.pelsalix.ddmb.module.buy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelsalix.ddmb.R;

/**
 * Generic over T so the same binder also serves subclasses of the fragment; the fields it writes
 * are package-private, which this same-package class needs in order to assign them.
 */
public class OrderDetailNewFragment$$ViewBinder<T extends OrderDetailNewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in declaration order; the first id missing from source stops the pass with an
   * exception, leaving every later field unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; the cast result goes onto target while the raw view is
    // what receives the click listener.
    View view;
    // A required lookup: the quoted description is used only in the error message when the id is
    // absent, so it has no effect on a successful bind.
    view = finder.findRequiredView(source, R.id.pb_reques, "field 'mPbReques'");
    // castView casts to the type inferred from the assignment, so a layout element of a different
    // class fails here rather than at its first use.
    target.mPbReques = finder.castView(view, R.id.pb_reques, "field 'mPbReques'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'mTvProductName'");
    target.mTvProductName = finder.castView(view, R.id.tv_product_name, "field 'mTvProductName'");
    view = finder.findRequiredView(source, R.id.rl_check_details, "field 'mRlCheckDetails'");
    target.mRlCheckDetails = finder.castView(view, R.id.rl_check_details, "field 'mRlCheckDetails'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'mTvOrderNumber'");
    target.mTvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'mTvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_merchants_type, "field 'mTvMerchantsType'");
    target.mTvMerchantsType = finder.castView(view, R.id.tv_merchants_type, "field 'mTvMerchantsType'");
    view = finder.findRequiredView(source, R.id.tv_person_name, "field 'mTvPersonName'");
    target.mTvPersonName = finder.castView(view, R.id.tv_person_name, "field 'mTvPersonName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    // The description names both the field and the click method because this one view serves both
    // roles.
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'mIvPhone' and method 'onClick'");
    target.mIvPhone = finder.castView(view, R.id.iv_phone, "field 'mIvPhone'");
    // The debouncing listener shares one enable flag across all such listeners and re-enables it
    // on the next posted frame, so a quick double tap, or taps on two buttons in the same frame,
    // reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view funnels into the same target method, which tells them apart by the
        // view's id.
        target.onClick(p0);
      }
    });
    // The stock container and stock row are bound as plain fields with no listener.
    view = finder.findRequiredView(source, R.id.ll_stocks, "field 'mLlStocks'");
    target.mLlStocks = finder.castView(view, R.id.ll_stocks, "field 'mLlStocks'");
    view = finder.findRequiredView(source, R.id.rl_stock, "field 'mRlStock'");
    target.mRlStock = finder.castView(view, R.id.rl_stock, "field 'mRlStock'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'mTvTotalPrice'");
    target.mTvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'mTvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_mode_payment, "field 'mTvModePayment'");
    target.mTvModePayment = finder.castView(view, R.id.tv_mode_payment, "field 'mTvModePayment'");
    // Pay is wired like the action buttons below: each gets its own listener instance, but all of
    // them share the debounce state.
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'payBtn' and method 'onClick'");
    target.payBtn = finder.castView(view, R.id.btn_pay, "field 'payBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.od_btn_modify_order, "field 'mModifyOrderBtn' and method 'onClick'");
    target.mModifyOrderBtn = finder.castView(view, R.id.od_btn_modify_order, "field 'mModifyOrderBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.od_btn_confirm_order, "field 'mConfirmOrderBtn' and method 'onClick'");
    target.mConfirmOrderBtn = finder.castView(view, R.id.od_btn_confirm_order, "field 'mConfirmOrderBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.od_btn_confirm_goods, "field 'mConfirmGoodsBtn' and method 'onClick'");
    target.mConfirmGoodsBtn = finder.castView(view, R.id.od_btn_confirm_goods, "field 'mConfirmGoodsBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.od_btn_confirm_send_goods, "field 'mConfirmSendGoodsBtn' and method 'onClick'");
    target.mConfirmSendGoodsBtn = finder.castView(view, R.id.od_btn_confirm_send_goods, "field 'mConfirmSendGoodsBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.od_btn_confirm_send_invoice, "field 'mConfirmSendInvoiceBtn' and method 'onClick'");
    target.mConfirmSendInvoiceBtn = finder.castView(view, R.id.od_btn_confirm_send_invoice, "field 'mConfirmSendInvoiceBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.od_btn_confirm_transfer_receipt, "field 'mConfirmTransferReceiptBtn' and method 'onClick'");
    target.mConfirmTransferReceiptBtn = finder.castView(view, R.id.od_btn_confirm_transfer_receipt, "field 'mConfirmTransferReceiptBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.od_btn_confirm_settlement, "field 'mConfirmSettBtn' and method 'onClick'");
    target.mConfirmSettBtn = finder.castView(view, R.id.od_btn_confirm_settlement, "field 'mConfirmSettBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.od_btn_confirm_invoice, "field 'mConfirmInvoiceBtn' and method 'onClick'");
    target.mConfirmInvoiceBtn = finder.castView(view, R.id.od_btn_confirm_invoice, "field 'mConfirmInvoiceBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.od_btn_return_order_list, "field 'mReturnOrderListBtn' and method 'onClick'");
    target.mReturnOrderListBtn = finder.castView(view, R.id.od_btn_return_order_list, "field 'mReturnOrderListBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.od_btn_reject_settlement, "field 'mRejectSettBtn' and method 'onClick'");
    target.mRejectSettBtn = finder.castView(view, R.id.od_btn_reject_settlement, "field 'mRejectSettBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.od_btn_cancel_order, "field 'mCancelOrderBtn' and method 'onClick'");
    target.mCancelOrderBtn = finder.castView(view, R.id.od_btn_cancel_order, "field 'mCancelOrderBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last click target; the two views that follow are bound for display only.
    view = finder.findRequiredView(source, R.id.od_btn_to_cancel, "field 'mOdBtnToCancel' and method 'onClick'");
    target.mOdBtnToCancel = finder.castView(view, R.id.od_btn_to_cancel, "field 'mOdBtnToCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener, matching the fragment's onClick id list, which does not include
    // this id.
    view = finder.findRequiredView(source, R.id.ll_interface_display, "field 'mLlInterfaceDisplay'");
    target.mLlInterfaceDisplay = finder.castView(view, R.id.ll_interface_display, "field 'mLlInterfaceDisplay'");
    // The watermark image whose drawable the fragment chooses from the trade's status label.
    view = finder.findRequiredView(source, R.id.iv_watermark, "field 'mIvWatermark'");
    target.mIvWatermark = finder.castView(view, R.id.iv_watermark, "field 'mIvWatermark'");
  }

  /**
   * Clears exactly the fields bind assigned, so the fragment keeps no references into a destroyed
   * view hierarchy; the listeners are left attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    // Order mirrors bind; a new bound field needs a matching line here, or its old view stays
    // referenced after unbind.
    target.mPbReques = null;
    target.mTvProductName = null;
    target.mRlCheckDetails = null;
    target.mTvOrderNumber = null;
    target.mTvMerchantsType = null;
    target.mTvPersonName = null;
    target.mTvPhone = null;
    target.mIvPhone = null;
    target.mLlStocks = null;
    target.mRlStock = null;
    target.mTvTotalPrice = null;
    target.mTvModePayment = null;
    target.payBtn = null;
    target.mModifyOrderBtn = null;
    target.mConfirmOrderBtn = null;
    target.mConfirmGoodsBtn = null;
    target.mConfirmSendGoodsBtn = null;
    target.mConfirmSendInvoiceBtn = null;
    target.mConfirmTransferReceiptBtn = null;
    target.mConfirmSettBtn = null;
    target.mConfirmInvoiceBtn = null;
    target.mReturnOrderListBtn = null;
    target.mRejectSettBtn = null;
    target.mCancelOrderBtn = null;
    target.mOdBtnToCancel = null;
    target.mLlInterfaceDisplay = null;
    target.mIvWatermark = null;
  }
}
