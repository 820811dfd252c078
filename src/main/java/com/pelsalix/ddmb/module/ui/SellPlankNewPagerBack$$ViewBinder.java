/*
 * Connects SellPlankNewPagerBack's fields to the views of its inflated layout. For each id, bind
 * finds the view in the source and stores it, cast to the field's type, in the target. Six
 * clickable views also get a debouncing listener that forwards to the target's single onClick,
 * which branches on the view id. unbind clears all sixteen fields to null.
 */
package com.pelsalix.ddmb.module.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelsalix.ddmb.R;

/**
 * T is bounded to SellPlankNewPagerBack, so the fields assigned here must be visible to this
 * class, not private.
 */
public class SellPlankNewPagerBack$$ViewBinder<T extends com.pelsalix.ddmb.module.ui.SellPlankNewPagerBack> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached to the view it currently
    // holds.
    View view;
    // findRequiredView raises an error when the id is absent from source. The description string
    // names the field, and the method when one is bound, in that error.
    view = finder.findRequiredView(source, R.id.rl_warehouse, "field 'mRlWarehouse' and method 'onClick'");
    target.mRlWarehouse = finder.castView(view, R.id.rl_warehouse, "field 'mRlWarehouse'");
    // ButterKnife's DebouncingOnClickListener drops further clicks that arrive right after one is
    // handled, which stops double taps from opening a screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every bound click goes to the same target.onClick, so adding a clickable id means
          // adding a case there.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_geticon, "field 'mIvGeticon' and method 'onClick'");
    target.mIvGeticon = finder.castView(view, R.id.iv_geticon, "field 'mIvGeticon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Views without a click binding only get the find and cast, with no listener.
    view = finder.findRequiredView(source, R.id.tv_warehouse_name, "field 'mTvWarehouseName'");
    target.mTvWarehouseName = finder.castView(view, R.id.tv_warehouse_name, "field 'mTvWarehouseName'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'mTvCategory'");
    target.mTvCategory = finder.castView(view, R.id.tv_category, "field 'mTvCategory'");
    view = finder.findRequiredView(source, R.id.ll_category, "field 'mLlCategory' and method 'onClick'");
    target.mLlCategory = finder.castView(view, R.id.ll_category, "field 'mLlCategory'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // This container is filled and cleared at runtime by the target's property code, so only the
    // container itself is bound.
    view = finder.findRequiredView(source, R.id.vg_biaohou, "field 'mVgBiaohou'");
    target.mVgBiaohou = finder.castView(view, R.id.vg_biaohou, "field 'mVgBiaohou'");
    view = finder.findRequiredView(source, R.id.tv_specification, "field 'mTvSpecification'");
    target.mTvSpecification = finder.castView(view, R.id.tv_specification, "field 'mTvSpecification'");
    view = finder.findRequiredView(source, R.id.ll_specification, "field 'mLlSpecification' and method 'onClick'");
    target.mLlSpecification = finder.castView(view, R.id.ll_specification, "field 'mLlSpecification'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_number, "field 'mEtNumber'");
    target.mEtNumber = finder.castView(view, R.id.et_number, "field 'mEtNumber'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'mTvUnit'");
    target.mTvUnit = finder.castView(view, R.id.tv_unit, "field 'mTvUnit'");
    view = finder.findRequiredView(source, R.id.et_price, "field 'mEtPrice'");
    target.mEtPrice = finder.castView(view, R.id.et_price, "field 'mEtPrice'");
    view = finder.findRequiredView(source, R.id.et_preferential_price, "field 'mEtPreferentialPrice'");
    target.mEtPreferentialPrice = finder.castView(view, R.id.et_preferential_price, "field 'mEtPreferentialPrice'");
    view = finder.findRequiredView(source, R.id.tv_validity, "field 'mTvValidity'");
    target.mTvValidity = finder.castView(view, R.id.tv_validity, "field 'mTvValidity'");
    view = finder.findRequiredView(source, R.id.ll_validity, "field 'mLlValidity' and method 'onClick'");
    target.mLlValidity = finder.castView(view, R.id.ll_validity, "field 'mLlValidity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_attribute, "field 'mLlAttribute' and method 'onClick'");
    target.mLlAttribute = finder.castView(view, R.id.ll_attribute, "field 'mLlAttribute'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The next button is bound as a field, but no click listener is attached to it here.
    view = finder.findRequiredView(source, R.id.but_next, "field 'mButNext'");
    target.mButNext = finder.castView(view, R.id.but_next, "field 'mButNext'");
  }

  /**
   * Clears only the fields. Listeners set in bind stay attached to the views, and each still holds
   * the target.
   */
  @Override
  public void unbind(T target) {
    target.mRlWarehouse = null;
    target.mIvGeticon = null;
    target.mTvWarehouseName = null;
    target.mTvCategory = null;
    target.mLlCategory = null;
    target.mVgBiaohou = null;
    target.mTvSpecification = null;
    target.mLlSpecification = null;
    target.mEtNumber = null;
    target.mTvUnit = null;
    target.mEtPrice = null;
    target.mEtPreferentialPrice = null;
    target.mTvValidity = null;
    target.mLlValidity = null;
    target.mLlAttribute = null;
    target.mButNext = null;
  }
}
