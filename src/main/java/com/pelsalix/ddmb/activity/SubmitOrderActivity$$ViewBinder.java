/*
 * Binds SubmitOrderActivity's view fields by resource id and sends clicks on its two clickable
 * views to the activity's onClick. bind must run after the activity's layout is in place, since
 * every lookup goes through source, and it fills every field the activity marks with @Bind; unbind
 * later clears them all. The activity's single onClick then tells the phone icon from the confirm
 * button by view id.
 */
package com.pelsalix.ddmb.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelsalix.ddmb.R;

/**
 * T is bounded by SubmitOrderActivity so the binder can assign its package-visible fields and call
 * its onClick directly.
 */
public class SubmitOrderActivity$$ViewBinder<T extends com.pelsalix.ddmb.activity.SubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView looks the id up in source and fails with the
   * quoted description if it is absent, then castView converts it to the field's declared type, so
   * a layout whose view has a different class fails here rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb_reques, "field 'mPbReques'");
    target.mPbReques = finder.castView(view, R.id.pb_reques, "field 'mPbReques'");
    view = finder.findRequiredView(source, R.id.tv_protocol_number, "field 'mTvProtocolNumber'");
    target.mTvProtocolNumber = finder.castView(view, R.id.tv_protocol_number, "field 'mTvProtocolNumber'");
    view = finder.findRequiredView(source, R.id.tv_person_name, "field 'mTvPersonName'");
    target.mTvPersonName = finder.castView(view, R.id.tv_person_name, "field 'mTvPersonName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    // The description names both the field and the method because this view also gets a click
    // listener below, so a missing view breaks both bindings at once.
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'mIvPhone' and method 'onClick'");
    target.mIvPhone = finder.castView(view, R.id.iv_phone, "field 'mIvPhone'");
    // The listener goes on the found view, and DebouncingOnClickListener drops rapid repeat clicks
    // before forwarding through doClick to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_stock_name, "field 'mTvStockName'");
    target.mTvStockName = finder.castView(view, R.id.tv_stock_name, "field 'mTvStockName'");
    view = finder.findRequiredView(source, R.id.ll_list, "field 'mLlList'");
    target.mLlList = finder.castView(view, R.id.ll_list, "field 'mLlList'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.rb_time_one, "field 'mRbTimeOne'");
    target.mRbTimeOne = finder.castView(view, R.id.rb_time_one, "field 'mRbTimeOne'");
    view = finder.findRequiredView(source, R.id.rb_time_two, "field 'mRbTimeTwo'");
    target.mRbTimeTwo = finder.castView(view, R.id.rb_time_two, "field 'mRbTimeTwo'");
    view = finder.findRequiredView(source, R.id.rb_time_four, "field 'mRbTimeFour'");
    target.mRbTimeFour = finder.castView(view, R.id.rb_time_four, "field 'mRbTimeFour'");
    view = finder.findRequiredView(source, R.id.rg_time, "field 'mRgTime'");
    target.mRgTime = finder.castView(view, R.id.rg_time, "field 'mRgTime'");
    view = finder.findRequiredView(source, R.id.cb_receive, "field 'mCbReceive'");
    target.mCbReceive = finder.castView(view, R.id.cb_receive, "field 'mCbReceive'");
    // The confirm button is wired the same way as the phone icon, so both clicks land in one
    // handler.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_interface_display, "field 'mLlInterfaceDisplay'");
    target.mLlInterfaceDisplay = finder.castView(view, R.id.ll_interface_display, "field 'mLlInterfaceDisplay'");
  }

  /**
   * Nulling every field drops the activity's references to the inflated views; the click listeners
   * set in bind stay attached to those views.
   */
  @Override public void unbind(T target) {
    target.mPbReques = null;
    target.mTvProtocolNumber = null;
    target.mTvPersonName = null;
    target.mTvPhone = null;
    target.mIvPhone = null;
    target.mTvStockName = null;
    target.mLlList = null;
    target.mTvMoney = null;
    target.mRbTimeOne = null;
    target.mRbTimeTwo = null;
    target.mRbTimeFour = null;
    target.mRgTime = null;
    target.mCbReceive = null;
    target.mBtnConfirm = null;
    target.mLlInterfaceDisplay = null;
  }
}
