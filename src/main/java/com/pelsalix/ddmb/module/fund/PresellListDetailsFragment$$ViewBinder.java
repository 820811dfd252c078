/*
 * Looks up each widget of the fragment's layout by resource id, casts it into the matching field
 * of the fragment, and hooks three buttons to the fragment's onClick. bind must run after the view
 * exists and before any of these fields is read. unbind nulls the same fourteen fields, so code
 * that can run after unbind must check them for null. The but_wait_cancel button gets a listener
 * but no field, so unbind has nothing to clear for it.
 */
package com.pelsalix.ddmb.module.fund;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelsalix.ddmb.R;

public class PresellListDetailsFragment$$ViewBinder<T extends com.pelsalix.ddmb.module.fund.PresellListDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb_reques, "field 'mPbReques'");
    target.mPbReques = finder.castView(view, R.id.pb_reques, "field 'mPbReques'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.tv_put_in_time, "field 'mTvPutInTime'");
    target.mTvPutInTime = finder.castView(view, R.id.tv_put_in_time, "field 'mTvPutInTime'");
    view = finder.findRequiredView(source, R.id.tv_members, "field 'mTvMembers'");
    target.mTvMembers = finder.castView(view, R.id.tv_members, "field 'mTvMembers'");
    view = finder.findRequiredView(source, R.id.ll_details, "field 'mLlDetails'");
    target.mLlDetails = finder.castView(view, R.id.ll_details, "field 'mLlDetails'");
    view = finder.findRequiredView(source, R.id.ll_presell_complete, "field 'mLlPresellComplete'");
    target.mLlPresellComplete = finder.castView(view, R.id.ll_presell_complete, "field 'mLlPresellComplete'");
    view = finder.findRequiredView(source, R.id.cb_checkbox, "field 'mCbCheckbox'");
    target.mCbCheckbox = finder.castView(view, R.id.cb_checkbox, "field 'mCbCheckbox'");
    view = finder.findRequiredView(source, R.id.tv_receipts, "field 'mTvReceipts'");
    target.mTvReceipts = finder.castView(view, R.id.tv_receipts, "field 'mTvReceipts'");
    // This lookup serves both a field and a click handler, which is why its description names
    // both; the cast goes to the field and the listener is set on the same uncast view.
    view = finder.findRequiredView(source, R.id.but_confirm, "field 'mButConfirm' and method 'onClick'");
    target.mButConfirm = finder.castView(view, R.id.but_confirm, "field 'mButConfirm'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its posted re-enable, then forwards to the fragment's single onClick, which switches on
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.but_cancel, "field 'mButCancel' and method 'onClick'");
    target.mButCancel = finder.castView(view, R.id.but_cancel, "field 'mButCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_presell_wait, "field 'mLlPresellWait'");
    target.mLlPresellWait = finder.castView(view, R.id.ll_presell_wait, "field 'mLlPresellWait'");
    view = finder.findRequiredView(source, R.id.ll_interface_display, "field 'mLlInterfaceDisplay'");
    target.mLlInterfaceDisplay = finder.castView(view, R.id.ll_interface_display, "field 'mLlInterfaceDisplay'");
    view = finder.findRequiredView(source, R.id.ll_text_view, "field 'mLlTextView'");
    target.mLlTextView = finder.castView(view, R.id.ll_text_view, "field 'mLlTextView'");
    view = finder.findRequiredView(source, R.id.ll_presell_wait_lock, "field 'mLlPresellWaitLock'");
    target.mLlPresellWaitLock = finder.castView(view, R.id.ll_presell_wait_lock, "field 'mLlPresellWaitLock'");
    // Only a listener is attached here; no field receives this button.
    view = finder.findRequiredView(source, R.id.but_wait_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mPbReques = null;
    target.mTvStatus = null;
    target.mTvPutInTime = null;
    target.mTvMembers = null;
    target.mLlDetails = null;
    target.mLlPresellComplete = null;
    target.mCbCheckbox = null;
    target.mTvReceipts = null;
    target.mButConfirm = null;
    target.mButCancel = null;
    target.mLlPresellWait = null;
    target.mLlInterfaceDisplay = null;
    target.mLlTextView = null;
    target.mLlPresellWaitLock = null;
  }
}
