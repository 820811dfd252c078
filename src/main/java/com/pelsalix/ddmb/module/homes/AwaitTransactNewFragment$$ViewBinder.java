/*
 * Connects the fragment's seven backlog rows and its refresh layout to the matching fields, and
 * sends clicks on the seven rows to its single onClick method. bind looks up each view by id in
 * the source, casts it into the target field, then attaches a listener that forwards to onClick.
 * unbind nulls the same eight fields, so the two methods must list the same views. The description
 * string given with each lookup names the field or method in the error raised when a view is
 * missing or has the wrong type.
 */
package com.pelsalix.ddmb.module.homes;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelsalix.ddmb.R;

public class AwaitTransactNewFragment$$ViewBinder<T extends com.pelsalix.ddmb.module.homes.AwaitTransactNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, so a layout without
    // any of these ids fails here at bind time rather than later on first use.
    view = finder.findRequiredView(source, R.id.alv_owconfirm, "field 'mAlvOwconfirm' and method 'onClick'");
    target.mAlvOwconfirm = finder.castView(view, R.id.alv_owconfirm, "field 'mAlvOwconfirm'");
    // DebouncingOnClickListener suppresses a repeat click that arrives before the previous one has
    // finished being handled on the main thread, so a fast double tap opens the target screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alv_owpay, "field 'mAlvOwpay' and method 'onClick'");
    target.mAlvOwpay = finder.castView(view, R.id.alv_owpay, "field 'mAlvOwpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alv_sepay, "field 'mAlvSepay' and method 'onClick'");
    target.mAlvSepay = finder.castView(view, R.id.alv_sepay, "field 'mAlvSepay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alv_conrefund, "field 'mAlvConrefund' and method 'onClick'");
    target.mAlvConrefund = finder.castView(view, R.id.alv_conrefund, "field 'mAlvConrefund'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alv_waitrefund, "field 'mAlvWaitrefund' and method 'onClick'");
    target.mAlvWaitrefund = finder.castView(view, R.id.alv_waitrefund, "field 'mAlvWaitrefund'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alv_waitpay, "field 'mAlvWaitpay' and method 'onClick'");
    target.mAlvWaitpay = finder.castView(view, R.id.alv_waitpay, "field 'mAlvWaitpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alv_waittransfer, "field 'mAlvWaittransfer' and method 'onClick'");
    target.mAlvWaittransfer = finder.castView(view, R.id.alv_waittransfer, "field 'mAlvWaittransfer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The refresh layout gets no click listener here; the fragment attaches its own refresh
    // listener in initContent.
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
  }

  @Override
  public void unbind(T target) {
    // These fields are cleared in the same set that bind assigned, so no view reference outlives
    // the fragment's view.
    target.mAlvOwconfirm = null;
    target.mAlvOwpay = null;
    target.mAlvSepay = null;
    target.mAlvConrefund = null;
    target.mAlvWaitrefund = null;
    target.mAlvWaitpay = null;
    target.mAlvWaittransfer = null;
    target.mRefresh = null;
  }
}
