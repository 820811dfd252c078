/*
 * Wires the views of a PostponeDetailsActivity to its twelve annotated fields and routes clicks on
 * the cancel button to the activity's onClick. bind looks up each id in source as a required view
 * and casts it to the field's type. If either step fails, it throws with the quoted description.
 * unbind nulls the same twelve fields.
 */
package com.pelsalix.ddmb.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelsalix.ddmb.R;

public class PostponeDetailsActivity$$ViewBinder<T extends PostponeDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb_reques, "field 'mPbReques'");
    target.mPbReques = finder.castView(view, R.id.pb_reques, "field 'mPbReques'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.tv_put_in_time, "field 'mTvPutInTime'");
    target.mTvPutInTime = finder.castView(view, R.id.tv_put_in_time, "field 'mTvPutInTime'");
    view = finder.findRequiredView(source, R.id.rl_line, "field 'mRlLine'");
    target.mRlLine = finder.castView(view, R.id.rl_line, "field 'mRlLine'");
    view = finder.findRequiredView(source, R.id.ll_details, "field 'mLlDetails'");
    target.mLlDetails = finder.castView(view, R.id.ll_details, "field 'mLlDetails'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'mTvCategory'");
    target.mTvCategory = finder.castView(view, R.id.tv_category, "field 'mTvCategory'");
    view = finder.findRequiredView(source, R.id.tv_wait_interest, "field 'mTvWaitInterest'");
    target.mTvWaitInterest = finder.castView(view, R.id.tv_wait_interest, "field 'mTvWaitInterest'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.tv_refund, "field 'mTvRefund'");
    target.mTvRefund = finder.castView(view, R.id.tv_refund, "field 'mTvRefund'");
    view = finder.findRequiredView(source, R.id.ll_add_fund_transfer, "field 'mAddTransfer'");
    target.mAddTransfer = finder.castView(view, R.id.ll_add_fund_transfer, "field 'mAddTransfer'");
    // This description names both the field and the method, so a missing but_cancel also reports
    // that the click handler could not be attached.
    view = finder.findRequiredView(source, R.id.but_cancel, "field 'mButCancel' and method 'onClick'");
    target.mButCancel = finder.castView(view, R.id.but_cancel, "field 'mButCancel'");
    // DebouncingOnClickListener turns rapid repeat taps into a single onClick call, so a double
    // tap opens only one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_interface_display, "field 'mLlInterfaceDisplay'");
    target.mLlInterfaceDisplay = finder.castView(view, R.id.ll_interface_display, "field 'mLlInterfaceDisplay'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listener set in bind stays on the
    // button view.
    target.mPbReques = null;
    target.mTvStatus = null;
    target.mTvPutInTime = null;
    target.mRlLine = null;
    target.mLlDetails = null;
    target.mTvCategory = null;
    target.mTvWaitInterest = null;
    target.mTvMoney = null;
    target.mTvRefund = null;
    target.mAddTransfer = null;
    target.mButCancel = null;
    target.mLlInterfaceDisplay = null;
  }
}
