/*
 * Hosts six tabs in a view pager, wrapped in a staff drawer whose checked staff id goes with every
 * list request. Tabs 0 to 2 are plain paged lists kept here in parallel arrays (list view, loading
 * view, adapter, data). Tabs 3 to 5 are delegated to OutStockApplyPager, AdjustWarehsPager and
 * InnerTransferPager. mSelectView records the visible tab and routes refresh, load-more, staff
 * changes and re-showing either to requestData or to the matching pager. initMyListView must run
 * before createViews, because createViews copies the loading views it builds.
 */
package com.pelsalix.ddmb.module.presell;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseAdapter;
import com.pelsalix.app.framework.core.base.expands.ViewPagerFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.app.framework.myview.pulltorefresh.PullToRefreshBase;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.PresellApplyListAdapter;
import com.pelsalix.ddmb.beans.credit.Presell;
import com.pelsalix.ddmb.beans.credit.Redemption;
import com.pelsalix.ddmb.beans.warehouse.StockSheet;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.widget.StaffDrawer;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.widget.LoadingView;
import com.pelsalix.zn.widget.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 委托单相关列表展示 包括换货，入库，出库，
 * 各种调接口，列表展示 设计ViewPager 显示
 */
public class PresellApplyListFragment extends ViewPagerFragment {


    /**
     * Argument key for the tab to open first.
     */
    public static final String WHICH_PAGE = "whichPage";
    /**
     * Argument key for the stock-out filter slot, read only when the first tab is 3.
     */
    public static final String WHICH_PAGE_S = "whichPageS";

    private MyListView[] mMyListViews;
    private LoadingView[] mLoadingViews;
    private PresellApplyListAdapter[] mApplyListAdapters;
    private List<Object>[] mDatas;

    private AdjustWarehsPager adjustWarehsPager;
    private InnerTransferPager innerTransferPager;
    private OutStockApplyPager outStockPage;

    private StaffDrawer staffDrawer;
    /**
     * Visible tab, 0 to 5; only 0 to 2 may index the list arrays.
     */
    private int mSelectView = 0;

    @ViewInject(R.id.fpal_tpi_indicator)
    private TabPageIndicator mIndicator;

    public static boolean isDataChange;

    @Override
    public int layoutId() {
        return 0;
    }

    @Override
    protected View createRootView() {
        // The inflated layout goes inside the drawer, and the drawer becomes the fragment's root
        // view.
        staffDrawer = new StaffDrawer(base);
        View view = base.inflate(R.layout.fragment_presell_apply_list);
        staffDrawer.addContentView(view);
        staffDrawer.setUpmFloatActionButton(null);
        staffDrawer.setOnStaffSelectListener(new StaffDrawer.OnStaffSelectListener() {
            @Override
            public void onStaffSelect(String staffId) {
                // A new staff id invalidates every plain list, so each goes back to offset 0 and
                // its first-time state.
                for (int i = 0; i < mMyListViews.length; i++) {
                    mMyListViews[i].setFristTime(true);
                    mMyListViews[i].setStart(0);
                }
                adjustWarehsPager.setHasInitData(false);//switch account need reloaddata
                outStockPage.setHasInitData(false);//switch account need reloaddata
                innerTransferPager.setHasInitData(false);//switch account need reloaddata
                // Only the visible tab reloads now; for tabs 0 to 2 requestData picks the tab from
                // mSelectView.
                if (mSelectView == 3) {
                    outStockPage.refresh();
                } else if (mSelectView == 4) {
                    adjustWarehsPager.refresh();
                } else if (mSelectView == 5) {
                    innerTransferPager.refresh();
                } else {
                    requestData();
                }
            }
        });
        return staffDrawer;
    }

    /**
     * Sent as staffId by this fragment's requests and by the stock-out pager.
     */
    public String findStaffId() {
        return staffDrawer.findCheckStaffId();
    }

    public void showActionButton(boolean show) {
        staffDrawer.showActionButton(show);
    }

    public void compatListView(ListView lv) {
        staffDrawer.compatBtnWithListView(lv);
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_presell_apply_list)));
    }

    @Override
    public void initContent() {
        // The lists must exist before the pager views are built; the six titles follow the order
        // of createViews.
        initMyListView();
        initDefaultViewPager(R.id.fpal_mvp_product, new String[]{
                UIUtils.getString(R.string.fpal_instock), UIUtils.getString(R.string.fpal_presell), UIUtils.getString(R.string.fpal_request_fun),
                UIUtils.getString(R.string.fpal_outstock), UIUtils.getString(R.string.fpal_adjust_warehs), UIUtils.getString(R.string.fpal_inner_transfer)
        }, createViews());
        mIndicator.setViewPager(myViewPager);
        mIndicator.setVisibility(View.VISIBLE);
        mIndicator.setOnPageChangeListener(this);
        // The arguments pick the first tab; for tab 3 the filter slot is set before the tab
        // becomes current.
        Bundle bundle = getArguments();
        if (null != bundle) {
            int page = bundle.getInt(WHICH_PAGE, 0);
            mSelectView = page;
            if (page == 3) {
                int sWhichPage = bundle.getInt(WHICH_PAGE_S, 0);
                outStockPage.setIndex(sWhichPage);
                mIndicator.setCurrentItem(page);
            } else {
                mIndicator.setCurrentItem(page);
            }
        }
        // only the first three pages are plain lists loaded here
        if (mSelectView <= 2) {
            requestData();
        }
    }

    //listview refresh method
    @Override
    public void onRefresh(MyListView myListView) {
        super.onRefresh(myListView);
        // Tabs 3 to 5 are skipped here; the stock-out pager listens on its own list view.
        if (mSelectView <= 2) {
            mMyListViews[mSelectView].setStart(0);
            requestData();
        }
    }

    //listview load more
    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        // Unlike refresh, the start is not reset, so the request uses the list view's current
        // start.
        if (mSelectView <= 2) {
            requestData();
        }
    }

    //ViewPager切换
    @Override
    public void onPageSelected(int index) {
        super.onPageSelected(index);
        // Every tab switch shows the action button again, whatever the scroll position.
        showActionButton(true);
        mSelectView = index;
        // The stock-out tab loads itself and puts its filter label in the title; the other tabs
        // restore the plain title.
        if (index == 3) {
            outStockPage.initData();
            outStockPage.showRightText();
        } else {
            backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_presell_apply_list)));
            if (index == 4) {
                adjustWarehsPager.initData();
            } else if (index == 5) {
                innerTransferPager.initData();
            } else {
                // A plain tab fetches only until its list has loaded once.
                if (mMyListViews[index].isFristTime()) {
                    requestData();
                }
            }
        }
    }

    //浮动按钮 点击
    @Override
    @OnClick(R.id.opb_fab_add)
    public void onClick(View v) {
        // The button jumps three tabs ahead, clamped to the last tab; e.g. from tab 1 it goes to
        // tab 4, while from tab 4 the target 7 is not below 6, so it goes to tab 5.
        int page = myViewPager.getCurrentItem();
        if ((page + 3) < myViewPagerAdapter.getCount()) {
            mIndicator.setCurrentItem(page + 3);
        } else {
            mIndicator.setCurrentItem(myViewPagerAdapter.getCount() - 1);
        }
    }

    /**
     * fragment改变事件
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again, the current tab reloads from its start.
        if (!hidden) {
            if (mSelectView == 3) {
                outStockPage.showRightText();
            }
            if (mSelectView == 3) {
                outStockPage.refresh();
            } else if (mSelectView == 4) {
                adjustWarehsPager.refresh();
            } else if (mSelectView == 5) {
                innerTransferPager.refresh();
            } else {
                mMyListViews[mSelectView].setStart(0);
                requestData();
            }
        }
    }

    //array to add view
    private View[] createViews() {
        // Slots 0 to 2 take the three loading views, since the loop bound is mLoadingViews.length;
        // slots 3 to 5 take the pagers' root views, matching the title order.
        View[] views = new View[6];
        for (int i = 0; i < mLoadingViews.length; i++) {
            views[i] = mLoadingViews[i];
        }
        outStockPage = new OutStockApplyPager(this);
        views[3] = outStockPage.getRootView();

        adjustWarehsPager = new AdjustWarehsPager(this);
        views[4] = adjustWarehsPager.getRootView();

        innerTransferPager = new InnerTransferPager(this);
        views[5] = innerTransferPager.getRootView();

        return views;
    }

    //listview init data
    private void initMyListView() {
        // Only the first three tabs are plain lists built here.
        int length = 3;
        mMyListViews = new MyListView[length];
        mLoadingViews = new LoadingView[length];
        mApplyListAdapters = new PresellApplyListAdapter[length];
        mDatas = new List[length];
        for (int i = 0; i < length; i++) {
            final MyListView mlv = new MyListView(base);
            mMyListViews[i] = mlv;
            mMyListViews[i].setDivider(null);
            // Ten records per page on each plain list.
            mMyListViews[i].setLimit(10);
            mMyListViews[i].setMyListViewListener(this);
            mMyListViews[i].setDividerHeight(0);
            //以下可以在抽取到MyListView中
            mMyListViews[i].setOnScrollListener(new AbsListView.OnScrollListener() {

                // Same up/down action-button logic as the stock-out pager's list.
                int lastFirstVisibleItem = 0;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (firstVisibleItem != lastFirstVisibleItem) {

                        showActionButton(firstVisibleItem < lastFirstVisibleItem);
                        lastFirstVisibleItem = firstVisibleItem;
                    }
                }
            });
            mDatas[i] = new ArrayList<>();
            // Each list has its adapter before any data arrives, so load() can read the adapter's
            // data.
            mApplyListAdapters[i] = new PresellApplyListAdapter(base, mDatas[i]);
            mMyListViews[i].setAdapter(mApplyListAdapters[i]);
            mLoadingViews[i] = new LoadingView(base) {
                @Override
                public void reloading(PullToRefreshBase<ScrollView> refreshView) {
                    // requestData reads mSelectView, so this reloads the visible tab.
                    requestData();
                }

                @Override
                public LoadResult load() {
                    // No data list yields ERROR, an empty list EMPTY, otherwise SUCCEED.
                    List allData = ((BaseAdapter) mlv.getAdapter_()).getmDatas();
                    return allData == null ? LoadResult.ERROR : allData.isEmpty() ? LoadResult.EMPTY : LoadResult.SUCCEED;
                }

                @Override
                public View createSuccedView() {
                    return mlv;
                }
            };
        }
    }

    /**
     * Picks the endpoint and the callback by the visible tab; each callback fills that tab's list
     * view and then shows its loading view. It expects mSelectView to be 0 to 2.
     */
    private void requestData() {
        String url = "";
        ZnybHttpCallBack callBack = null;
        switch (mSelectView) {
            case 0:
                url = URL.APPLY_INTO_STOCK_LIST;
                callBack = new ZnybHttpCallBack<GridDataModel<StockSheet>>(false) {
                    @Override
                    protected void getResult(GridDataModel<StockSheet> gridModel) {
                        gridModel.fillMlv(mMyListViews[0]);
                        mLoadingViews[0].show();
                    }
                };
                break;
            case 1:
                url = URL.PRESELL_LIST;
                callBack = new ZnybHttpCallBack<GridDataModel<Presell>>(false) {
                    @Override
                    protected void getResult(GridDataModel<Presell> gridModel) {
                        gridModel.fillMlv(mMyListViews[1]);
                        mLoadingViews[1].show();
                    }
                };
                break;
            case 2:
                url = URL.REDEMPTION_LIST;
                callBack = new ZnybHttpCallBack<GridDataModel<Redemption>>(false) {
                    @Override
                    protected void getResult(GridDataModel<Redemption> gridModel) {
                        gridModel.fillMlv(mMyListViews[2]);
                        mLoadingViews[2].show();
                    }
                };
                break;
            default:
                break;
        }
        // Start and limit come from the list view, so the paging state lives in each MyListView.
        NetUtil.get(url, callBack, new String[]{
                "start", String.valueOf(mMyListViews[mSelectView].getStart()),
                "limit", String.valueOf(mMyListViews[mSelectView].getLimit()),
                "staffId", findStaffId()
        });
    }

    /**
     * The title's right-hand action matters only on the stock-out tab, where it opens the filter
     * popup.
     */
    public void handleRTitleEvent() {
        if (mSelectView == 3) {
            outStockPage.handleTitleEvent();
        }
    }
}
