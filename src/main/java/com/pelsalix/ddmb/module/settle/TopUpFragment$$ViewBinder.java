/*
 * Binds the nine TopUpFragment view fields to views looked up by id in the given source, and
 * clears them again on unbind. Each lookup is a required one, so a layout lacking any of these ids
 * fails at bind time instead of leaving a null field. The unbind step matters because
 * TopUpFragment's network callbacks test a field for null to detect that its views are gone.
 */
package com.pelsalix.ddmb.module.settle;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

// Generated code from Butter Knife. Do not modify!
public class TopUpFragment$$ViewBinder<T extends TopUpFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Each pair finds the view by id and then casts it to the field's declared type. The quoted
     * field name only labels the error raised when a view is missing.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
        target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");

        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");

        view = (View) finder.findRequiredView(source, R.id.tv_last_four, "field 'mTvLastFour'");
        target.mTvLastFour = finder.castView(view, R.id.tv_last_four, "field 'mTvLastFour'");

        view = (View) finder.findRequiredView(source, R.id.et_number, "field 'mEtNumber'");
        target.mEtNumber = finder.castView(view, R.id.et_number, "field 'mEtNumber'");

        view = (View) finder.findRequiredView(source, R.id.but_next, "field 'mButNext'");
        target.mButNext = finder.castView(view, R.id.but_next, "field 'mButNext'");

        view = (View) finder.findRequiredView(source, R.id.bank_number, "field 'mBankNumber'");
        target.mBankNumber = finder.castView(view, R.id.bank_number, "field 'mBankNumber'");

        view = (View) finder.findRequiredView(source, R.id.bank_money, "field 'mBankMoney'");
        target.mBankMoney = finder.castView(view, R.id.bank_money, "field 'mBankMoney'");

        view = (View) finder.findRequiredView(source, R.id.tv_note, "field 'mNote'");
        target.mNote = finder.castView(view, R.id.tv_note, "field 'mNote'");

        view = (View) finder.findRequiredView(source, R.id.ll_visibility, "field 'llVisibility'");
        target.llVisibility = finder.castView(view, R.id.ll_visibility, "field 'llVisibility'");
    }

    /**
     * Nulls exactly the fields that bind set, so the fragment drops its references to the
     * destroyed view hierarchy.
     */
    @Override
    public void unbind(T target) {
        target.mIvIcon = null;
        target.mTvName = null;
        target.mTvLastFour = null;
        target.mEtNumber = null;
        target.mButNext = null;
        target.mBankNumber = null;
        target.mBankMoney = null;
        target.mNote = null;
        target.llVisibility = null;
    }
}
