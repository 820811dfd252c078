/*
 * Shows a paged list of BxtReback records restricted to the SUCCESS status, loading ten rows at a
 * time from URL.BXT_REBACK_LIST_INFO. ButterKnife binds the views in onCreateView. initContent
 * then creates the list and adapter, runs the first load and wires the refresh and load-more
 * listeners. A RefundNewEvent can supply extra key/value filter strings, held in mStrs and merged
 * into every later request until a rejected event or onDestroy clears them. Each response replaces
 * mList on the first page and extends it on later pages.
 */
package com.pelsalix.ddmb.module.bxt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.BxtRebackAdapter;
import com.pelsalix.ddmb.beans.bxt.BxtReback;
import com.pelsalix.ddmb.events.RefundNewEvent;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.mlistview.MListView;
import com.pelsalix.zn.beans.GridDataModel;
import com.pelsalix.zn.constants.URL;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BxtRebackListSuccessFragment extends BaseFragment {
    private static final String TAG = "PresellListFragment";
    private List<BxtReback> mList;
    private BxtRebackAdapter mAdapter;
    /**
     * Offset of the next request. Refreshes and accepted events reset it to 0, and each load-more
     * adds 10.
     */
    public int mStart = 0;
    @Bind(R.id.listView)
    MListView listView;
    /**
     * 刷新
     */
    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @Bind(R.id.pb_reques)
    ProgressBar mProgressBar;
    @Bind(R.id.tv_loading_null)
    LinearLayout mTvLoadingNull;

    /**
     * Extra request parameters as alternating keys and values. Only arrays of even length are
     * kept.
     */
    private String[] mStrs;

    @Override
    public int layoutId() {
        return R.layout.fragment_bxt_reback_list_all;
    }

    @Override
    public boolean disableAddFrament() {
        return true;
    }

    /**
     * 初始化标题栏
     */
    @Override
    public void initTitleBar() {
    }

    //============================各个模块xml对应数据(Title之后操作)============================

    @Override
    public void initContent() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any event filter along with the EventBus registration.
        mStrs = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(RefundNewEvent event) {
        // An even-length array, such as four strings forming two key/value pairs, replaces the
        // filter and reloads from the first page. A null or odd-length array clears the filter
        // without reloading, so the current rows stay on screen.
        mStrs = event.getStrs();
        if (mStrs != null && mStrs.length % 2 == 0) {
            mStart = 0;
            initLoadingData();
        } else {
            mStrs = null;
        }
    }

    @Subscribe
    public void handleSomethingElse(RefundNewEvent event) {
    }

    private void initView() {
        // Must run before initData so that the first response has a list and an adapter to fill.
        mList = new ArrayList<>();
        mAdapter = new BxtRebackAdapter(base, mList);
        listView.setAdapter(mAdapter);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
    }

    private void initData() {
        initLoadingData();
    }

    private void initListener() {
        mRefresh.setOnRefreshListener(mRefreshListener);
        // Same offset scheme as the swipe refresh: a refresh restarts at 0, and a load-more
        // advances by one 10-row page.
        listView.setListViewListener(new MListView.IListViewListener() {
            @Override
            public void onRefresh() {
                mStart = 0;
                initLoadingData();
            }

            @Override
            public void onLoadMore() {
                mStart += 10;
                initLoadingData();
            }
        });
        listView.setOnItemClickListener(mOnItemClickListener);
    }

    private void initLoadingData() {
        // The status is fixed to SUCCESS. Because mStrs persists, its pairs are merged into
        // refreshes and load-mores as well, not only into the load the event triggered.
        String[] params = {
                "start", "" + mStart,
                "limit", "10",
                "status", "SUCCESS",
        };
        if (mStrs != null) {
            params = ArrayUtils.mergeArray(params, mStrs);
        }
        NetUtil.get(URL.BXT_REBACK_LIST_INFO, new ZnybHttpCallBack<GridDataModel<BxtReback>>(false) {
            @Override
            protected void getResult(GridDataModel<BxtReback> t) {
                // A null empty-state view means the views were unbound, so a late response is
                // ignored.
                if (mTvLoadingNull != null) {
                    mProgressBar.setVisibility(View.GONE);
                    mTvLoadingNull.setVisibility(View.GONE);
                    // Offset 0 clears the old rows, and an empty first page shows the empty-state
                    // view and disables load-more.
                    if (mStart == 0) {
                        mList.clear();
                        if (t.getRows().size() == 0) {
                            mTvLoadingNull.setVisibility(View.VISIBLE);
                            stopRefreshOrLoadMore(false);
                        }
                    }
                    // Non-empty pages are appended and keep load-more available, while an empty
                    // later page disables it.
                    if (t.getRows().size() != 0) {
                        mList.addAll(t.getRows());
                        stopRefreshOrLoadMore(true);
                    }
                    if (mStart != 0 && t.getRows().size() == 0) {
                        stopRefreshOrLoadMore(false);
                    }
                    mRefresh.setRefreshing(false);
                }
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
                // listView is null after unbinding, so the indicators are reset only while the
                // views exist.
                if (listView != null) {
                    stopRefreshOrLoadMore(false);
                }
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
            }
        }, params);
    }

    /**
     * Ends both list indicators and records whether more data may follow. It then lets MListView
     * set the footer from the current rows and redraws the adapter.
     */
    protected void stopRefreshOrLoadMore(boolean hasNextPage) {
        if (hasNextPage) {
            listView.hasNoData(false);
        } else {
            listView.hasNoData(true);
        }
        listView.stopRefresh();
        listView.stopLoadMore();
        List<BxtReback> dataList = getDataList();
        if (dataList != null)
            listView.checkListViewFooterVisiable(dataList, 6);
        else
            listView.checkListViewFooterVisiable(new ArrayList<>(), 6);
        mAdapter.notifyDataSetChanged();
    }

    //============================逻辑============================

    public List<BxtReback> getDataList() {
        return mList;
    }

    //=============================OnListener============================

    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mStart = 0;
            initLoadingData();
        }
    };

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields against the root view that the base class returns.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, and the network callbacks test for those nulls.
        ButterKnife.unbind(this);
    }
}
