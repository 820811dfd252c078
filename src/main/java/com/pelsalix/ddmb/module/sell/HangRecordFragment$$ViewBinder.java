/*
 * Connects HangRecordFragment's package-visible view fields to the views in its layout and wires
 * both buttons to the fragment's onClick. bind looks each view up by id, casts it to the field's
 * type and stores it. unbind nulls the same six fields, so the fragment keeps no views after
 * teardown. The fragment calls bind from onCreateView and unbind from onDestroyView.
 */
package com.pelsalix.ddmb.module.sell;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelsalix.ddmb.R;

public class HangRecordFragment$$ViewBinder<T extends HangRecordFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given description when the id is missing from the
        // layout, so all six views must exist in it.
        View view;
        view = finder.findRequiredView(source, R.id.but_cancel_hang, "field 'mButCancelHang' and method 'onClick'");
        target.mButCancelHang = finder.castView(view, R.id.but_cancel_hang, "field 'mButCancelHang'");
        // The debouncing listener drops a click that arrives too soon after the previous one, so a
        // double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.but_amend_quote, "field 'mButAmendQuote' and method 'onClick'");
        target.mButAmendQuote = finder.castView(view, R.id.but_amend_quote, "field 'mButAmendQuote'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
        target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
        view = finder.findRequiredView(source, R.id.rl_visibility, "field 'mRlVisibility'");
        target.mRlVisibility = finder.castView(view, R.id.rl_visibility, "field 'mRlVisibility'");
        view = finder.findRequiredView(source, R.id.tv_loading_null, "field 'mTvLoadingNull'");
        target.mTvLoadingNull = finder.castView(view, R.id.tv_loading_null, "field 'mTvLoadingNull'");
    }

    @Override
    public void unbind(T target) {
        target.mButCancelHang = null;
        target.mButAmendQuote = null;
        target.mListView = null;
        target.mRefresh = null;
        target.mRlVisibility = null;
        target.mTvLoadingNull = null;
    }
}
