/*
 * Binds the time, state, amount and confirm-button views of a repayment row to a
 * BxtRebackAdapter.ViewHolder. It fails at bind time if an id is absent or has the wrong type.
 * unbind clears all four fields.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class BxtRebackAdapter$ViewHolder$$ViewBinder<T extends BxtRebackAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'mTvState'");
    target.mTvState = finder.castView(view, R.id.tv_state, "field 'mTvState'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'mTvAmount'");
    target.mTvAmount = finder.castView(view, R.id.tv_amount, "field 'mTvAmount'");
    // The confirm view must be a Button to pass castView.
    view = finder.findRequiredView(source, R.id.but_confirm, "field 'mButConfirm'");
    target.mButConfirm = finder.castView(view, R.id.but_confirm, "field 'mButConfirm'");
  }

  @Override public void unbind(T target) {
    target.mTvTime = null;
    target.mTvState = null;
    target.mTvAmount = null;
    target.mButConfirm = null;
  }
}
