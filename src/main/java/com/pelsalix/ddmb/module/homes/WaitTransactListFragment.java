/*
 * Shows the paged to-do list, lets the user tick rows and delete them, and reloads from the first
 * page after each such change. initLoadingData is the single loader. onStart, visibility changes,
 * pull-to-refresh and a finished delete reset mStart to 0 before calling it, while load-more
 * advances mStart by 20, the page size. Rows in mList and tick flags in IsChecked are kept
 * index-aligned, and both go to the adapter. View fields are bound in onCreateView and nulled in
 * onDestroyView, so the load callbacks check them before use.
 */
package com.pelsalix.ddmb.module.homes;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.bean.HomeWaitTransactBean;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.recadapter.WaitTransactListRecAdapter;
import com.pelsalix.ddmb.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-待办业务-待办列表
 */
public class WaitTransactListFragment extends BaseFragment {

    private WaitTransactListRecAdapter mWaitTransactListRecAdapter;


    private static final String TAG = "WaitTransactListFragmen";
    /**
     * One flag per row of mList at the same index. The delete handler reads it to pick rows, and
     * the loader refills it with one false per loaded row.
     */
    public List<Boolean> IsChecked;

    @Override
    public int layoutId() {
        return R.layout.fragment_wait_transact_list;
    }

    private List<HomeWaitTransactBean> mList;
    private View titleRView;
    /**
     * Scratch list, rebuilt on each delete click with the rows whose flag is true.
     */
    private List<HomeWaitTransactBean> checkedLong;

    @Override
    public void initTitleBar() {
        // Built only once and cached, so later title-bar setups reuse the same delete button. The
        // cast below requires the host activity to be a ZnybActivity.
        if (titleRView == null) {
            titleRView = createTitleRView();
        }
        ((ZnybActivity) base).integrityBVBTitle(
                textTitleTb("待办业务"), titleRView);
    }

    private View createTitleRView() {
        TextView tv = new TextView(base);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        tv.setLayoutParams(lp);
        tv.setText("删除");
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize14));
        tv.setTextColor(UIUtils.getColor(android.R.color.white));
        // Only right padding, 12dp converted to pixels, so the text keeps a gap from the screen
        // edge.
        tv.setPadding(0, 0, UIUtils.dip2px(12), 0);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i1;
                // Cleared first so rows picked on an earlier click don't stay in the delete set.
                checkedLong.clear();
                for (i1 = 0; i1 < IsChecked.size(); i1++) {
                    // Index i1 of IsChecked maps to mList at the same index, which holds only
                    // while both lists are filled together by the loader.
                    if (IsChecked.get(i1))
                        checkedLong.add(mList.get(i1));
                }
                if (checkedLong.size() == 0) {
                    UIUtils.showToast("请勾选删除条目");
                } else {
                    // Joins the ids with commas and no trailing comma. For example, ids 5 and 9
                    // give "5,9", sent as the single "ids" parameter.
                    StringBuffer str = new StringBuffer();
                    for (int i = 0; i < checkedLong.size(); i++) {
                        if (i == checkedLong.size() - 1) {
                            str.append(checkedLong.get(i).getId());
                        } else {
                            str.append(checkedLong.get(i).getId()).append(",");
                        }
                    }
                    Log.d(TAG, "onClick: ==========" + str.toString());
                    ZNDialogUtils.initConfirmDialog(base, "提示", "是否删除选中条目",
                            new ZNDialogUtils.ConfirmHelper() {
                                @Override
                                public void confirm() {
                                    NetUtil.get(URL.COUNT_DELETE_WAIT_TASK_INFO,
                                            new ZnybHttpCallBack<Object>() {
                                                @Override
                                                protected void getResult(Object o) {
                                                    // When the delete call returns a result, the list
                                                    // reloads from the first page, so removed rows and
                                                    // their flags disappear.
                                                    mStart = 0;
                                                    initLoadingData();
                                                }
                                            }, "ids", str.toString());
                                }
                            });
                }
            }
        });
        return tv;
    }

    @Override
    public void initContent() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads from the first page each time the fragment starts, so the list is fresh when the
        // user comes back to it.
        mStart = 0;
        initLoadingData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show, reloading from the first page each time.
        mStart = 0;
        initLoadingData();
    }

    private void initListener() {

        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                mStart = 0;
                initLoadingData();
            }

            @Override
            public void onLoadMore() {

                // Moves the offset by one page of 20, matching the "limit" sent. After two
                // load-mores the request asks for start 40.
                mStart += 20;
                initLoadingData();
            }
        });
    }

    public int mStart = 0;

    private void initLoadingData() {
        // mStart is read once to build the request and again in getResult when the reply arrives,
        // which decides between replacing and appending.
        Log.d(TAG, "initLoadingData: "+mStart);
        NetUtil.get(URL.COUNT_WAIT_TASK_INFO,
                new ZnybHttpCallBack<GridDataModel<HomeWaitTransactBean>>(false) {
                    @Override
                    protected void getResult(GridDataModel<HomeWaitTransactBean> t) {
                        // Views are null once onDestroyView has unbound them, so a reply that
                        // arrives after that is dropped.
                        if (mPbReques != null) {
                            mPbReques.setVisibility(View.GONE);
                            mTvLoadingNull.setVisibility(View.GONE);
                            // A first-page reply replaces the rows and flags instead of appending.
                            // The empty-state text is shown only when that first page has no rows.
                            if (mStart == 0) {
                                mList.clear();
                                IsChecked.clear();
                                if (t.getRows().size() == 0) {
                                    mTvLoadingNull.setVisibility(View.VISIBLE);
                                }
                            }
                            mList.addAll(t.getRows());
                            // Adds one false flag per new row, so IsChecked stays the same length
                            // as mList.
                            for (int i = 0; i < t.getRows().size(); i++) {
                                IsChecked.add(false);
                            }
                            mWaitTransactListRecAdapter.notifyDataSetChanged();
                            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        }
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                        // Also stops the refresh or load-more indicator from this callback, with
                        // the same guard against unbound views.
                        if (mPullLoadMoreRecyclerView != null) {
                            mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        }

                    }
                },
                "start", mStart + "",
                "limit", "20");
    }

    @Bind(R.id.pb_reques)
    ProgressBar mPbReques;
    @Bind(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    @Bind(R.id.tv_loading_null)
    TextView mTvLoadingNull;

    private void initView() {
        mList = new ArrayList<>();
        checkedLong = new ArrayList<>();
        IsChecked = new ArrayList<Boolean>();
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setGridLayout(1);
        mPullLoadMoreRecyclerView.setColorSchemeResources(R.color.shineblue);
        // The adapter receives the same mList and IsChecked objects that the loader and the delete
        // handler change, and it is notified after each load.
        mWaitTransactListRecAdapter = new WaitTransactListRecAdapter(base, mList,IsChecked);
        mPullLoadMoreRecyclerView.setAdapter(mWaitTransactListRecAdapter);
    }

    private void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @Bind fields from the root view that the base class builds.
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the null checks in the load callbacks test for this.
        ButterKnife.unbind(this);
    }
}
