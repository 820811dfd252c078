/*
 * Connects the @Bind fields of MyPartnerListHolder to views in its inflated layout for
 * ButterKnife. bind looks up each id under source and casts the view to the field's type. unbind
 * clears the same seven fields so the holder drops its view references.
 */
package com.pelsalix.ddmb.recadapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class MyPartnerListHolder$$ViewBinder<T extends MyPartnerListHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, when the id is absent. A layout
        // missing any of these ids therefore fails at bind time rather than later with a null
        // field.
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
        // The rl_visibility view goes into the field named visibility, which the holder declares
        // as a RelativeLayout.
        view = finder.findRequiredView(source, R.id.rl_visibility, "field 'visibility'");
        target.visibility = finder.castView(view, R.id.rl_visibility, "field 'visibility'");
    }

    @Override
    public void unbind(T target) {
        target.mTmiTvName = null;
        target.mTvType = null;
        target.mTmiTvPhone = null;
        target.mTmiIvCall = null;
        target.mTmiTvCompany = null;
        target.mTmiLlProds = null;
        target.visibility = null;
    }
}
