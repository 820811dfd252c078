/*
 * Connects the four @Bind fields of WaitTransactListHolder to the views of its inflated layout for
 * ButterKnife. bind looks up each required id and casts it to the field's type, failing on a
 * missing id. unbind nulls the same fields.
 */
package com.pelsalix.ddmb.recadapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class WaitTransactListHolder$$ViewBinder<T extends WaitTransactListHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
        target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
        // The tv_time view is bound to the field mState, which the holder uses to show the status
        // name.
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mState'");
        target.mState = finder.castView(view, R.id.tv_time, "field 'mState'");
        view = finder.findRequiredView(source, R.id.checkBox, "field 'mCheckBox'");
        target.mCheckBox = finder.castView(view, R.id.checkBox, "field 'mCheckBox'");
        view = finder.findRequiredView(source, R.id.but_confirm, "field 'butConfirm'");
        target.butConfirm = finder.castView(view, R.id.but_confirm, "field 'butConfirm'");
    }

    @Override
    public void unbind(T target) {
        target.mTvContent = null;
        target.mState = null;
        target.mCheckBox = null;
        target.butConfirm = null;
    }
}
