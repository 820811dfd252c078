/*
 * Shows a paged list of BxtReback records. The list reloads from the first page on a swipe, a list
 * pull or a RefundNewEvent, and appends the next page on load-more. Every fetch goes through
 * initLoadingData, which sends the offset mStart, a page size of 10 and any filter pairs held in
 * mStrs. The response callback then replaces or extends mList, and stopRefreshOrLoadMore ends the
 * list's indicators and redraws the adapter. Views live from onCreateView to onDestroyView, but
 * the event subscription spans onCreate to onDestroy, so callbacks check views for null first.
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

public class BxtRebackListAllFragment extends BaseFragment {
    private static final String TAG = "PresellListFragment";
    @Bind(R.id.listView)
    MListView listView;

    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    @Bind(R.id.pb_reques)
    ProgressBar mProgressBar;
    @Bind(R.id.tv_loading_null)
    LinearLayout mTvLoadingNull;

    /**
     * Row offset of the page being requested. 0 means the first page, and each load-more adds 10,
     * matching the limit sent.
     */
    public int mStart = 0;
    private List<BxtReback> mList;
    private BxtRebackAdapter mAdapter;

    /**
     * Extra key/value pairs from the last accepted RefundNewEvent. They are sent with every later
     * request, including refreshes and load-more, until another event or onDestroy replaces them.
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

    @Override
    public void initTitleBar() {

    }

    @Override
    public void initContent() {

        // initView must run first, because it creates mList and mAdapter, which the first response
        // from initData writes to.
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
        mStrs = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收事件
     *
     * @param event
     */
    @Subscribe
    public void onMessageEvent(RefundNewEvent event) {
        mStrs = event.getStrs();
        // A null or odd-length array is dropped, so later requests go unfiltered and nothing
        // reloads now. An even length, including zero, restarts at offset 0; for example, two
        // entries add one extra key/value pair to each request.
        if (mStrs != null && mStrs.length % 2 == 0) {
            //事件处理操作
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

        mList = new ArrayList<BxtReback>();
        mAdapter = new BxtRebackAdapter(base, mList);
        listView.setAdapter(mAdapter);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
    }

    private void initData() {
        initLoadingData();
    }

    private void initListener() {
        mRefresh.setOnRefreshListener(mRefreshListener);
        listView.setListViewListener(new MListView.IListViewListener() {
            @Override
            public void onRefresh() {
                mStart = 0;
                initLoadingData();
            }

            @Override
            public void onLoadMore() {
                mStart = mStart + 10;
                initLoadingData();
            }
        });
        listView.setOnItemClickListener(mOnItemClickListener);
    }

    private void initLoadingData() {

        // Parameters alternate key then value. With mStart at 20, the request asks for up to 10
        // rows starting at offset 20.
        String[] params = {"start", mStart + "", "limit", "10",
            "status", ""};
        if (mStrs != null) {
            params = ArrayUtils.mergeArray(params, mStrs);
        }

        NetUtil.get(URL.BXT_REBACK_LIST_INFO, new ZnybHttpCallBack<GridDataModel<BxtReback>>(false) {
            @Override
            protected void getResult(GridDataModel<BxtReback> model) {
                // A response can arrive after onDestroyView has nulled the bound views, and then
                // the whole update is skipped.
                if (mTvLoadingNull != null) {
                    mProgressBar.setVisibility(View.GONE);
                    mTvLoadingNull.setVisibility(View.GONE);
                    // At offset 0 the list is replaced rather than extended. An empty first page
                    // shows the empty-state view and marks the list as having no more data.
                    if (mStart == 0) {
                        mList.clear();
                        if (model.getRows().size() == 0) {
                            mTvLoadingNull.setVisibility(View.VISIBLE);
                            stopRefreshOrLoadMore(false);
                        }
                    }
                    if (model.getRows().size() != 0) {
                        mList.addAll(model.getRows());
                        stopRefreshOrLoadMore(true);
                    }

                    // An empty later page ends paging by marking the list as having no more data.
                    if (mStart != 0) {
                        if (model.getRows().size() == 0) {
                            stopRefreshOrLoadMore(false);
                        }
                    }
                    mRefresh.setRefreshing(false);
                }
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
                // When the view is still bound, the indicators stop and load-more is marked
                // exhausted.
                if (listView != null) {
                    stopRefreshOrLoadMore(false);
                }
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // Stops the swipe spinner whatever the outcome, guarded because the view may
                // already be unbound.
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
            }
        }, params);
    }

    /**
     * Passes the inverse of hasNextPage to the list's no-data flag and stops both the pull-refresh
     * and the load-more indicators. It lets the list set footer visibility from the current rows
     * with a threshold of 6, treating a null list as empty, and redraws the adapter so added or
     * cleared rows appear.
     */
    protected void stopRefreshOrLoadMore(boolean hasNextPage) {
        if (hasNextPage) {
            listView.hasNoData(false);
        } else {
            listView.hasNoData(true);
        }
        listView.stopRefresh();
        listView.stopLoadMore();
        List<BxtReback> list = getDataList();
        if (list != null) {
            listView.checkListViewFooterVisiable(list, 6);
        } else {
            listView.checkListViewFooterVisiable(new ArrayList<BxtReback>(), 6);
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Swipe-to-refresh and the list's own pull refresh both restart from offset 0 and keep the
     * current filter.
     */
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

    public List<BxtReback> getDataList() {
        return mList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after the base class inflates the root, so the @Bind fields resolve inside that
        // view.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
