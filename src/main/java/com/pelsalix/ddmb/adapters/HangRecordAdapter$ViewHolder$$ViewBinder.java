/*
 * Fills the twelve view fields of HangRecordAdapter.ViewHolder from an inflated row and later
 * clears them. ButterKnife.bind, called from the holder's constructor, runs bind with the row view
 * as the source. Each field is found by its resource id and cast to the field's declared type.
 * unbind then sets each of the same fields back to null.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

/**
 * 挂牌记录中的ListView的item处理
 */
public class HangRecordAdapter$ViewHolder$$ViewBinder<T extends HangRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a layout missing any of these ids fails here instead
     * of leaving a null field; the quoted text names the field in that failure message. castView
     * then converts the view to the target field's type, so an id whose view has another type also
     * fails at this point.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View)finder.findRequiredView(source, R.id.iv_call_phone, "field 'mIvCallPhone'");
        target.mIvCallPhone = finder.castView(view, R.id.iv_call_phone, "field 'mIvCallPhone'");
        view = (View)finder.findRequiredView(source, R.id.cb_hang_contract_number, "field 'mCbHangContractNumber'");
        target.mCbHangContractNumber = finder.castView(view, R.id.cb_hang_contract_number, "field 'mCbHangContractNumber'");
        view = (View)finder.findRequiredView(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'");
        target.mTvPhoneNumber = finder.castView(view, R.id.tv_phone_number, "field 'mTvPhoneNumber'");
        view = (View)finder.findRequiredView(source,R.id.tv_price_type,"field 'mTvPriceType'");
        target.mTvPriceType = finder.castView(view,R.id.tv_price_type,"field 'mTvPriceType'");
        view = (View)finder.findRequiredView(source,R.id.tv_price_state,"field 'mTvPriceState'");
        target.mTvPriceState = finder.castView(view,R.id.tv_price_state,"field 'mTvPriceState'");
        view = (View)finder.findRequiredView(source,R.id.tv_warehouse_name,"field 'mTvWarehouseName'");
        target.mTvWarehouseName = finder.castView(view,R.id.tv_warehouse_name,"field 'mTvWarehouseName'");
        view = (View)finder.findRequiredView(source,R.id.tv_warehouse_type,"field 'mTvWarehouseType'");
        target.mTvWarehouseType = finder.castView(view,R.id.tv_warehouse_type,"field 'mTvWarehouseType'");
        view = (View)finder.findRequiredView(source,R.id.ll_category,"field 'mLlCategory'");
        target.mLlCategory = finder.castView(view,R.id.ll_category,"field 'mLlCategory'");
        view = (View)finder.findRequiredView(source,R.id.ll_standard,"field 'mLlStandard'");
        target.mLlStandard = finder.castView(view,R.id.ll_standard,"field 'mLlStandard'");
        view = (View)finder.findRequiredView(source,R.id.tv_publish_time,"field 'mTvPublishTime'");
        target.mTvPublishTime = finder.castView(view,R.id.tv_publish_time,"field 'mTvPublishTime'");
        view = (View)finder.findRequiredView(source,R.id.tv_effective_time,"field 'mTvEffectiveTime'");
        target.mTvEffectiveTime = finder.castView(view,R.id.tv_effective_time,"field 'mTvEffectiveTime'");
        // The id rl_visibility feeds the field mRelativeLayout; the adapter shows or hides this
        // block depending on whether a row has a warehouse.
        view = (View)finder.findRequiredView(source,R.id.rl_visibility,"field 'mRelativeLayout'");
        target.mRelativeLayout = finder.castView(view,R.id.rl_visibility,"field 'mRelativeLayout'");
    }

    /**
     * Nulls the same twelve fields that bind set, so the holder no longer keeps the row's views
     * reachable.
     */
    @Override
    public void unbind(T target) {
        target.mIvCallPhone = null;
        target.mCbHangContractNumber = null;
        target.mTvPhoneNumber = null;
        target.mTvPriceType = null;
        target.mTvPriceState = null;
        target.mTvWarehouseName = null;
        target.mTvWarehouseType = null;
        target.mLlCategory = null;
        target.mLlStandard = null;
        target.mTvPublishTime = null;
        target.mTvEffectiveTime = null;
        target.mRelativeLayout = null;
    }
}
