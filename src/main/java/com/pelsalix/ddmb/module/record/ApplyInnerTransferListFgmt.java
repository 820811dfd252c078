/*
 * Lists category-transform applications fetched from the server ten rows at a time, with refresh
 * from both the swipe layout and the list view and load-more from the list view. initContent
 * builds the list and adapter and fires the first request before attaching listeners. Each
 * request's callback either replaces or appends rows in mList, the list the adapter renders.
 * stopRefreshOrLoadMore then closes the list view's loading states. Tapping a row opens
 * InnerTransferDetailsFragment for that row's id.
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
import com.pelsalix.ddmb.adapters.ApplyInnerTransferAdapter;
import com.pelsalix.ddmb.beans.warehouse.CategoryTransform;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.mlistview.MListView;
import com.pelsalix.zn.constants.URL;

import java.util.ArrayList;
import java.util.List;

/**
 * 货类转换申请列表
 */
public class ApplyInnerTransferListFgmt extends BaseFragment {

    /**
     * The same list object the adapter was built with, so rows are edited in place and shown by
     * notifyDataSetChanged; assigning a new list here would leave the adapter on the old one.
     */
    private List<CategoryTransform> mList;
    private ApplyInnerTransferAdapter mAdapter;
    @ViewInject(R.id.refresh)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewInject(R.id.listview)
    private MListView listView;
    @ViewInject(R.id.pb_reques)
    private ProgressBar mProgressBar;
    @ViewInject(R.id.tv_loading_null)
    private TextView mTvLoadingNull;


    /**
     * Offset sent as the start parameter. Either refresh listener resets it to 0 and each
     * load-more raises it by 10 to match limit 10, so two load-mores after a refresh send
     * start=20.
     */
    public int mStart = 0;

    @Override
    public int layoutId() {
        return R.layout.fragment_apply_inner;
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
        // initView must run first because it creates mList, which the request callback and the
        // click listener read; it also starts the first load before any listener exists.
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
        mAdapter = new ApplyInnerTransferAdapter(base, mList);
        listView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.shineblue));
        mSwipeRefreshLayout.setOnRefreshListener(mRefreshListener);
        initLoadingData();
    }

    private void initLoadingData() {
        // Snapshots the offset so the callback chooses clear or append from the value this request
        // sent, not from mStart as later changed by another refresh or load-more.
        final int start = mStart;
        NetUtil.get(URL.INNER_TRANSFER_APPLY_LIST, new ZnybHttpCallBack<GridDataModel<CategoryTransform>>(false) {
            @Override
            protected void getResult(GridDataModel<CategoryTransform> t) {
                mProgressBar.setVisibility(View.GONE);
                mTvLoadingNull.setVisibility(View.GONE);
                // A first-page response replaces the list, and an empty one also shows the
                // empty-state text.
                if (start == 0) {
                    mList.clear();
                    if (t.getRows().size() == 0) {
                        mTvLoadingNull.setVisibility(View.VISIBLE);
                        stopRefreshOrLoadMore(false);

                    }

                }
                mList.addAll(t.getRows());
                // The last call decides the footer state: true allows more loading, and a later
                // page (start above 0) that returns no rows switches the list view to no more
                // data.
                stopRefreshOrLoadMore(true);
                if (start != 0 && t.getRows().size() == 0) {
                    stopRefreshOrLoadMore(false);
                }

                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            protected void getError(String msg) {
                super.getError(msg);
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


    /**
     * position indexes mList directly, and the row's id goes to create, which stores it in the
     * detail fragment's arguments.
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CategoryTransform categoryTransform = mList.get(position);
            long categoryTransformId = categoryTransform.getId();
            Log.d("CrashHandler", "onItemClick: ==========" + categoryTransformId);
            InnerTransferDetailsFragment.create(base, categoryTransformId);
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
     * false sets the list view's no-data flag. Both progress states are then stopped, footer
     * visibility is checked against the row count with 6 as the threshold, and the adapter
     * redraws. An empty list is passed if getDataList returns null.
     */
    protected void stopRefreshOrLoadMore(boolean hasNextPage) {
        if (hasNextPage) {
            listView.hasNoData(false);
        } else {
            listView.hasNoData(true);
        }
        listView.stopRefresh();
        listView.stopLoadMore();
        List<CategoryTransform> dataList = getDataList();
        if (dataList != null) {
            listView.checkListViewFooterVisiable(dataList, 6);
        } else {
            listView.checkListViewFooterVisiable(new ArrayList<CategoryTransform>(), 6);
        }
        mAdapter.notifyDataSetChanged();
    }

    public List<CategoryTransform> getDataList() {
        return mList;
    }

}
