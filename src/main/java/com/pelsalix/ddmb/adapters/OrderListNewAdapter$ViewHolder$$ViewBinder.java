/*
 * Copies the views of an order row into the fields of OrderListNewAdapter.ViewHolder through
 * ButterKnife's Finder. bind looks up each required id on the source and casts it to the field's
 * type. unbind sets the same eleven fields back to null. ButterKnife's findRequiredView throws
 * when an id is absent, so any layout bound to this holder must contain every listed id.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class OrderListNewAdapter$ViewHolder$$ViewBinder<T extends OrderListNewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup carries a description naming the target field, which ButterKnife uses in its error
   * message when the view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup before the cast result is stored in the target
    // field.
    View view;
    view = finder.findRequiredView(source, R.id.iv_money_cargo, "field 'mIvMoneyCargo'");
    target.mIvMoneyCargo = finder.castView(view, R.id.iv_money_cargo, "field 'mIvMoneyCargo'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'mTvOrderNumber'");
    target.mTvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'mTvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'mTvState'");
    target.mTvState = finder.castView(view, R.id.tv_state, "field 'mTvState'");
    view = finder.findRequiredView(source, R.id.iv_push_account, "field 'mIvPushAccount'");
    target.mIvPushAccount = finder.castView(view, R.id.iv_push_account, "field 'mIvPushAccount'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_material, "field 'mTvMaterial'");
    target.mTvMaterial = finder.castView(view, R.id.tv_material, "field 'mTvMaterial'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_all_money, "field 'mTvAllMoney'");
    target.mTvAllMoney = finder.castView(view, R.id.tv_all_money, "field 'mTvAllMoney'");
    view = finder.findRequiredView(source, R.id.tv_person_name, "field 'mTvPersonName'");
    target.mTvPersonName = finder.castView(view, R.id.tv_person_name, "field 'mTvPersonName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'mIvPhone'");
    target.mIvPhone = finder.castView(view, R.id.iv_phone, "field 'mIvPhone'");
  }

  /**
   * Clearing the fields drops the holder's references to the row views. The source views
   * themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.mIvMoneyCargo = null;
    target.mTvOrderNumber = null;
    target.mTvState = null;
    target.mIvPushAccount = null;
    target.mIvIcon = null;
    target.mTvMaterial = null;
    target.mTvTime = null;
    target.mTvAllMoney = null;
    target.mTvPersonName = null;
    target.mTvPhone = null;
    target.mIvPhone = null;
  }
}
