/*
 * Shows a paged list of fund transfers requested with isPay=true, taking extra filter parameters
 * from RefundNewEvent messages on the default EventBus. The fragment registers for events in
 * onCreate and unregisters in onDestroy. initContent creates the list and adapter, makes the first
 * request and wires pull-to-refresh and load-more. Each request combines the offset, the page size
 * 10, the latest event parameters and, when positive, a relation id. Each response then replaces
 * or extends mList according to the offset that request was sent with.
 */
package com.pelsalix.ddmb.module.fund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.PaymentRecordsAdapter;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferStatusEnum;
import com.pelsalix.ddmb.events.RefundNewEvent;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.mlistview.MListView;
import com.pelsalix.ddmb.widget.StaffDrawer;
import com.pelsalix.zn.constants.URL;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 付款记录
 */
public class PaymentRecordsListPayFragment extends BaseFragment {
    private static final String TAG = "PaymentRecordsListPayFr";

    @ViewInject(R.id.listView)
    private MListView listView;
    @ViewInject(R.id.pb_reques)
    private ProgressBar mPbReques;
    @ViewInject(R.id.tv_loading_null)
    private LinearLayout mTvLoadingNull;
    @ViewInject(R.id.refresh)
    private SwipeRefreshLayout mRefresh;
    private List<FundTransfer> mList;
    private PaymentRecordsAdapter mAdapter;
    private StaffDrawer staffDrawer;
    private String mCheckStaffId;
    public int mStart = 0;
    private long mRelationId = 0;
    /**
     * Extra key/value pairs from the last RefundNewEvent, appended to every request until a new
     * event replaces them or the fragment is destroyed.
     */
    private String[] mStrs;

    @Override
    public int layoutId() {
        return R.layout.fragment_payment_records_list_back;
    }

    @Override
    public boolean disableAddFrament() {
        return true;
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so filter events are received
        // before the list view exists as well as after it is built.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mStrs = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(RefundNewEvent event) {
        mStrs = event.getStrs();
        if (mStrs != null) {
            mStart = 0;
            initLoadingData();
        }
    }

    @Subscribe
    public void handleSomethingElse(RefundNewEvent event) {

    }

    @Override
    public void initContent() {
        // initView has to come first, since the request made from initData fills mList and
        // notifies mAdapter.
        initView();
        initData();
        initListener();
    }

    private void initView() {

        staffDrawer = new StaffDrawer(base);
        mCheckStaffId = staffDrawer.findCheckStaffId();
        Log.d(TAG, "initView: ========" + mCheckStaffId);
        mList = new ArrayList<>();
        mAdapter = new PaymentRecordsAdapter(base, mList);
        listView.setAdapter(mAdapter);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
    }

    private void initData() {
        initLoadingData();
    }

    private void initListener() {
        mRefresh.setOnRefreshListener(mRefreshListener);
        listView.setOnItemClickListener(mOnItemClickListener);

        listView.setListViewListener(new MListView.IListViewListener() {
            @Override
            public void onRefresh() {
                mStart = 0;
                initLoadingData();
            }

            @Override
            public void onLoadMore() {
                // Moves the offset one page of 10 on; after two load-mores the request is sent
                // with start 20.
                mStart += 10;
                initLoadingData();
            }
        });

    }

    public void loadingData() {
        mStart += 10;
        initLoadingData();
    }

    private void initLoadingData() {
        // Captured at request time, so a response started at 0 still replaces the list even if a
        // load-more raises mStart to 10 before it arrives.
        final int start = mStart;
        // mStrs is appended unchanged after these pairs, so it must itself alternate key and
        // value.
        String[] params = {"start", "" + mStart, "limit", "10", "isPay", "true",};
        if (mStrs != null)
            params = ArrayUtils.mergeArray(params, mStrs);
        // mRelationId is only added when greater than 0; it starts at 0 in this fragment.
        if (mRelationId > 0)
            params = ArrayUtils.mergeArray(params, new String[]{"relationId", "" + mRelationId});
        NetUtil.get(URL.TRANSFER_LIST, new ZnybHttpCallBack<GridDataModel<FundTransfer>>(false) {
            @Override
            protected void getResult(GridDataModel<FundTransfer> result) {
                // When mPbReques is null the whole response is ignored and mList stays unchanged.
                if (mPbReques != null) {
                    mPbReques.setVisibility(View.GONE);
                    mTvLoadingNull.setVisibility(View.GONE);
                    if (start == 0) {
                        mList.clear();
                        // An empty first page shows the empty-state view and marks the list as
                        // having no data.
                        if (result.getRows().size() == 0) {
                            mTvLoadingNull.setVisibility(View.VISIBLE);
                            stopRefreshOrLoadMore(false);
                        }
                    }
                    mList.addAll(result.getRows());
                    stopRefreshOrLoadMore(true);
                    // An empty page after the first marks the list as having no more data.
                    if (start != 0 && result.getRows().size() == 0) stopRefreshOrLoadMore(false);
                    mRefresh.setRefreshing(false);
                }
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
                // On failure the message is shown as a toast and both list spinners are stopped in
                // the no-data state.
                stopRefreshOrLoadMore(false);
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                if (mRefresh != null) mRefresh.setRefreshing(false);
            }
        }, params);
    }

    //====下拉刷新
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mStart = 0;
            initLoadingData();
        }
    };

    /*付款记录详情*/
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked position indexes mList directly, and the transfer's id opens the detail
            // screen.
            FundTransfer fund = mList.get(position);
            long paymentID = mList.get(position).getId();
            FundTransferStatusEnum fundType = fund.getStatus();
            Log.d(TAG, "onItemClick: " + fundType.name());
            Log.d(TAG, "onItemClick: =========" + paymentID);
            PaymentRecordsDetailsFragment.create(base, paymentID);
        }
    };

    /**
     * flag true clears the list's no-data state and false sets it; both spinners stop either way,
     * and the adapter is notified because mList was changed in place.
     */
    protected void stopRefreshOrLoadMore(boolean flag) {
        if (flag) {
            listView.hasNoData(false);
        } else {
            listView.hasNoData(true);
        }
        listView.stopRefresh();
        listView.stopLoadMore();

        List<FundTransfer> dataList = getDataList();
        if (dataList != null) {
            listView.checkListViewFooterVisiable(dataList, 6);
        } else {
            listView.checkListViewFooterVisiable(new ArrayList(), 6);
        }
        mAdapter.notifyDataSetChanged();
    }

    public List<FundTransfer> getDataList() {
        return mList;
    }

}
