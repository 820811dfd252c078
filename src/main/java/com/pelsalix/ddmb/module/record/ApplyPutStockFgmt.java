/*
 * Lists into-stock application sheets from the server in pages of ten, with swipe and list-view
 * refresh plus list-view load-more. initView starts the first request, and initListener then
 * attaches the swipe listener and the list view listener. Each response fills the shared mList by
 * clearing on offset 0 or appending otherwise, and stopRefreshOrLoadMore closes the loading
 * states. A row tap opens PutStockDetailsFramgment for that sheet.
 */
package com.pelsalix.ddmb.module.record;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.ApplyPutStockAdapter;
import com.pelsalix.ddmb.beans.warehouse.StockSheet;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.mlistview.MListView;
import com.pelsalix.zn.constants.URL;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请入库列表
 */
public class ApplyPutStockFgmt extends BaseFragment {
    /**
     * Unlike the other list screens, its refresh listener is attached in initListener, after the
     * first request has already been sent.
     */
    @ViewInject(R.id.refresh)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewInject(R.id.listview)
    private MListView listView;
    /**
     * The adapter holds this exact list, so changes made here appear after notifyDataSetChanged.
     */
    private List<StockSheet> mList;
    private ApplyPutStockAdapter mAdapter;
    @ViewInject(R.id.pb_reques)
    private ProgressBar mProgressBar;
    @ViewInject(R.id.tv_loading_null)
    private TextView mTvLoadingNull;

    /**
     * Value sent as start: refreshing sets it to 0, and each load-more adds 10, so the third page
     * is requested with start=20 and limit=10.
     */
    public int mStart = 0;

    @Override
    public int layoutId() {
        return R.layout.fragment_apply_put;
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
        initView();
        initData();
        initListener();
    }

    private void initData() {

    }

    private void initListener() {

        mSwipeRefreshLayout.setOnRefreshListener(mRefreshListener);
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
        mAdapter = new ApplyPutStockAdapter(base, mList);
        listView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.shineblue));
        initLoadingData();
    }

    /***
     * 加载数据
     */
    private void initLoadingData() {
        // Captured before the request so the response is judged by its own offset, not a value
        // changed by a later load.
        final int start = mStart;
        NetUtil.get(URL.APPLY_INTO_STOCK_LIST, new ZnybHttpCallBack<GridDataModel<StockSheet>>(false) {
            @Override
            protected void getResult(GridDataModel<StockSheet> t) {
                // When mTvLoadingNull is null, the whole response is skipped, including the list
                // update and the stopping of the refresh and load-more states.
                if (mTvLoadingNull != null) {
                    mProgressBar.setVisibility(View.GONE);
                    mTvLoadingNull.setVisibility(View.GONE);

                    // A first page clears earlier rows, and an empty one shows the empty-state
                    // view.
                    if (start == 0) {
                        mList.clear();
                        if (t.getRows().size() == 0) {
                            mTvLoadingNull.setVisibility(View.VISIBLE);
                            stopRefreshOrLoadMore(false);
                        }
                    }
                    mList.addAll(t.getRows());

                    // The last call sets the no-data flag: more pages are allowed unless an empty
                    // page after the first turns it off.
                    stopRefreshOrLoadMore(true);
                    if (start != 0 && t.getRows().size() == 0) {
                        stopRefreshOrLoadMore(false);
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            protected void getError(String msg) {
                super.getError(msg);
                // Errors leave the list as it is and set the list view to no more data.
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

            // The tapped position selects the sheet in mList, and its id is passed to the detail
            // screen.
            StockSheet stockSheet = mList.get(position);
            long stockSheetId = stockSheet.getId();

            PutStockDetailsFramgment.create(base, stockSheetId);
        }
    };

    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mStart = 0;
            initLoadingData();
        }
    };

    /**
     * Sets the list view's no-data flag from hasNextPage, stops both refresh and load-more, checks
     * footer visibility against the rows with 6 as the threshold (an empty list when getDataList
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
        List<StockSheet> dataList = getDataList();
        if (dataList != null) {
            listView.checkListViewFooterVisiable(dataList, 6);
        } else {
            listView.checkListViewFooterVisiable(new ArrayList<StockSheet>(), 6);
        }
        mAdapter.notifyDataSetChanged();
    }

    public List<StockSheet> getDataList() {
        return mList;
    }
}
