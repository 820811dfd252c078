package com.pelsalix.ddmb.module.buy;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.view.TitleLayoutView;

/**
 * Unlike the other fields, mIvPhone and mButNext also get a click listener. Both send their clicks
 * to the same onClick, which tells them apart by view id.
 */
public class BuyDetailsFragment$$ViewBinder<T extends BuyDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field name if the layout lacks this id, so every id
    // listed here must exist in activity_details.
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.rl_visibility, "field 'rLVisibility'");
    target.rLVisibility = finder.castView(view, R.id.rl_visibility, "field 'rLVisibility'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.ll_point, "field 'mLlPoint'");
    target.mLlPoint = finder.castView(view, R.id.ll_point, "field 'mLlPoint'");
    view = finder.findRequiredView(source, R.id.ll_interface_display, "field 'mInterfaceDisplay'");
    target.mInterfaceDisplay = finder.castView(view, R.id.ll_interface_display, "field 'mInterfaceDisplay'");
    view = finder.findRequiredView(source, R.id.tv_stock_name, "field 'mTvStockName'");
    target.mTvStockName = finder.castView(view, R.id.tv_stock_name, "field 'mTvStockName'");
    view = finder.findRequiredView(source, R.id.tv_context, "field 'mTvContext'");
    target.mTvContext = finder.castView(view, R.id.tv_context, "field 'mTvContext'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
    target.mTvNumber = finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_person_name, "field 'mPersonName'");
    target.mPersonName = finder.castView(view, R.id.tv_person_name, "field 'mPersonName'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'mIvPhone' and method 'onClick'");
    target.mIvPhone = finder.castView(view, R.id.iv_phone, "field 'mIvPhone'");
    // DebouncingOnClickListener drops clicks that arrive too quickly after another, which stops a
    // double tap from opening two order pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_context, "field 'mLlContext'");
    target.mLlContext = finder.castView(view, R.id.ll_context, "field 'mLlContext'");
    view = finder.findRequiredView(source, R.id.but_next, "field 'mButNext' and method 'onClick'");
    target.mButNext = finder.castView(view, R.id.but_next, "field 'mButNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pb_reques, "field 'mPbReques'");
    target.mPbReques = finder.castView(view, R.id.pb_reques, "field 'mPbReques'");
  }

  /**
   * Clears only the view fields. Listeners already set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.mTitleView = null;
    target.rLVisibility = null;
    target.mViewpager = null;
    target.mLlPoint = null;
    target.mInterfaceDisplay = null;
    target.mTvStockName = null;
    target.mTvContext = null;
    target.mTvNumber = null;
    target.mTvPhone = null;
    target.mPersonName = null;
    target.mIvPhone = null;
    target.mLlContext = null;
    target.mButNext = null;
    target.mPbReques = null;
  }
}
