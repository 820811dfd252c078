/*
 * Shows a paged list of receivable fund transfers fetched from URL.TRANSFER_LIST, ten rows per
 * request, with pull-to-refresh, load-more and a tap that opens the transfer's detail screen.
 * initContent sets up the views, loads the first page and then installs the listeners. Every
 * reload goes through initLoadingData, which builds the query from the shared mStart offset, any
 * search terms held in mStrs and an optional relation id. Search terms arrive as RefundNewEvent
 * over the default EventBus, which the fragment joins in onCreate and leaves in onDestroy. Results
 * land in mList, which the adapter shares, so each response ends with a list-state update and an
 * adapter redraw.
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
import com.nostra13.universalimageloader.core.ImageLoader;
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

public class PaymentRecordsListReceivablesFragment extends BaseFragment {

    @ViewInject(R.id.refresh)
    private SwipeRefreshLayout mRefresh;
    @ViewInject(R.id.listView)
    private MListView listView;
    @ViewInject(R.id.pb_reques)
    private ProgressBar mPbReques;
    /**
     * Backing list shared by reference with mAdapter; it is only cleared and refilled in place
     * after initView, so the adapter keeps seeing the current rows.
     */
    private List<FundTransfer> mList;
    /**
     * Row offset of the next request, moved in steps of 10 to match the fixed limit: refresh sets
     * 0 and load more adds 10, so the third page asks for start 20.
     */
    public int mStart = 0;
    @ViewInject(R.id.tv_loading_null)
    private LinearLayout mTvLoadingNull;
    private PaymentRecordsAdapter mAdapter;
    private StaffDrawer staffDrawer;
    private String mCheckStaffId;
    /**
     * Extra name/value search parameters from the last RefundNewEvent; they stay in every later
     * refresh and page request and are dropped in onDestroy.
     */
    private String[] mStrs;
    /**
     * Relation filter that is added to the query only while it is greater than zero.
     */
    private long mRelationId = 0;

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

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FundTransfer transfer = mList.get(position);
            long paymentID = mList.get(position).getId();
            FundTransferStatusEnum status = transfer.getStatus();
            Log.d(ImageLoader.TAG, "onItemClick: " + status.name());
            Log.d(ImageLoader.TAG, "onItemClick: =========" + paymentID);
            // Opens the detail screen with the tapped row's id; the two log lines above only trace
            // the status and the id.
            PaymentRecordsDetailsFragment.create(base, paymentID);
        }
    };

    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Both refresh paths restart at offset 0, which makes getResult clear mList before
            // adding rows.
            mStart = 0;
            initLoadingData();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy, so events reach the fragment
        // only during that span.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mStrs = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus 事件处理 收付款搜索
     */
    @Subscribe
    public void onMessageEvent(RefundNewEvent event) {
        // A null parameter array is stored but starts no reload; a non-null one restarts paging at
        // 0 so the filtered rows replace the current list.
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
        initView();
        initData();
        initListener();
    }

    private void initView() {
        staffDrawer = new StaffDrawer(base);
        mCheckStaffId = staffDrawer.findCheckStaffId();
        Log.d(ImageLoader.TAG, "initView: ========" + mCheckStaffId);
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
        // Flat name/value array: even positions hold names and odd positions hold values, so
        // merged arrays must keep that pairing.
        String[] params = new String[]{
                "start", mStart + "",
                "limit", "10",
                "isPay", "false"//等于false 查询收款单
        };
        if (mStrs != null) {
            params = ArrayUtils.mergeArray(params, mStrs);
        }
        //合并参数
        if (mRelationId > 0) {
            String[] params2 = new String[]{
                    "relationId", mRelationId + ""
            };
            params = ArrayUtils.mergeArray(params, params2);
        }
        NetUtil.get(URL.TRANSFER_LIST, new ZnybHttpCallBack<GridDataModel<FundTransfer>>(false) {
            @Override
            protected void getResult(GridDataModel<FundTransfer> t) {
                // All UI work is skipped while the injected progress bar field is null.
                if (mPbReques != null) {
                    mPbReques.setVisibility(View.GONE);
                    mTvLoadingNull.setVisibility(View.GONE);


                    // A first-page response replaces the list; if it is empty, the empty-state
                    // view is shown and the list is marked as having no more data.
                    if (mStart == 0) {
                        mList.clear();
                        if (t.getRows().size() == 0) {
                            mTvLoadingNull.setVisibility(View.VISIBLE);
                            stopRefreshOrLoadMore(false);
                        }
                    }

                    // Later pages append, so a response for start 10 follows the first ten rows.
                    mList.addAll(t.getRows());

                    stopRefreshOrLoadMore(true);
                    // An empty page after the first means the end was reached, so load more is
                    // switched off.
                    if (mStart != 0 && t.getRows().size() == 0) {
                        stopRefreshOrLoadMore(false);
                    }

                    mRefresh.setRefreshing(false);
                }
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
                // On failure the message is shown, the list stops its spinners and it is marked as
                // having no more data.
                stopRefreshOrLoadMore(false);
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                if (mRefresh != null)
                    mRefresh.setRefreshing(false);
            }
        }, params);
    }

    /**
     * Sets MListView's no-more-data state, ends both the refresh and the load-more animations, and
     * passes the current rows with a fixed count of 6 to the footer check. It then redraws the
     * adapter so that cleared or added rows appear.
     */
    protected void stopRefreshOrLoadMore(boolean hasNextPage){

        if (hasNextPage) {
            listView.hasNoData(false);
        } else {
            listView.hasNoData(true);
        }

        listView.stopRefresh();
        listView.stopLoadMore();

        //初始化底部显示提示信息
        List<FundTransfer> dataList = getDataList();

        if (dataList != null) {
            listView.checkListViewFooterVisiable(dataList, 6);
        } else {
            listView.checkListViewFooterVisiable(new ArrayList(), 6);
        }

        mAdapter.notifyDataSetChanged();

    }

    /**
     * 获取数据源
     */
    public List<FundTransfer> getDataList() {
        return mList;
    }

}
