/*
 * Connects an ExtractListFragmetn instance to the views of its inflated layout. bind looks up each
 * id in the source view, casts it into the matching field, and hooks the three footer buttons to
 * the fragment's onClick; unbind clears the same twelve fields. The fragment calls bind once its
 * root view exists and unbind when that view is destroyed, so the fields can only be used between
 * those two calls.
 */
package com.pelsalix.ddmb.module.extract;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelsalix.ddmb.R;

public class ExtractListFragmetn$$ViewBinder<T extends ExtractListFragmetn> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: if an id is missing from the source, the finder fails with the
     * quoted description naming the field. A layout change that drops one of these ids therefore
     * breaks the screen at bind time instead of leaving a null field for later.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_warehouse, "field 'mTvWarehouse'");
        target.mTvWarehouse = finder.castView(view, R.id.tv_warehouse, "field 'mTvWarehouse'");
        view = finder.findRequiredView(source, R.id.tv_product_category_name, "field 'mTvProductCategoryName'");
        target.mTvProductCategoryName = finder.castView(view, R.id.tv_product_category_name, "field 'mTvProductCategoryName'");
        view = finder.findRequiredView(source, R.id.ll_head, "field 'mLlHead'");
        target.mLlHead = finder.castView(view, R.id.ll_head, "field 'mLlHead'");
        view = finder.findRequiredView(source, R.id.tv_selected, "field 'mTvSelected'");
        target.mTvSelected = finder.castView(view, R.id.tv_selected, "field 'mTvSelected'");
        // The description names both the field and the click method, so a missing button reports
        // both bindings it would lose.
        view = finder.findRequiredView(source, R.id.but_outbound, "field 'mButOutbound' and method 'onClick'");
        target.mButOutbound = finder.castView(view, R.id.but_outbound, "field 'mButOutbound'");
        // The debouncing listener lets one click through and ignores further clicks until it
        // re-enables. A quick double tap on a footer button therefore runs onClick once and does
        // not push two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.but_warehouse, "field 'mButWarehouse' and method 'onClick'");
        target.mButWarehouse = finder.castView(view, R.id.but_warehouse, "field 'mButWarehouse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.but_converted, "field 'mButConverted' and method 'onClick'");
        target.mButConverted = finder.castView(view, R.id.but_converted, "field 'mButConverted'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_foot, "field 'mLlFoot'");
        target.mLlFoot = finder.castView(view, R.id.ll_foot, "field 'mLlFoot'");
        view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
        target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
        view = finder.findRequiredView(source, R.id.tv_loading_null, "field 'mTvLoadingNull'");
        target.mTvLoadingNull = finder.castView(view, R.id.tv_loading_null, "field 'mTvLoadingNull'");
        view = finder.findRequiredView(source, R.id.rl_content, "field 'mRlContent'");
        target.mRlContent = finder.castView(view, R.id.rl_content, "field 'mRlContent'");
    }

    /**
     * Nulls every bound field so the fragment stops referencing views of a destroyed layout. The
     * fragment's network callbacks check mTvLoadingNull and mRefresh against null for this reason.
     * The click listeners stay attached to the old views.
     */
    @Override public void unbind(T target) {
        target.mTvWarehouse = null;
        target.mTvProductCategoryName = null;
        target.mLlHead = null;
        target.mTvSelected = null;
        target.mButOutbound = null;
        target.mButWarehouse = null;
        target.mButConverted = null;
        target.mLlFoot = null;
        target.mListView = null;
        target.mRefresh = null;
        target.mTvLoadingNull = null;
        target.mRlContent = null;
    }
}
