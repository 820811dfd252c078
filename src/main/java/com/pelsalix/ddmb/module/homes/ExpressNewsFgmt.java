/*
 * Shows a paged list of trade flash news with pull-to-refresh and load-more. The swipe layout and
 * the list's own refresh both reset mStart to 0, and load-more advances it by 10. requestData then
 * fetches 10 rows of type FLASH_TRADE starting at mStart. A response for offset 0 replaces mList
 * and any other response appends to it, after which stopRefreshOrLoadMore updates the list
 * indicators and notifies the adapter that shares mList. The callbacks test bound views for null
 * because a response can arrive after onDestroyView has unbound them.
 */
package com.pelsalix.ddmb.module.homes;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.ExpressNewsAdapter;
import com.pelsalix.ddmb.beans.vo.NewsFlashVo;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.mlistview.MListView;
import com.pelsalix.zn.beans.GridDataModel;
import com.pelsalix.zn.constants.URL;

import java.util.ArrayList;
import java.util.List;

public class ExpressNewsFgmt extends BaseFragment {

    @Bind(R.id.listView)
    MListView listView;
    @Bind(R.id.pb_reques)
    ProgressBar mPbReques;
    @Bind(R.id.tv_loading_null)
    LinearLayout mTvLoadingNull;
    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    /**
     * Offset of the page most recently requested. For example, after a refresh and two load-mores
     * it is 20, asking for rows 20 to 29.
     */
    public int mStart = 0;
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mStart = 0;
            requestData();
        }
    };
    /**
     * The same list instance is handed to the adapter, so changes made here appear once
     * notifyDataSetChanged runs.
     */
    private List<NewsFlashVo> mList;
    private MyListView mlv;
    private ExpressNewsAdapter mAdapter;


    @Override
    public int layoutId() {
        return R.layout.fragment_express_news;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("成交快报"));
    }

    @Override
    public void initContent() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mList = new ArrayList<>();
        mAdapter = new ExpressNewsAdapter(base, mList);
        listView.setAdapter(mAdapter);
        mRefresh.setColorSchemeColors(this.getResources().getColor(R.color.shineblue));
    }

    private void initData() {
        requestData();
    }

    private void initListener() {
        mRefresh.setOnRefreshListener(mRefreshListener);
        listView.setListViewListener(new MListView.IListViewListener() {
            @Override
            public void onRefresh() {
                mStart = 0;
                requestData();
            }

            @Override
            public void onLoadMore() {
                mStart = mStart + 10;
                requestData();
            }
        });
    }

    private void requestData() {
        // Captures the offset at call time so the callback knows which page the response belongs
        // to, even if mStart moves on before the response arrives.
        final int start = mStart;
        NetUtil.get(URL.NEW_FLASH, new ZnybHttpCallBack<GridDataModel<NewsFlashVo>>(false) {
            @Override
            protected void getResult(GridDataModel<NewsFlashVo> t) {
                // A null progress bar means the views were unbound, so the response is dropped.
                if (mPbReques != null) {
                    mPbReques.setVisibility(View.GONE);

                    mTvLoadingNull.setVisibility(View.GONE);

                    if (start == 0) {
                        mList.clear();
                        // An empty first page reveals the empty-state view.
                        if (0 == t.getRows().size()) {
                            mTvLoadingNull.setVisibility(View.VISIBLE);
                            stopRefreshOrLoadMore(false);
                        }
                    }
                    mList.addAll(t.getRows());

                    stopRefreshOrLoadMore(true);
                    // A later page that comes back empty marks the list as having no more data.
                    // For example, start 30 with zero rows does this, while 4 rows at start 30 do
                    // not.
                    if (start != 0 && t.getRows().size() == 0) {
                        stopRefreshOrLoadMore(false);
                    }
                }
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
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
        }, "start", "" + mStart, "limit", "10", "bean.type", "FLASH_TRADE");
    }

    /**
     * Sets the list's no-more-data state from hasNextPage, stops both the refresh and load-more
     * indicators, and lets the list decide footer visibility from the current rows with the value
     * 6.
     */
    protected void stopRefreshOrLoadMore(boolean hasNextPage) {
        if (hasNextPage) {
            listView.hasNoData(false);
        } else {
            listView.hasNoData(true);
        }

        listView.stopRefresh();
        listView.stopLoadMore();
        List<NewsFlashVo> dataList = getDataList();
        if (null != dataList) {
            listView.checkListViewFooterVisiable(dataList, 6);
        } else {
            // A null row list is replaced by an empty one so the footer check still runs.
            listView.checkListViewFooterVisiable(new ArrayList(), 6);
        }

        mAdapter.notifyDataSetChanged();
    }

    public List<NewsFlashVo> getDataList() {
        return mList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // super inflates the layout from layoutId(); binding afterwards fills the @Bind fields
        // before initContent uses them.
        View rootView = super.onCreateView(inflater, container,
                savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, which is what the request callbacks test for.
        ButterKnife.unbind(ExpressNewsFgmt.this);
    }
}
