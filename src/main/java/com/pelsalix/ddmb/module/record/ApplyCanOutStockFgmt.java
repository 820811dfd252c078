/*
 * Lists stock-out requests in pages of 10 with pull-to-refresh and load-more, and opens
 * OutboundDetailsFragment for a tapped row. Every path shares the offset mStart. Both refresh
 * listeners reset it to 0, while the list's load-more and the public loadingData add 10, and each
 * then calls initLoadingData. The response for offset 0 replaces the rows in mList, and later
 * pages append. stopRefreshOrLoadMore then closes the list's loading states, sets its no-more-data
 * flag and tells the adapter to redraw; the adapter wraps mList itself.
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
import com.pelsalix.ddmb.adapters.ApplyCanOutStockAdapter;
import com.pelsalix.ddmb.beans.warehouse.StockOut;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.mlistview.MListView;
import com.pelsalix.zn.constants.URL;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请查询
 */
public class ApplyCanOutStockFgmt extends BaseFragment {
    @ViewInject(R.id.listview)
    private MListView listView;
    @ViewInject(R.id.tv_loading_null)
    private TextView mTvLoadingNull;
    private ApplyCanOutStockAdapter mAdapter;
    private List<StockOut> mList;
    /**
     * Offset of the next page. Refreshes set it to 0 and each load-more raises it by 10, matching
     * the limit sent with every request.
     */
    public int mStart = 0;

    public static final String DETAIL_SELECT_ID = "detailSelectId";
    @ViewInject(R.id.refresh)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewInject(R.id.pb_reques)
    private ProgressBar mProgressBar;

    @Override
    public int layoutId() {
        return R.layout.fragment_apply_out;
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
        initView();//初始化数据
        initData();
        initListener();//初始化监听器
    }

    private void initData() {
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initListener() {
        listView.setListViewListener(new MListView.IListViewListener() {
            @Override
            public void onRefresh() {
                mStart = 0;
                initLoadingData();
            }

            @Override
            public void onLoadMore() {
                // The step of 10 must match the limit parameter, or pages would overlap or leave
                // gaps.
                mStart = mStart + 10;
                initLoadingData();
            }
        });
        listView.setOnItemClickListener(mOnItemClickListener);
    }

    private void initView() {
        mList = new ArrayList<>();
        // The adapter is built over mList, so the response handler mutates that list rather than
        // assigning a new one.
        mAdapter = new ApplyCanOutStockAdapter(base, mList);
        listView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.shineblue));
        mSwipeRefreshLayout.setOnRefreshListener(mRefreshListener);
        initLoadingData();//加载数据并刷新listView

    }

    /**
     * 加载数据并刷新listview
     */
    private void initLoadingData() {
        // Keeps the offset this request was sent with, so a response is treated as a first page or
        // a later page by what it asked for, not by whatever mStart holds when it arrives.
        final int start = mStart;
        NetUtil.get(URL.STOCKOUT_LIST, new ZnybHttpCallBack<GridDataModel<StockOut>>(false) {

            @Override
            protected void getResult(GridDataModel<StockOut> t) {
                mProgressBar.setVisibility(View.GONE);
                mTvLoadingNull.setVisibility(View.GONE);
                // On a first page the old rows are cleared; zero rows also show the empty-state
                // text and call stopRefreshOrLoadMore with false.
                if (start == 0) {
                    mList.clear();
                    if (t.getRows().size() == 0) {
                        mTvLoadingNull.setVisibility(View.VISIBLE);
                        stopRefreshOrLoadMore(false);
                    }
                }
                mList.addAll(t.getRows());
                // Called with true on every response, after any earlier false call for an empty
                // first page.
                stopRefreshOrLoadMore(true);

                //当滑倒底部时 如果没有新的数据 进行提醒
                if (start != 0 && t.getRows().size() == 0) {
                    stopRefreshOrLoadMore(false);
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            protected void getError(String errorMsg) {
                super.getError(errorMsg);
                stopRefreshOrLoadMore(false);
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // Stops the swipe spinner when the call ends, checking the field for null first.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

        }, "start", mStart + "", "limit", "10");
    }

    /**
     * Inverts isHasMore into hasNoData and stops both list indicators. It passes the rows, or an
     * empty list when the field is null, with the number 6 to checkListViewFooterVisiable, then
     * notifies the adapter.
     */
    protected void stopRefreshOrLoadMore(boolean isHasMore) {
        if (isHasMore) {
            listView.hasNoData(false);
        } else {
            listView.hasNoData(true);
        }
        // 停止刷新或加载更多
        listView.stopRefresh();
        listView.stopLoadMore();
        List<StockOut> dataList = getDataList();
        if (dataList != null) {
            listView.checkListViewFooterVisiable(dataList, 6);

        } else {
            listView.checkListViewFooterVisiable(new ArrayList<StockOut>(), 6);
        }
        mAdapter.notifyDataSetChanged();
    }

    //监听器
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The tapped position indexes mList, and that row's id opens the outbound detail
            // screen.
            StockOut bean = mList.get(i);
            long id = bean.getId();
            OutboundDetailsFragment.create(base, id);
        }
    };
    /**
     * 设置下拉刷新监听器
     */
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A pull-down on the swipe layout restarts from offset 0, like the list's own refresh.
            mStart = 0;
            initLoadingData();//加载数据
        }
    };

    public List<StockOut> getDataList() {

        return mList;
    }

    //	再次加载数据
    public void loadingData() {
        // Public load-more entry: it advances the offset by one page of 10 and fetches it, so the
        // response is appended to the rows already shown.
        mStart = mStart + 10;
        initLoadingData();
    }

}
