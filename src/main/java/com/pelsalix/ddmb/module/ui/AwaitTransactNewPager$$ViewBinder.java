/*
 * Binds the seven to-do items of AwaitTransactNewPager's layout to the pager's fields and sends
 * taps on each of them to the pager's onClick. For each id, bind looks the view up in source and
 * fails if it is absent. It then casts the view to AwaitListView, stores it in the matching field
 * and attaches a debouncing click listener. unbind clears the same seven fields so the pager stops
 * holding the views. bind must run after the layout is inflated, and the pager's request callback
 * and click handler rely on the fields it fills.
 */
package com.pelsalix.ddmb.module.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.view.AwaitListView;

public class AwaitTransactNewPager$$ViewBinder<T extends AwaitTransactNewPager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text is only used to build the error message when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.alv_owconfirm, "field 'mAlvOwconfirm' and method 'onClick'");
    // The cast fails with an error naming the field if the view with this id is not an
    // AwaitListView.
    target.mAlvOwconfirm = (AwaitListView) finder.castView(view, R.id.alv_owconfirm, "field 'mAlvOwconfirm'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All seven listeners call the same onClick; the pager tells the items apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alv_owpay, "field 'mAlvOwpay' and method 'onClick'");
    target.mAlvOwpay = (AwaitListView) finder.castView(view, R.id.alv_owpay, "field 'mAlvOwpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alv_sepay, "field 'mAlvSepay' and method 'onClick'");
    target.mAlvSepay = (AwaitListView) finder.castView(view, R.id.alv_sepay, "field 'mAlvSepay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alv_conrefund, "field 'mAlvConrefund' and method 'onClick'");
    target.mAlvConrefund = (AwaitListView) finder.castView(view, R.id.alv_conrefund, "field 'mAlvConrefund'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alv_waitrefund, "field 'mAlvWaitrefund' and method 'onClick'");
    target.mAlvWaitrefund = (AwaitListView) finder.castView(view, R.id.alv_waitrefund, "field 'mAlvWaitrefund'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alv_waitpay, "field 'mAlvWaitpay' and method 'onClick'");
    target.mAlvWaitpay = (AwaitListView) finder.castView(view, R.id.alv_waitpay, "field 'mAlvWaitpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alv_waittransfer, "field 'mAlvWaittransfer' and method 'onClick'");
    target.mAlvWaittransfer = (AwaitListView) finder.castView(view, R.id.alv_waittransfer, "field 'mAlvWaittransfer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mAlvOwconfirm = null;
    target.mAlvOwpay = null;
    target.mAlvSepay = null;
    target.mAlvConrefund = null;
    target.mAlvWaitrefund = null;
    target.mAlvWaitpay = null;
    target.mAlvWaittransfer = null;
  }
}
