/*
 * Fills the five view fields of SelectReceivingAddressAdapter.ViewHolder from a row view, and
 * clears them again. bind looks each view up by id with findRequiredView, which uses the quoted
 * field name in its error if the id is missing. castView then assigns the view to the matching
 * field. unbind nulls the same fields so the holder no longer holds the views.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class SelectReceivingAddressAdapter$ViewHolder$$ViewBinder<T extends SelectReceivingAddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.tv_warehousename, "field 'warehouseName'");
    target.warehouseName = finder.castView(view, R.id.tv_warehousename, "field 'warehouseName'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvPhone = null;
    target.tvReceiving = null;
    target.cbSetdef = null;
    target.warehouseName = null;
  }
}
