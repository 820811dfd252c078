/*
 * Binds TopUpSucceedActivity's one text field to R.id.tv_number as a required view, and nulls it
 * on unbind.
 */
package com.pelsalix.ddmb.module.settle;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

// Generated code from Butter Knife. Do not modify!
public class TopUpSucceedActivity$$ViewBinder<T extends TopUpSucceedActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
        target.mTvNumber = finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
    }

    @Override
    public void unbind(T target) {
        target.mTvNumber = null;
    }
}
