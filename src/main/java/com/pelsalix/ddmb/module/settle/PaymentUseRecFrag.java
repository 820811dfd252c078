/*
 * Shows the deposit usage records as three tabs in a view pager. initPagers makes three
 * PaymentUseRecPager instances given indexes 0 to 2, getPageTitleName returns three matching
 * titles, and initSelfContent ties the tab indicator to the pager and opens the first tab.
 */
package com.pelsalix.ddmb.module.settle;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.app.framework.core.base.expands.BasePagerFragment;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.zn.widget.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * Title: PaymentUseRecFrag.java
 * </p>
 * 
 * <p>
 * Description: 使用记录界面
 * </p>
 * 
 */
public class PaymentUseRecFrag extends BasePagerFragment {

  /**
   * Tab indicator, made visible once it is bound to the pager.
   */
  @ViewInject(R.id.pu_tpi_indicator) private TabPageIndicator mIndicator;

  @Override
  protected int setViewPagerId() {
    return R.id.share_mvp_normal;
  }

  @Override
  public int layoutId() {
    return R.layout.fragment_payment_userec;
  }

  @Override
  public void initTitleBar() {
    backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_payment_usingrecord)));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  /**
   * 初始化fragment各个控件和数据显示
   */
  @Override
  protected void initSelfContent() {
    //设置指示器
    mIndicator.setViewPager(myViewPager);
    // Page changes reported by the indicator are passed to this fragment.
    mIndicator.setOnPageChangeListener(this);
    mIndicator.setVisibility(View.VISIBLE);
    // Opens the first tab at start.
    switchPager(0);
  }

  /**
   * 设置标签文字
   */
  @Override
  protected String getPageTitleName()[] {
    return new String[] { UIUtils.getString(R.string.fpu_tab_one), UIUtils.getString(R.string.fpu_tab_two), UIUtils.getString(R.string.fpu_tab_three) };
  }

  /**
   * 设置内容部分
   */
  @Override
  protected List<BasePager> initPagers() {
    List<BasePager> pagers = new ArrayList<BasePager>();
    // The count of 3 must stay equal to the number of titles in getPageTitleName.
    for (int i = 0; i < 3; i++) {
      pagers.add(new PaymentUseRecPager(this, i));
    }
    return pagers;
  }
}
