/*
 * Shows one role's orders, "buy" or "sell", as five status tabs in a ViewPager linked to a
 * TabPageIndicator. Each tab is a LoadingOrderPager, and assembleParams builds its request
 * parameters: role alone for the all-orders tab, and role plus one status for each of the others.
 * Selecting a tab, or the first tab in loadData, makes that tab mCurrentPager and calls its
 * initData. refreshListView clears every tab's loaded flag and reloads the current tab.
 */
package com.pelsalix.ddmb.module.trade;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.base.BasePager;
import com.pelsalix.ddmb.R;
import com.pelsalix.zn.helps.LoadingPager;
import com.pelsalix.zn.widget.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class OrderPager extends BasePager {
    private BasePagerAdapter mAdapter;
    private String[][] allParams;
    private List<LoadingPager> pagers;
    private List<View> views;
    private String[] mStatus;
    private int tabs;
    private String role;


    @ViewInject(R.id.share_vp_normal)
    private ViewPager mViewPager;
    @ViewInject(R.id.pso_tpi_indicator)
    private TabPageIndicator mIndicator;

    private LoadingPager mCurrentPager;

    public OrderPager(BaseFragment baseFg, int type) {
        super(baseFg);
        // Type 0 maps to "buy" and 1 to "sell"; any other value leaves role null.
        switch (type) {
            case 0:
                role = "buy";
                break;
            case 1:
                role = "sell";
                break;
        }
        assembleParams();
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
        initGlobalVar();

        mView = View.inflate(baseAt, R.layout.page_purchase_sale_order, null);
        ViewUtils.inject(this, mView);

        initListView();
        mAdapter = new BasePagerAdapter(views) {
            @Override
            public CharSequence getPageTitle(int position) {
                String title = null;
                // Positions 0 to 4 map to all, wait-confirm, wait-pay, finished and closed; any
                // other position gets a null title.
                switch (position){
                    case 0:
                        title = baseAt.getString(R.string.fol_all_orders);
                        break;
                    case 1:
                        title = baseAt.getString(R.string.fol_wait_confirm);
                        break;
                    case 2:
                        title = "待付款";
                        break;
                    case 3:
                        title = baseAt.getString(R.string.fol_finish);
                        break;
                    case 4:
                        title = baseAt.getString(R.string.fol_have_close);
                        break;
                }
                return title;
            }
        };
        mViewPager.setAdapter(mAdapter);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setOnPageChangeListener(this);

    }

    /**
     * 初始化全局变量
     */
    private void initGlobalVar() {
        // Five tabs but only four statuses, because tab 0 has no status filter; tab i uses
        // mStatus[i-1].
        tabs = 5;
        mStatus = new String[]{"WAIT_CONFIRM_TRADE", "WAIT_BUYER_PAY",
                "TRADE_FINISHED", "TRADE_CLOSED"};
        allParams = new String[tabs][];
    }

    @Override
    protected void loadData() {
        switchButton(0);
    }

    @Override
    public void onPageSelected(int position) {
        switchButton(position);
    }

    @OnClick(R.id.tv_arrow_more)
    public void onClick(View v) {
        int page = mViewPager.getCurrentItem();
        // The arrow jumps three tabs ahead, clamped to the last tab; from tab 3, 3 + 3 = 6 is not
        // below 5, so it lands on tab 4.
        if (page + 3 < views.size()) {
            mIndicator.setCurrentItem(page + 3);
        }else {
            mIndicator.setCurrentItem(views.size()-1);
        }
    }

    @Override
    public void handleTitleEvent() {

    }

    /**
     * 功能描述：装载参数(根据需求组装)
     */

    private void assembleParams() {
        allParams[0] = new String[]{"role", role};

        // Tab i+1 gets status mStatus[i]; for example, tab 2 of the buy pager gets
        // {"role","buy","status","WAIT_BUYER_PAY"}.
        for (int i = 0; i < tabs - 1; i++) {
            allParams[i + 1] = new String[]{"role", role, "status", mStatus[i]};
        }

        for (int i = 0; i < tabs; i++) {
            ((LoadingOrderPager) pagers.get(i)).setParams(allParams[i]);
        }
    }

    /**
     * 功能描述：初始化所有listview
     */

    private void initListView() {
        pagers = new ArrayList<>();
        views = new ArrayList<>();
        for (int i = 0; i < tabs; i++) {
            LoadingOrderPager loadingPager = new LoadingOrderPager(baseFg);
            pagers.add(loadingPager);
            views.add(loadingPager.getRootView());
        }
    }

    /**
     * 功能描述：根据position切换当前列表页并加载数据
     */

    private void switchButton(int position) {
        ((OrderListFragment) baseFg).showActionButton(true);
        // The selected tab becomes the target of later refreshListView calls.
        mCurrentPager = pagers.get(position);
        mCurrentPager.initData();
    }

    public void refreshListView() {
        // Clears the shared refresh request before reloading, so OrderListFragment does not reload
        // again on its next show.
        OrderListFragment.needRefresh = false;
        for (BasePager pager : pagers)
            pager.setHasInitData(false);
        if (mCurrentPager != null)
            mCurrentPager.initData();
    }

    public void jumpToWhichPager(int i) {
        mViewPager.setCurrentItem(i);
    }
}
