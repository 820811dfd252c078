/*
 * Looks up the six views of a partner row by id and stores each in the matching
 * MyPartnerListAdapter.ViewHolder field; unbind sets all six back to null so the holder no longer
 * refers to them.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class MyPartnerListAdapter$ViewHolder$$ViewBinder<T extends MyPartnerListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so the row
    // layout must contain all six ids.
    view = finder.findRequiredView(source, R.id.tmi_tv_name, "field 'mTmiTvName'");
    target.mTmiTvName = finder.castView(view, R.id.tmi_tv_name, "field 'mTmiTvName'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tmi_tv_phone, "field 'mTmiTvPhone'");
    target.mTmiTvPhone = finder.castView(view, R.id.tmi_tv_phone, "field 'mTmiTvPhone'");
    view = finder.findRequiredView(source, R.id.tmi_iv_call, "field 'mTmiIvCall'");
    target.mTmiIvCall = finder.castView(view, R.id.tmi_iv_call, "field 'mTmiIvCall'");
    view = finder.findRequiredView(source, R.id.tmi_tv_company, "field 'mTmiTvCompany'");
    target.mTmiTvCompany = finder.castView(view, R.id.tmi_tv_company, "field 'mTmiTvCompany'");
    view = finder.findRequiredView(source, R.id.tmi_ll_prods, "field 'mTmiLlProds'");
    target.mTmiLlProds = finder.castView(view, R.id.tmi_ll_prods, "field 'mTmiLlProds'");
  }

  @Override public void unbind(T target) {
    target.mTmiTvName = null;
    target.mTvType = null;
    target.mTmiTvPhone = null;
    target.mTmiIvCall = null;
    target.mTmiTvCompany = null;
    target.mTmiLlProds = null;
  }
}
