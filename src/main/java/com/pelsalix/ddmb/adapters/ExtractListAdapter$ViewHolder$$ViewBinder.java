/*
 * Wires the views of one extract-list row into an ExtractListAdapter.ViewHolder and releases them
 * again. bind looks up seven view ids in the row and casts each view to the type of its holder
 * field, and unbind nulls the same seven fields.
 */
package com.pelsalix.ddmb.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class ExtractListAdapter$ViewHolder$$ViewBinder<T extends ExtractListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout that lacks any of these ids fails here, and the
   * quoted field name identifies the missing view in the error. The cast follows the declared type
   * of each target field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkBox, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.checkBox, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.tv_specification, "field 'mTvSpecification'");
    target.mTvSpecification = finder.castView(view, R.id.tv_specification, "field 'mTvSpecification'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
    target.mTvNumber = finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
    view = finder.findRequiredView(source, R.id.tv_expire, "field 'mTvExpire'");
    target.mTvExpire = finder.castView(view, R.id.tv_expire, "field 'mTvExpire'");
    view = finder.findRequiredView(source, R.id.ll_visibility, "field 'mLlVisibility'");
    target.mLlVisibility = finder.castView(view, R.id.ll_visibility, "field 'mLlVisibility'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
    view = finder.findRequiredView(source, R.id.rl_add, "field 'mRlAdd'");
    target.mRlAdd = finder.castView(view, R.id.rl_add, "field 'mRlAdd'");
  }

  /**
   * Clears exactly the fields that bind set, so the holder no longer references the row's views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.mCheckBox = null;
    target.mTvSpecification = null;
    target.mTvNumber = null;
    target.mTvExpire = null;
    target.mLlVisibility = null;
    target.mLlContent = null;
    target.mRlAdd = null;
  }
}
