/*
 * Binds the six views of the extract-success screen to the fragment's fields and clears them
 * again. bind looks up each view by id inside the given source and casts it to the field's widget
 * type; unbind sets every field back to null.
 */
package com.pelsalix.ddmb.module.settle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelsalix.ddmb.R;

public class ExtractSucceedFragment$$ViewBinder<T extends ExtractSucceedFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field goes through two steps: findRequiredView locates the view by id, and castView
   * converts it to the declared widget type. The quoted string names the target field for the
   * finder's use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = (ImageView) finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = (View) finder.findRequiredView(source, R.id.tv_all_number, "field 'mTvAllNumber'");
    target.mTvAllNumber = (TextView) finder.castView(view, R.id.tv_all_number, "field 'mTvAllNumber'");
    view = (View) finder.findRequiredView(source, R.id.tv_pa_number, "field 'mTvPaNumber'");
    target.mTvPaNumber = (TextView) finder.castView(view, R.id.tv_pa_number, "field 'mTvPaNumber'");
    view = (View) finder.findRequiredView(source, R.id.tv_pb_number, "field 'mTvPbNumber'");
    target.mTvPbNumber = (TextView) finder.castView(view, R.id.tv_pb_number, "field 'mTvPbNumber'");
    view = (View) finder.findRequiredView(source, R.id.tv_self_number, "field 'mTvSelfNumber'");
    target.mTvSelfNumber = (TextView) finder.castView(view, R.id.tv_self_number, "field 'mTvSelfNumber'");
    view = (View) finder.findRequiredView(source, R.id.tv_bxt_recv_number, "field 'mTvBxtRecvNumber'");
    target.mTvBxtRecvNumber = (TextView) finder.castView(view, R.id.tv_bxt_recv_number, "field 'mTvBxtRecvNumber'");
  }

  /**
   * Nulls the same six fields that bind set, so the fragment stops holding views after they are
   * gone.
   */
  @Override public void unbind(T target) {
    target.mIvIcon = null;
    target.mTvAllNumber = null;
    target.mTvPaNumber = null;
    target.mTvPbNumber = null;
    target.mTvSelfNumber = null;
    target.mTvBxtRecvNumber = null;
  }
}
