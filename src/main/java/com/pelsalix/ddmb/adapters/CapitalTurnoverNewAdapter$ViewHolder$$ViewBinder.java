/*
 * Connects the seven TextView fields of CapitalTurnoverNewAdapter.ViewHolder to the views of one
 * inflated row, and clears them again. ButterKnife.bind, called from the holder's constructor,
 * reaches bind, which looks up each id under source and casts the result to TextView. unbind nulls
 * the same fields so the holder stops referencing the row's views.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class CapitalTurnoverNewAdapter$ViewHolder$$ViewBinder<T extends CapitalTurnoverNewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public CapitalTurnoverNewAdapter$ViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws rather than returning null when the id is absent from the row,
        // and the quoted field name is used in that error message; castView likewise fails if the
        // found view is not a TextView.
        View view = (View)finder.findRequiredView(source, R.id.tict_tv_type, "field \'mTictTvType\'");
        target.mTictTvType = (TextView)finder.castView(view, R.id.tict_tv_type, "field \'mTictTvType\'");
        view = (View)finder.findRequiredView(source, R.id.tict_tv_date, "field \'mTictTvDate\'");
        target.mTictTvDate = (TextView)finder.castView(view, R.id.tict_tv_date, "field \'mTictTvDate\'");
        view = (View)finder.findRequiredView(source, R.id.tict_tv_ammount, "field \'mTictTvAmmount\'");
        target.mTictTvAmmount = (TextView)finder.castView(view, R.id.tict_tv_ammount, "field \'mTictTvAmmount\'");
        view = (View)finder.findRequiredView(source, R.id.tict_tv_qichu, "field \'mTictTvQichu\'");
        target.mTictTvQichu = (TextView)finder.castView(view, R.id.tict_tv_qichu, "field \'mTictTvQichu\'");
        view = (View)finder.findRequiredView(source, R.id.tict_tv_final_balance, "field \'mTictTvFinalBalance\'");
        target.mTictTvFinalBalance = (TextView)finder.castView(view, R.id.tict_tv_final_balance, "field \'mTictTvFinalBalance\'");
        view = (View)finder.findRequiredView(source, R.id.tict_tv_fee, "field \'mTictTvFee\'");
        target.mTictTvFee = (TextView)finder.castView(view, R.id.tict_tv_fee, "field \'mTictTvFee\'");
        view = (View)finder.findRequiredView(source, R.id.tict_tv_remark, "field \'mTictTvRemark\'");
        target.mTictTvRemark = (TextView)finder.castView(view, R.id.tict_tv_remark, "field \'mTictTvRemark\'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind filled, in the same order.
        target.mTictTvType = null;
        target.mTictTvDate = null;
        target.mTictTvAmmount = null;
        target.mTictTvQichu = null;
        target.mTictTvFinalBalance = null;
        target.mTictTvFee = null;
        target.mTictTvRemark = null;
    }
}
