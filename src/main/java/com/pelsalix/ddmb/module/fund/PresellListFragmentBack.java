/*
 * Shows a presell list on a PullLoadMoreRecyclerView, loading rows ten at a time for the checked
 * staff member and letting the widget drive refresh and load-more. initContent sets up the widget
 * and an adapter over mList, reads the staff id, fetches the first page, then registers the pull
 * listener. Each response replaces or extends mList depending on mStart and then tells the widget
 * the pending operation has finished. The handle of the latest request is kept so onDestroyView
 * can cancel it.
 */
package com.pelsalix.ddmb.module.fund;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.http.HttpHandler;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.credit.Presell;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.recadapter.PresellListRecAdapter;
import com.pelsalix.ddmb.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.pelsalix.ddmb.widget.StaffDrawer;
import com.pelsalix.zn.constants.URL;

import java.util.ArrayList;
import java.util.List;

public class PresellListFragmentBack extends BaseFragment {
    private static final String TAG = "PresellListFragment";
    @Bind(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private PresellListRecAdapter mPresellListRecAdapter;
    private List<Presell> mList;
    /**
     * Offset for the next request: it is 0 on refresh and rises by 10 for each load-more, matching
     * limit=10.
     */
    public int mStart = 0;
    private StaffDrawer staffDrawer;
    private String mCheckStaffId;
    /**
     * Only the most recent request is held, because each initLoadingData call overwrites it.
     */
    private HttpHandler<String> mStringHttpHandler;
    @Bind(R.id.pb_reques)
    ProgressBar mProgressBar;
    @Bind(R.id.tv_loading_null)
    TextView mTvLoadingNull;

    @Override
    public int layoutId() {
        return R.layout.activity_presell_list_back;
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
        // Configures the widget's layout, refresh colour and an empty footer text before the
        // adapter over mList is attached.
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setGridLayout(1);
        mPullLoadMoreRecyclerView.setColorSchemeResources(R.color.shineblue);
        mPullLoadMoreRecyclerView.setFooterViewText("");
        mPresellListRecAdapter = new PresellListRecAdapter(base, mList);
        mPullLoadMoreRecyclerView.setAdapter(mPresellListRecAdapter);
    }

    private void initData() {
        staffDrawer = new StaffDrawer(base);
        mCheckStaffId = staffDrawer.findCheckStaffId();
        Log.d(TAG, "initData: ==========" + mCheckStaffId);
        // The staff id is read once here and passed to every later request.
        initLoadingData(mCheckStaffId);
    }

    private void initListener() {
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                mStart = 0;
                initLoadingData(mCheckStaffId);
            }

            @Override
            public void onLoadMore() {
                mStart += 10;
                initLoadingData(mCheckStaffId);
            }
        });
    }

    private void initLoadingData(String checkStaffId) {
        // The query is start=mStart, limit=10 and staffId; for example, the third page is
        // requested with start=20.
        mStringHttpHandler = NetUtil.get(URL.PRESELL_LIST, new ZnybHttpCallBack<GridDataModel<Presell>>(false) {
            @Override
            protected void getResult(GridDataModel<Presell> model) {
                mProgressBar.setVisibility(View.GONE);
                mTvLoadingNull.setVisibility(View.GONE);
                // On the first page the old rows are dropped, and an empty first page shows the
                // empty-state view instead.
                if (mStart == 0) {
                    mList.clear();
                    if (model.getRows().size() == 0) {
                        mTvLoadingNull.setVisibility(View.VISIBLE);
                    }
                }
                // Later pages are appended as they are, so an empty load-more leaves the list
                // unchanged.
                mList.addAll(model.getRows());
                mPresellListRecAdapter.notifyDataSetChanged();

                // Tells the widget that the pull or load which started this request is complete.
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }
        }, "start", mStart + "", "limit", "" + 10, "staffId", checkStaffId);
    }

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Takes the Presell id from the row at the tapped position and opens
            // PresellListDetailsFragment with it under presellID.
            long presellID = mList.get(position).getId();
            PresellListDetailsFragment presellListDetailsFragment = new PresellListDetailsFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("presellID", presellID);
            presellListDetailsFragment.setArguments(bundle);
            setUpFragment(presellListDetailsFragment);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the outstanding request before the views are unbound.
        mStringHttpHandler.cancel();
        ButterKnife.unbind(this);
    }
}
