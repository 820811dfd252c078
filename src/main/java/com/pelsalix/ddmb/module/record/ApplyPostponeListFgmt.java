/*
 * Lists credit-delay applications in pages of ten, refreshed from the swipe layout or the list
 * view and extended by the list view's load-more. The first request starts inside initView, before
 * initListener attaches the handlers. Every response callback clears mList on a first page or
 * appends to it, and the adapter shares that list. Selecting a row opens PostponeDetailsFragment
 * with the row's id.
 */
package com.pelsalix.ddmb.module.record;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.ApplyPostponeAdapter;
import com.pelsalix.ddmb.beans.credit.UserCreditDelay;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.mlistview.MListView;
import com.pelsalix.zn.constants.URL;

import java.util.ArrayList;
import java.util.List;

/**
 * 延期
 */
public class ApplyPostponeListFgmt extends BaseFragment {


    /**
     * Shared with the adapter by reference; the callbacks mutate this list and then call
     * notifyDataSetChanged, so it must not be reassigned.
     */
    private List<UserCreditDelay> mList;
    private ApplyPostponeAdapter mAdapter;
    @ViewInject(R.id.refresh)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewInject(R.id.listview)
    private MListView listView;
    @ViewInject(R.id.pb_reques)
    private ProgressBar mProgressBar;
    @ViewInject(R.id.tv_loading_null)
    private TextView mTvLoadingNull;

    /**
     * Page offset: 0 after any refresh, plus 10 for each load-more, matching the limit of 10 sent
     * with every request.
     */
    public int mStart = 0;

    @Override
    public int layoutId() {
        return R.layout.fragment_apply_postpone;
    }

    @Override
    public void initTitleBar() {
    }

    @Override
    public boolean disableAddFrament() {
        return true;
    }

    @Override
    public void initContent() {

        // initView creates mList and the adapter and issues the first request, so it has to come
        // before the listeners that use them.
        initView();

        initData();

        initListener();

    }


    private void initData() {}

    private void initListener() {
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

    private void initView() {
        mList = new ArrayList<>();
        mAdapter = new ApplyPostponeAdapter(base, mList);
        listView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.shineblue));
        mSwipeRefreshLayout.setOnRefreshListener(mRefreshListener);
        initLoadingData();
    }

    private void initLoadingData() {
        // Kept final so the callback compares against the offset this request was sent with rather
        // than whatever mStart holds when the response arrives.
        final int start = mStart;
        NetUtil.get(URL.LIST_USERCREDIT_DELAY, new ZnybHttpCallBack<GridDataModel<UserCreditDelay>>(false) {
            @Override
            protected void getResult(GridDataModel<UserCreditDelay> t) {
                mProgressBar.setVisibility(View.GONE);
                mTvLoadingNull.setVisibility(View.GONE);
                // Offset 0 means a fresh load: old rows are dropped, and an empty result reveals
                // mTvLoadingNull.
                if (start == 0) {
                    mList.clear();
                    if (t.getRows().size() == 0) {
                        mTvLoadingNull.setVisibility(View.VISIBLE);
                        stopRefreshOrLoadMore(false);
                    }

                }
                mList.addAll(t.getRows());
                // This marks more pages as available; the following check overrides it with no
                // more data when a non-first page is empty, since the last call sets the flag.
                stopRefreshOrLoadMore(true);
                if (start != 0 && t.getRows().size() == 0) {
                    stopRefreshOrLoadMore(false);
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            protected void getError(String msg) {
                super.getError(msg);
                // On failure the list view is set to no more data and its refresh and load-more
                // indicators are stopped.
                stopRefreshOrLoadMore(false);
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }, new String[]{"start", mStart + "", "limit", "10"});

    }

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The click position is used as an index into mList, and the row's id is handed to
            // PostponeDetailsFragment.create.
            UserCreditDelay userCreditDelay = mList.get(position);
            long UserCreditDelayId = userCreditDelay.getId();
            Log.d("CrashHandler", "onItemClick: ===============" + UserCreditDelayId);
            PostponeDetailsFragment.create(base, UserCreditDelayId);
        }
    };

    /**
     * Swipe-to-refresh restarts from offset 0, the same as the list view's own refresh.
     */
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mStart = 0;
            initLoadingData();
        }
    };

    /**
     * Sets the list view's no-data flag from hasNextPage, stops both refresh and load-more, checks
     * the footer against the current rows with 6 as the threshold (an empty list when getDataList
     * gives null) and redraws the adapter.
     */
    protected void stopRefreshOrLoadMore(boolean hasNextPage) {
        if (hasNextPage) {
            listView.hasNoData(false);
        } else {
            listView.hasNoData(true);
        }
        listView.stopRefresh();
        listView.stopLoadMore();
        List<UserCreditDelay> dataList = getDataList();
        if (dataList != null) {
            listView.checkListViewFooterVisiable(dataList, 6);
        } else {
            listView.checkListViewFooterVisiable(new ArrayList<UserCreditDelay>(), 6);
        }
        mAdapter.notifyDataSetChanged();
    }

    public List<UserCreditDelay> getDataList() {
        return mList;
    }
}
