/*
 * Binds TopUpActivity's view fields to the views of a given source. bind looks up eleven views by
 * id, casts each one to its field's type and assigns it. unbind sets the same eleven fields back
 * to null. TopUpActivity's fields are package-private, which lets this class in the same package
 * assign them.
 */
package com.pelsalix.ddmb.module.settle;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class TopUpActivity$$ViewBinder<T extends TopUpActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Must run before the activity touches any bound field. findRequiredView fails with an error
     * that includes the description string when the id is absent, and castView does the same when
     * the view has the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
        target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.tv_last_four, "field 'mTvLastFour'");
        target.mTvLastFour = finder.castView(view, R.id.tv_last_four, "field 'mTvLastFour'");
        view = finder.findRequiredView(source, R.id.tv_amount, "field 'mTvAmount'");
        target.mTvAmount = finder.castView(view, R.id.tv_amount, "field 'mTvAmount'");
        view = finder.findRequiredView(source, R.id.et_number, "field 'mEtNumber'");
        target.mEtNumber = finder.castView(view, R.id.et_number, "field 'mEtNumber'");
        view = finder.findRequiredView(source, R.id.but_next, "field 'mButNext'");
        target.mButNext = finder.castView(view, R.id.but_next, "field 'mButNext'");
        view = finder.findRequiredView(source, R.id.bank_number, "field 'mBankNumber'");
        target.mBankNumber = finder.castView(view, R.id.bank_number, "field 'mBankNumber'");
        view = finder.findRequiredView(source, R.id.bank_money, "field 'mBankMoney'");
        target.mBankMoney = finder.castView(view, R.id.bank_money, "field 'mBankMoney'");
        view = finder.findRequiredView(source, R.id.tv_note, "field 'mNote'");
        target.mNote = finder.castView(view, R.id.tv_note, "field 'mNote'");
        view = finder.findRequiredView(source, R.id.ll_visibility, "field 'llVisibility'");
        target.llVisibility = finder.castView(view, R.id.ll_visibility, "field 'llVisibility'");
        view = finder.findRequiredView(source, R.id.pb_reques, "field 'mPbReques'");
        target.mPbReques = finder.castView(view, R.id.pb_reques, "field 'mPbReques'");
    }

    /**
     * After this call the activity's view fields are null, so code that runs later must not use
     * them.
     */
    @Override public void unbind(T target) {
        target.mIvIcon = null;
        target.mTvName = null;
        target.mTvLastFour = null;
        target.mTvAmount = null;
        target.mEtNumber = null;
        target.mButNext = null;
        target.mBankNumber = null;
        target.mBankMoney = null;
        target.mNote = null;
        target.llVisibility = null;
        target.mPbReques = null;
    }
}
