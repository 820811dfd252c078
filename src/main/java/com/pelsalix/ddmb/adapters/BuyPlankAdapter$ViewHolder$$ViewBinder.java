/*
 * Binds the thirteen view fields of BuyPlankAdapter.ViewHolder to the views with matching ids in
 * an inflated row, and clears them again. bind runs when the holder's constructor calls
 * ButterKnife.bind; unbind undoes each assignment bind makes.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

// Generated code from Butter Knife. Do not modify!
public class BuyPlankAdapter$ViewHolder$$ViewBinder<T extends com.pelsalix.ddmb.adapters.BuyPlankAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes the same two steps: findRequiredView looks the id up in source and fails if
   * it is absent, then castView casts the view to the field's type. The quoted field name appears
   * only in the error message. Adding a view to the holder needs a matching pair of lines here and
   * a null assignment in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = (ImageView) finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.iv_hot, "field 'mIvHot'");
    target.mIvHot = (ImageView) finder.castView(view, R.id.iv_hot, "field 'mIvHot'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_region, "field 'mTvRegion'");
    target.mTvRegion = (TextView) finder.castView(view, R.id.tv_region, "field 'mTvRegion'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'");
    target.mTvLevel = (TextView) finder.castView(view, R.id.tv_level, "field 'mTvLevel'");
    view = finder.findRequiredView(source, R.id.tv_residue_date, "field 'mTvResidueDate'");
    target.mTvResidueDate = (TextView) finder.castView(view, R.id.tv_residue_date, "field 'mTvResidueDate'");
    view = finder.findRequiredView(source, R.id.rl_date, "field 'mRlDate'");
    target.mRlDate = (RelativeLayout) finder.castView(view, R.id.rl_date, "field 'mRlDate'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'mTvUnit'");
    target.mTvUnit = (TextView) finder.castView(view, R.id.tv_unit, "field 'mTvUnit'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
    target.mTvNumber = (TextView) finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
    view = finder.findRequiredView(source, R.id.rl, "field 'mRl'");
    target.mRl = (RelativeLayout) finder.castView(view, R.id.rl, "field 'mRl'");
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'mIvVip'");
    target.mIvVip = (ImageView) finder.castView(view, R.id.iv_vip, "field 'mIvVip'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
  }

  /**
   * Nulls each field so the holder stops referencing the row's views; the views themselves are
   * left untouched.
   */
  @Override public void unbind(T target) {
    target.mIvIcon = null;
    target.mIvHot = null;
    target.mTvName = null;
    target.mTvRegion = null;
    target.mTvLevel = null;
    target.mTvResidueDate = null;
    target.mRlDate = null;
    target.mTvPrice = null;
    target.mTvUnit = null;
    target.mTvNumber = null;
    target.mRl = null;
    target.mIvVip = null;
    target.mTvPhone = null;
  }
}
