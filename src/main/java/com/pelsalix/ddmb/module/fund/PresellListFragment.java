/*
 * Shows a pageable list of presell entries for one staff member, ten at a time, and opens a detail
 * screen for a tapped entry. initContent builds the adapter over mList, reads the checked staff
 * id, fetches the first page and then attaches the listeners. Every refresh or load-more goes
 * through initLoadingData with the shared mStart offset. Responses replace or extend mList, and
 * stopRefreshOrLoadMore updates the list's footer state and redraws. Views are bound in
 * onCreateView and unbound in onDestroyView, so callbacks check for null fields before touching
 * them.
 */
package com.pelsalix.ddmb.module.fund;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.PresellListAdapter;
import com.pelsalix.ddmb.beans.vo.PresellListVO;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.mlistview.MListView;
import com.pelsalix.ddmb.widget.StaffDrawer;
import com.pelsalix.zn.constants.URL;

import java.util.ArrayList;
import java.util.List;

public class PresellListFragment extends BaseFragment {


    private static final String TAG = "PresellListFragment";
    @Bind(R.id.listView)
    MListView listView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh; //刷新
    private PresellListAdapter mAdapter;
    private List<PresellListVO> mList;
    /**
     * Offset of the next page request: either refresh path resets it to 0 and each load-more
     * raises it by 10, matching the fixed limit of 10.
     */
    public int mStart = 0;

    private StaffDrawer staffDrawer;
    /**
     * Read once in initData and reused unchanged by every later refresh and load-more.
     */
    private String mCheckStaffId;

    @Bind(R.id.pb_reques)
    ProgressBar mProgressBar;
    @Bind(R.id.tv_loading_null)
    LinearLayout mTvLoadingNull;

    @Override
    public int layoutId() {
        return R.layout.activity_presell_list;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("预售"));
    }

    @Override
    public void initContent() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mList = new ArrayList<>();
        mAdapter = new PresellListAdapter(base, mList);
        listView.setAdapter(mAdapter);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(TAG, "onHiddenChanged: ====" + hidden);
    }

    private void initData() {
        staffDrawer = new StaffDrawer(base);
        mCheckStaffId = staffDrawer.findCheckStaffId();
        Log.d(TAG, "initData: ==========" + mCheckStaffId);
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
                mStart += 10;
                initLoadingData();
            }
        });
        listView.setOnItemClickListener(mOnItemClickListener);
    }

    private void initLoadingData() {
        // Sends start, limit=10 and staffId as query parameters; for example, after two load-mores
        // the request carries start=20. The result callback reads mStart when the response
        // arrives, not when it was sent.
        NetUtil.get(URL.PRESELL_LIST, new ZnybHttpCallBack<GridDataModel<PresellListVO>>(false) {
            @Override
            protected void getResult(GridDataModel<PresellListVO> model) {
                // The view fields are null after onDestroyView unbinds them, so a response that
                // arrives late is ignored.
                if (mTvLoadingNull != null) {
                    mProgressBar.setVisibility(View.GONE);
                    mTvLoadingNull.setVisibility(View.GONE);
                    // On the first page the old rows are replaced; with zero rows the empty view
                    // is shown and the list is marked as having no more data.
                    if (mStart == 0) {
                        mList.clear();
                        if (model.getRows().size() == 0) {
                            mTvLoadingNull.setVisibility(View.VISIBLE);
                            stopRefreshOrLoadMore(false);
                        }
                    }
                    // Any non-empty page, first or later, is appended, and the footer is told more
                    // may follow.
                    if (model.getRows().size() != 0) {
                        mList.addAll(model.getRows());
                        stopRefreshOrLoadMore(true);
                    }

                    // An empty later page, such as a load-more at mStart=30 that returns nothing,
                    // tells the list there is no more data.
                    if (mStart != 0 && model.getRows().size() == 0) {
                        stopRefreshOrLoadMore(false);
                    }
                    // Stops the SwipeRefreshLayout spinner, which either refresh source may have
                    // started.
                    mRefresh.setRefreshing(false);
                }
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
                // A null listView means the view was already unbound, and stopRefreshOrLoadMore
                // would dereference it.
                if (listView != null) {
                    stopRefreshOrLoadMore(false);
                }
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // onEnd runs after success or error; the null check again covers a destroyed view.
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
            }
        }, "start", mStart + "", "limit", "" + 10, "staffId", mCheckStaffId);
    }


    /**
     * Ends both the refresh and the load-more state of the MListView and sets its no-data flag to
     * the opposite of hasNextPage. It then passes the current rows and the number 6 to
     * checkListViewFooterVisiable, and finally redraws the adapter so that rows added just before
     * are shown.
     */
    protected void stopRefreshOrLoadMore(boolean hasNextPage) {
        //显示是否有更多完数据
        if (hasNextPage) {
            listView.hasNoData(false);
        } else {
            listView.hasNoData(true);
        }

        listView.stopRefresh();
        listView.stopLoadMore();

        List<PresellListVO> dataList = getDataList();
        // getDataList returns mList, which initView sets, so the empty-list branch only covers a
        // call before initView.
        if (dataList != null) {
            listView.checkListViewFooterVisiable(dataList, 6);
        } else {
            listView.checkListViewFooterVisiable(new ArrayList<PresellListVO>(), 6);
        }

        //刷新数据
        mAdapter.notifyDataSetChanged();
    }

    public List<PresellListVO> getDataList() {
        return mList;
    }

    /**
     * Pull-to-refresh on the SwipeRefreshLayout restarts paging from offset 0, the same as the
     * MListView's own onRefresh.
     */
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mStart = 0;
            initLoadingData();
        }
    };

    AdapterView.OnItemClickListener mOnItemClickListener =new AdapterView.OnItemClickListener(){
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped position is used directly as an index into mList, and that entry's
            // presell id is handed to PresellListDetailsFragment under the key presellID.
            long presellID = mList.get(position).getPresellId();
            Log.d(TAG, "onItemClick: ====="+presellID);
            PresellListDetailsFragment presellListDetailsFragment = new PresellListDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("presellID", presellID);
            presellListDetailsFragment.setArguments(bundle);
            setUpFragment(presellListDetailsFragment);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, and binding afterwards fills the @Bind fields from
        // that root view.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the response callbacks test so they can drop late
        // results.
        ButterKnife.unbind(this);
    }
}
