/*
 * Lists warehouse-transfer requests in pages of 10 with pull-to-refresh and load-more, and opens
 * the detail screen for a tapped row. mStart is the shared page offset: a refresh from either the
 * swipe layout or the list resets it to 0, load-more adds 10, and initLoadingData fetches that
 * page. A first-page response replaces the contents of mList, and a later page appends to it.
 * stopRefreshOrLoadMore then ends the list's refresh and load-more states, sets its no-more-data
 * flag and notifies the adapter. The adapter is built over mList itself, so the list must be
 * changed in place rather than replaced.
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
import com.pelsalix.ddmb.adapters.ApplyAdjystWarehsAdapter;
import com.pelsalix.ddmb.beans.warehouse.ChangeWarehouse;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.mlistview.MListView;
import com.pelsalix.zn.constants.URL;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请查询
 */
public class ApplyAdjustWarehsListFgmt extends BaseFragment {
    @ViewInject(R.id.listview)
    private MListView listView;
    @ViewInject(R.id.tv_loading_null)
    private TextView mTvLoadingNull;

    private ApplyAdjystWarehsAdapter mAdapter;
    private List<ChangeWarehouse> mList;
    /**
     * Offset of the page to request. For example, after a refresh and two load-mores it is 20, so
     * the request asks for rows 20 to 29.
     */
    public int mStart = 0;

    @ViewInject(R.id.refresh)
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @ViewInject(R.id.pb_reques)
    private ProgressBar mProgressBar;


    @Override
    public int layoutId() {
        return R.layout.fragment_apply_adjust;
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


    private void initListener() {
        listView.setListViewListener(new MListView.IListViewListener() {
            @Override
            public void onRefresh() {
                mStart = 0;
                initLoadingData();
            }

            @Override
            public void onLoadMore() {
                // Advances by the page size that is sent as limit; changing one without the other
                // would skip or repeat rows.
                mStart = mStart + 10;
                initLoadingData();
            }
        });
        listView.setOnItemClickListener(mOnItemClickListener);
    }

    private void initView() {
        mList = new ArrayList<>();
        // The adapter holds this same list instance, which getResult clears and refills in place.
        mAdapter = new ApplyAdjystWarehsAdapter(base, mList);
        listView.setAdapter(mAdapter);
        //设置拉进度条的颜色
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.shineblue));
        mSwipeRefreshLayout.setOnRefreshListener(mRefreshListener);
        initLoadingData();//加载数据并刷新listView

    }

    /**
     * 加载数据并刷新listview
     */
    private void initLoadingData() {
        // Captures the offset at send time, so the response is judged by the page it asked for
        // even if mStart changes before it returns.
        final int start = mStart;
        NetUtil.get(URL.CHANGE_WAREHS_APPLY_LIST, new ZnybHttpCallBack<GridDataModel<ChangeWarehouse>>(false) {
            @Override
            protected void getResult(GridDataModel<ChangeWarehouse> t) {
                mProgressBar.setVisibility(View.GONE);
                mTvLoadingNull.setVisibility(View.GONE);
                // First page: drop the old rows. If none came back, show the empty-state text and
                // flag that there is no more data.
                if (start == 0) {
                    mList.clear();
                    if (t.getRows().size() == 0) {
                        mTvLoadingNull.setVisibility(View.VISIBLE);
                        stopRefreshOrLoadMore(false);

                    }
                }
                mList.addAll(t.getRows());
                // This call runs on every response, so after an empty first page the last call
                // made passes true. Only a later page that comes back empty finishes with the
                // false call below.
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
                // Stops the swipe spinner again at the end of the call, with a null check on the
                // field.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }
        }, "start", mStart + "", "limit", "10");
    }

    /**
     * hasNoData receives the inverse of isHasMore, and both the refresh and the load-more
     * indicators are stopped. The current list and the number 6 go to checkListViewFooterVisiable,
     * and the adapter is told to redraw.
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
        List<ChangeWarehouse> dataList = getDataList();
        if (dataList != null) {
            listView.checkListViewFooterVisiable(dataList, 6);

        } else {
            listView.checkListViewFooterVisiable(new ArrayList<ChangeWarehouse>(), 6);
        }
        mAdapter.notifyDataSetChanged();
    }

    //监听器
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The clicked position indexes mList directly to pick the id passed to the detail
            // screen.
            long id = mList.get(i).getId();
            AdjustWarehsDetailsFragment.create(base, id);
        }
    };
    /**
     * 设置下拉刷新监听器
     */
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A swipe refresh takes the same reset-to-0 path as the list's own refresh.
            mStart = 0;
            initLoadingData();//加载数据
        }
    };

    public List<ChangeWarehouse> getDataList() {
        return mList;

    }
}
