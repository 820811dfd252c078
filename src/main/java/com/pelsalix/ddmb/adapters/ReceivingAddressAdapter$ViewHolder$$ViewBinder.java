/*
 * Binds the eight row views of ReceivingAddressAdapter.ViewHolder by resource id and clears them
 * in unbind; the adapter relies on these fields being set before it writes text, tags and click
 * listeners onto them.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class ReceivingAddressAdapter$ViewHolder$$ViewBinder<T extends com.pelsalix.ddmb.adapters.ReceivingAddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with the quoted field description if the id is missing from the row layout;
   * castView then casts to the field's type, so cbSetdef and the other text fields must be
   * TextViews and rlPickerOpera a RelativeLayout in that layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_receiving, "field 'tvReceiving'");
    target.tvReceiving = finder.castView(view, R.id.tv_receiving, "field 'tvReceiving'");
    view = finder.findRequiredView(source, R.id.cb_setdef, "field 'cbSetdef'");
    target.cbSetdef = finder.castView(view, R.id.cb_setdef, "field 'cbSetdef'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    view = finder.findRequiredView(source, R.id.tv_del, "field 'tvDel'");
    target.tvDel = finder.castView(view, R.id.tv_del, "field 'tvDel'");
    view = finder.findRequiredView(source, R.id.tv_warehousename, "field 'warehouseName'");
    target.warehouseName = finder.castView(view, R.id.tv_warehousename, "field 'warehouseName'");
    view = finder.findRequiredView(source, R.id.rl_picker_opera, "field 'rlPickerOpera'");
    target.rlPickerOpera = finder.castView(view, R.id.rl_picker_opera, "field 'rlPickerOpera'");
  }

  /**
   * Drops every view reference set in bind, in the same field order.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvPhone = null;
    target.tvReceiving = null;
    target.cbSetdef = null;
    target.tvEdit = null;
    target.tvDel = null;
    target.warehouseName = null;
    target.rlPickerOpera = null;
  }
}
