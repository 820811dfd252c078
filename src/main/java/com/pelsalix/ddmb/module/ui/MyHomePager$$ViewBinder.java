/*
 * Connects MyHomePager to its inflated layout. bind looks up the icon and name views by id and
 * stores them in the target's fields. It then attaches a debouncing click listener to each of
 * twelve clickable views, and every listener forwards to the target's single onClick(View). unbind
 * clears only the two view fields; the click listeners stay on their views. Every lookup is
 * required, so the source layout must contain all fourteen ids or bind fails.
 */
package com.pelsalix.ddmb.module.ui;

import android.view.View;

import com.pelsalix.ddmb.R;

public class MyHomePager$$ViewBinder<T extends com.pelsalix.ddmb.module.ui.MyHomePager> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Reached through ButterKnife.bind(this, mView) in MyHomePager.initView, where source is the
     * inflated page view. The description string passed with each id appears only in the error
     * raised when that view is absent or has the wrong type.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView checks the found view against the field's declared type, so R.id.iv_icon must
        // be an ImageView and R.id.tv_name a TextView.
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
        target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        // The listener is found with the "method 'onClick'" description because it only drives the
        // target's method and is not stored in a field. DebouncingOnClickListener drops repeated
        // clicks that arrive in quick succession, so a fast double tap opens one screen rather
        // than two.
        view = finder.findRequiredView(source, R.id.flv_business_application, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                // The clicked view is passed on unchanged, and MyHomePager.onClick tells the
                // twelve entries apart by view.getId().
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.flv_customer_service, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.click_sell, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.click_order, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.click_contract, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.click_presell, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_user, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.click_customer, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.click_focus, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.click_boos_employees, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.click_plate_my, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.click_open_binding_card, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the views keep listeners that reference the target until the
     * view hierarchy itself is released.
     */
    @Override
    public void unbind(T target) {
        target.mIvIcon = null;
        target.mTvName = null;
    }
}
