/*
 * Wires the views of AmendReceivingAddressFragment's layout into its fields and its click handler.
 * bind looks up each required view by id in source, casts it to the field's type and assigns it on
 * target. The address row and the confirm button also get a debouncing click listener that
 * forwards to target.onClick. unbind clears every field that bind set, so the fragment keeps no
 * view references afterwards.
 */
package com.pelsalix.ddmb.module.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelsalix.ddmb.R;

public class AmendReceivingAddressFragment$$ViewBinder<T extends AmendReceivingAddressFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string when the id is absent,
    // so each of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.et_consignee_name, "field 'etConsigneeName'");
    target.etConsigneeName = finder.castView(view, R.id.et_consignee_name, "field 'etConsigneeName'");
    view = finder.findRequiredView(source, R.id.et_consignee_phone, "field 'etConsigneePhone'");
    target.etConsigneePhone = finder.castView(view, R.id.et_consignee_phone, "field 'etConsigneePhone'");
    view = finder.findRequiredView(source, R.id.et_warehouse_name, "field 'etWarehouseName'");
    target.etWarehouseName = finder.castView(view, R.id.et_warehouse_name, "field 'etWarehouseName'");
    view = finder.findRequiredView(source, R.id.tv_address_left, "field 'tvAddressLeft'");
    target.tvAddressLeft = finder.castView(view, R.id.tv_address_left, "field 'tvAddressLeft'");
    view = finder.findRequiredView(source, R.id.et_consignee_address, "field 'etConsigneeAddress'");
    target.etConsigneeAddress = finder.castView(view, R.id.et_consignee_address, "field 'etConsigneeAddress'");
    // This view is both a field and a click source, so its description names the field and the
    // method.
    view = finder.findRequiredView(source, R.id.rl_consignee_address, "field 'rlConsigneeAddress' and method 'onClick'");
    target.rlConsigneeAddress = finder.castView(view, R.id.rl_consignee_address, "field 'rlConsigneeAddress'");
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.et_consignee_detail_address, "field 'etConsigneeDetailAddress'");
    target.etConsigneeDetailAddress = finder.castView(view, R.id.et_consignee_detail_address, "field 'etConsigneeDetailAddress'");
    view = finder.findRequiredView(source, R.id.cb_acquiescence_address, "field 'cbAcquiescenceAddress'");
    target.cbAcquiescenceAddress = finder.castView(view, R.id.cb_acquiescence_address, "field 'cbAcquiescenceAddress'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Clears the nine fields bound above. The listeners set on the two clickable views are left as
   * they are.
   */
  @Override public void unbind(T target) {
    target.etConsigneeName = null;
    target.etConsigneePhone = null;
    target.etWarehouseName = null;
    target.tvAddressLeft = null;
    target.etConsigneeAddress = null;
    target.rlConsigneeAddress = null;
    target.etConsigneeDetailAddress = null;
    target.cbAcquiescenceAddress = null;
    target.btnConfirm = null;
  }
}
