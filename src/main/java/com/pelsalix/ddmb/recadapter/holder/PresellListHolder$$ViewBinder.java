/*
 * Connects the four @Bind fields of PresellListHolder to the views of its inflated layout for
 * ButterKnife. bind finds each required id under source and casts it to the field's type, failing
 * on a missing id. unbind sets the same four fields back to null.
 */
package com.pelsalix.ddmb.recadapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class PresellListHolder$$ViewBinder<T extends PresellListHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
        target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
        view = finder.findRequiredView(source, R.id.tv_put_in_time, "field 'mTvPutInTime'");
        target.mTvPutInTime = finder.castView(view, R.id.tv_put_in_time, "field 'mTvPutInTime'");
        view = finder.findRequiredView(source, R.id.rl_line, "field 'mRlLine'");
        target.mRlLine = finder.castView(view, R.id.rl_line, "field 'mRlLine'");
        view = finder.findRequiredView(source, R.id.ll_stocks, "field 'mLlStocks'");
        target.mLlStocks = finder.castView(view, R.id.ll_stocks, "field 'mLlStocks'");
    }

    @Override
    public void unbind(T target) {
        // unbind resets exactly the fields that bind set, so the target holds no view references
        // afterwards.
        target.mTvStatus = null;
        target.mTvPutInTime = null;
        target.mRlLine = null;
        target.mLlStocks = null;
    }
}
