/*
 * Shows a paged list of loans requested with rebacked=true, fetched ten rows at a time into a list
 * that backs the adapter. The swipe layout, the list view's own refresh and load-more callbacks,
 * and an OrderDetailEvent from EventBus all set or advance the shared offset mStart and then call
 * refreshData. The response callback clears the list when mStart is 0 and appends the new rows. It
 * then calls stopRefreshOrLoadMore, which sets the list view's no-data and footer state and
 * redraws the adapter.
 */
package com.pelsalix.ddmb.module.bxt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.BxtCreditRefundAdapter;
import com.pelsalix.ddmb.beans.bxt.BxtLoan;
import com.pelsalix.ddmb.events.OrderDetailEvent;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.mlistview.MListView;
import com.pelsalix.zn.constants.URL;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BxtCompleteCreditRefundFragment extends BaseFragment {

    private static final String TAG = "BxtWaitCreditRefundFrag";
    @ViewInject(R.id.refresh)
    private SwipeRefreshLayout mRefresh;
    @ViewInject(R.id.listView)
    private MListView listView;
    @ViewInject(R.id.pb_reques)
    private ProgressBar mProgressBar;
    @ViewInject(R.id.tv_loading_null)
    private LinearLayout mTvLoadingNull;
    @ViewInject(R.id.tv_hang_text)
    private TextView mTvHangText;

    /**
     * Row offset sent as "start"; 0 marks the first page, and load-more adds the page size 10 used
     * as "limit", so after two load-mores it is 20 and rows 20 to 29 are requested.
     */
    public int mStart = 0;

    /**
     * The same list object is handed to the adapter in initView, so refreshData changes it in
     * place and relies on notifyDataSetChanged rather than giving the adapter a new list.
     */
    private List<BxtLoan> mList;
    private BxtCreditRefundAdapter mAdapter;

    private String[] mStrs;

    @Override
    public int layoutId() {
        return R.layout.fragment_bxt_complete_credit_refund;
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public boolean disableAddFrament() {
        return true;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the bus holds this fragment only between
        // create and destroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * event:{"isRefresh":true}
     */
    @Subscribe
    public void onMessageEvent(OrderDetailEvent event) {
        boolean isRefresh = event.getIsRefresh();
        Log.d(TAG, "onMessageEvent: ====" + isRefresh);
        if (isRefresh){
            // Resetting to the first page makes the response clear the old rows instead of
            // appending to them.
            mStart = 0;
            refreshData();
        }

    }

    /**
     * EventBus3.0 Subscribe订阅者中onMessage方法的名字可以自定义
     */
    @Subscribe
    public void handleSomethingElse(OrderDetailEvent event) {
    }


    @Override
    public void initContent() {

        // initView must run first, because refreshData's callback writes into mList and the
        // adapter that initView creates.
        initView();
        initData();
        initListener();

    }

    private void initView() {

        mList = new ArrayList<>();
        mAdapter = new BxtCreditRefundAdapter(base, mList, false);
        listView.setAdapter(mAdapter);

        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
    }

    private void initData() {
        refreshData();
    }

    private void initListener() {
        mRefresh.setOnRefreshListener(mRefreshListener);
        listView.setListViewListener(new MListView.IListViewListener() {
            @Override
            public void onRefresh() {
                mStart = 0;
                refreshData();
            }

            @Override
            public void onLoadMore() {
                // Next page starts right after the last one requested; no request is skipped if
                // the previous one is still pending.
                mStart += 10;
                refreshData();
            }
        });
    }

    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            mStart = 0;
            refreshData();
        }
    };

    /**
     * 刷新数据
     */
    private void refreshData() {
        //  请求数据
        String[] params = {"start", "" + mStart,
                "limit", "" + 10,
                "rebacked", "true"
        };
        NetUtil.get(URL.BXT_LOAN_LIST_INFO, new ZnybHttpCallBack<GridDataModel<BxtLoan>>(false) {
            @Override
            protected void getResult(GridDataModel<BxtLoan> t) {
                // If the injected views are absent when the response arrives, the callback returns
                // without touching any view or the list.
                if (mTvLoadingNull == null) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                mTvLoadingNull.setVisibility(View.GONE);

                // On the first page old rows are dropped, and an empty result shows the no-data
                // view.
                if (mStart == 0) {
                    mList.clear();

                    if (t.getRows().size() == 0) {
                        mTvLoadingNull.setVisibility(View.VISIBLE);
                        stopRefreshOrLoadMore(false);
                    }
                }
                mList.addAll(t.getRows());

                stopRefreshOrLoadMore(true);
                // For a load-more page that returns no rows, this second call overrides the one
                // above, so the list view ends with hasNoData(true) and further loading is turned
                // off.
                if (mStart != 0 && t.getRows().size() == 0) {
                    stopRefreshOrLoadMore(false);
                }
                mRefresh.setRefreshing(false);

            }

            @Override
            protected void getError(String msg) {
                super.getError(msg);
                // A failed request is treated like a page without new data and switches load-more
                // off.
                stopRefreshOrLoadMore(false);
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // onEnd runs whatever the outcome, so the swipe spinner is stopped after errors
                // too; the null check covers a view that was never injected.
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
            }
        }, params);
    }

    /**
     * 判断是否有新数据，有：开启加载更多的加载，没有：不开启
     */
    protected void stopRefreshOrLoadMore(boolean hasNewData) {

        // hasNoData takes the opposite of hasNewData.
        if (hasNewData == true) {
            listView.hasNoData(false);
        } else {
            listView.hasNoData(true);
        }

        listView.stopRefresh();
        listView.stopLoadMore();

        // The footer check gets the current rows, or an empty list when mList is null, so it
        // always receives a non-null list.
        List<BxtLoan> dataList = getDataList();
        if (dataList != null) {
            listView.checkListViewFooterVisiable(dataList, 6);
        } else {
            listView.checkListViewFooterVisiable(new ArrayList<>(), 6);
        }
        // Redraws the adapter after the list has been cleared or extended.
        mAdapter.notifyDataSetChanged();
    }


    public List<BxtLoan> getDataList() {
        return mList;
    }

}
