/*
 * Shows a paged list of loans that are not yet repaid and lets the user tick rows and start
 * repayment for them. Each load asks the server for one page of 10 rows, starting at the offset in
 * mStart. The first page replaces the list and later pages are appended to it. mList and IsChecked
 * are parallel lists that the adapter shares, and IsChecked holds one tick flag per row at the
 * same index. The select-all checkbox and the adapter's all-ticked callback update each other
 * through the isButChecked flag. A swipe, a pull on the list, or an OrderDetailEvent asking for a
 * refresh reloads the list from offset 0.
 */
package com.pelsalix.ddmb.module.bxt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.BxtCreditRefundAdapter;
import com.pelsalix.ddmb.beans.bxt.BxtLoan;
import com.pelsalix.ddmb.beans.bxt.BxtLoanStatusEnum;
import com.pelsalix.ddmb.events.OrderDetailEvent;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.mlistview.MListView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 板信通--待还款模块-----待还款记录 Fragment
 */

public class BxtWaitCreditRefundFragment extends BaseFragment {

    private static final String TAG = "BxtWaitCreditRefundFrag";
    @ViewInject(R.id.listView)
    private MListView listView;
    /**
     * Rows that are shown; an index into this list always matches the same index in IsChecked.
     */
    private List<BxtLoan> mList;
    private BxtCreditRefundAdapter mAdapter;
    /**
     * Tick flag for each row in mList; rows are added and cleared only together with mList so both
     * lists keep the same length.
     */
    public List<Boolean> IsChecked;
    /**
     * Offset of the next page to request; it is 0 for a full reload and grows by 10 per load-more,
     * which matches the "limit" sent in refreshData.
     */
    public int mStart = 0;
    private String[] mStrs;
    /**
     * Set when the adapter itself changes the select-all box, so that onCheckedChanged knows the
     * change did not come from the user.
     */
    boolean isButChecked = false;
    @ViewInject(R.id.refresh)
    private SwipeRefreshLayout mRefresh;
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // The offset must be reset before refreshData, because only a start of 0 clears the
            // old rows.
            mStart = 0;
            refreshData();
        }
    };
    @ViewInject(R.id.pb_reques)
    private ProgressBar mProgressBar;
    @ViewInject(R.id.tv_loading_null)
    private LinearLayout mTvLoadingNull;
    @ViewInject(R.id.rl_above)
    private RelativeLayout rlAbove;
    @ViewInject(R.id.tv_hang_text)
    private TextView mTvHangText;
    @ViewInject(R.id.but_selector)
    private CheckBox mSelector;




    @Override
    public int layoutId() {
        return R.layout.fragment_bxt_wait_credit_refund;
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
        // Registered here and unregistered in onDestroy, so events are received for the whole
        // fragment lifetime, even while its view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(OrderDetailEvent event) {
        // Any OrderDetailEvent that carries true, including the one this fragment posts after a
        // repay request, reloads the list from the first page.
        boolean isRefresh = event.getIsRefresh();
        Log.d(TAG, "onMessageEvent: ====" + isRefresh);
        if (isRefresh) {
            mStart = 0;
            refreshData();
        }
    }

    @Subscribe
    public void handleSomethingElse(OrderDetailEvent event) {

    }

    @Override
    public void initContent() {
        // initView must run first, because it creates the lists and the adapter that refreshData
        // fills and that initListener attaches to.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mList = new ArrayList<>();
        IsChecked = new ArrayList<>();
        // The adapter gets the same list objects, so changes made here show after
        // notifyDataSetChanged.
        mAdapter = new BxtCreditRefundAdapter(base, mList, true, IsChecked);
        listView.setAdapter(mAdapter);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
    }

    private void initData() {
        refreshData();
    }

    @OnClick({R.id.but_repayment})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_repayment:
                List<BxtLoan> selectChecked = getSelectChecked();
                if (selectChecked.size() == 0) {
                    UIUtils.showToast("请选择待还记录");
                } else {
                    List<BxtLoan> bxtLoens = new ArrayList<>();

                    // Only ticked loans with status WAIT_REBACK are kept; other ticked loans are
                    // dropped without a message.
                    for (BxtLoan loan : selectChecked) {
                        BxtLoanStatusEnum status = loan.getStatus();
                        if (status == BxtLoanStatusEnum.WAIT_REBACK) {
                            bxtLoens.add(loan);
                        }
                    }
                    String ids = "";
                    // The ids are joined with commas, so ids 12 and 15 give "12,15".
                    for (BxtLoan bxtLoan : bxtLoens) {
                        if (TextUtils.isEmpty(ids)) {
                            ids = String.valueOf(bxtLoan.getId());
                        } else {
                            ids = ids + "," + bxtLoan.getId();
                        }
                    }
                    Log.e(TAG, "onClick:===========" + ids);

                    // The list can be empty here even though rows were ticked, when none of them
                    // is WAIT_REBACK, so the same toast is shown.
                    if (TextUtils.isEmpty(ids)) {
                        UIUtils.showToast("请选择待还记录");
                    } else {
                        final String finalIds = ids;
                        ZNDialogUtils.initConfirmDialog(base, "提示", "亲 是否前去还款", new ZNDialogUtils.ConfirmHelper() {
                            @Override
                            public void confirm() {
                                // The request runs only after the user confirms. On success it
                                // posts a refresh event so this list reloads, then opens the
                                // detail screen with the Integer the server returned.
                                NetUtil.get(URL.BXT_REBACK_APPLY_INFO, new ZnybHttpCallBack<Integer>(true) {
                                    @Override
                                    protected void getResult(Integer integer) {
                                        EventBus.getDefault().post(new OrderDetailEvent(true));
                                        BxtWaitRebackDetailFragment.create(base, integer);
                                    }
                                }, "ids", finalIds);
                            }
                        });
                    }

                }
                break;
            default:
                break;
        }
    }

    @OnCompoundButtonCheckedChange(R.id.but_selector)
    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.but_selector:
                // If the adapter set the box to checked (all rows ticked), every flag is set to
                // true. If the adapter set it to unchecked, the flag is only cleared and the row
                // ticks stay. Example: the user unticks one of three rows, the adapter reports
                // false, and the other two rows stay ticked. A tap by the user, with isButChecked
                // false, sets every row to the new state.
                if (isChecked == true && isButChecked == true) {
                    for (int i = 0; i < IsChecked.size(); i++) {
                        IsChecked.set(i, isChecked);
                    }
                    mAdapter.notifyDataSetChanged();
                    isButChecked = false;

                } else {
                    if (isButChecked == true) {
                        isButChecked = false;
                    } else {
                        for (int i = 0; i < IsChecked.size(); i++) {
                            IsChecked.set(i, isChecked);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }


    private void initListener() {
        mAdapter.setOnAllTrueListener(new BxtCreditRefundAdapter.onReturnDataListener() {
            @Override
            public void setOnAllTrueListener(boolean islistener) {
                // The flag is set before setChecked so that the checked-change handler it triggers
                // treats the change as coming from the adapter.
                isButChecked = true;
                mSelector.setChecked(islistener);
            }
        });

        mRefresh.setOnRefreshListener(mRefreshListener);
        listView.setListViewListener(new MListView.IListViewListener() {

            @Override
            public void onRefresh() {
                mStart = 0;

                refreshData();
            }

            @Override
            public void onLoadMore() {
                // The offset steps by 10, the page size sent in refreshData.
                mStart = mStart + 10;
                refreshData();
            }
        });


    }


    private void refreshData() {
        // The offset of this request is kept, because mStart may change before the response
        // arrives and the callback must know whether this response was a first page.
        final int start = mStart;
        // The values are passed as key/value pairs in turn; "rebacked" false asks only for loans
        // not yet repaid.
        String[] params = new String[]{"start", "" + mStart, "limit", "10", "rebacked", "false"};
        NetUtil.get(URL.BXT_LOAN_LIST_INFO, new ZnybHttpCallBack<GridDataModel<BxtLoan>>(false) {

            @Override
            protected void getResult(GridDataModel<BxtLoan> result) {
                // The response is ignored while the injected view field is null.
                if (mTvLoadingNull != null) {

                    mProgressBar.setVisibility(View.GONE);
                    mTvLoadingNull.setVisibility(View.GONE);
                    rlAbove.setVisibility(View.VISIBLE);
                    // Only a first-page response clears the old rows and flags. If it is empty,
                    // the empty-state view is shown and the area above the list is hidden.
                    if (start == 0) {

                        mList.clear();
                        IsChecked.clear();
                        if (result.getRows().size() == 0) {
                            mTvLoadingNull.setVisibility(View.VISIBLE);
                            rlAbove.setVisibility(View.GONE);
                            stopRefreshOrLoadMore(false);
                        }
                    }
                    mList.addAll(result.getRows());
                    for (int i = 0; i < result.getRows().size(); i++) {
                        // New rows take the current state of the select-all box, so a later page
                        // loaded while select-all is on arrives already ticked.
                        IsChecked.add(mSelector.isChecked());

                    }
                    stopRefreshOrLoadMore(true);
                    // 如果不是刷新，并且返回的数据为空
                    if (start != 0 && (result.getRows().size() == 0)) {
                        stopRefreshOrLoadMore(false);
                    }
                    mRefresh.setRefreshing(false);
                }
            }
            @Override
            protected void getError(String msg) {
                super.getError(msg);
                // On failure the list is told there is no next page, which also stops its refresh
                // and load-more indicators.
                stopRefreshOrLoadMore(false);
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // The swipe indicator is stopped here on both success and failure.
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
            }

        }, params);
    }

    /**
     * 返回所选的条目集合 如果为空 则什么也没选中
     */
    public List<BxtLoan> getSelectChecked() {
        // This walks IsChecked by index and reads the same index in mList, so it relies on the two
        // lists having the same length.
        List<BxtLoan> checkedLong = new ArrayList<>();
        for (int i = 0; i < IsChecked.size(); i++) {
            if (IsChecked.get(i)) {
                checkedLong.add(mList.get(i));
            }
        }

        return checkedLong;

    }

    /**
     * 停止刷新或者加载更多的操作
     *
     * @param hasNextPage 是否还有下一页
     */
    protected void stopRefreshOrLoadMore(boolean hasNextPage) {

        if (hasNextPage) {
            // The result of hasNextPage is passed on inverted, as the list's no-data state.
            listView.hasNoData(false);
        } else {
            listView.hasNoData(true);
        }
        listView.stopRefresh();
        listView.stopLoadMore();
        // 根据返回的数据集合，判断是否需要显示loadmore
        List<BxtLoan> dataList = getDataList();
        // When the list is null, an empty list is passed in its place so the footer check always
        // gets a list.
        if (dataList != null) {
            listView.checkListViewFooterVisiable(dataList, 0x06);
        } else {

            listView.checkListViewFooterVisiable(new ArrayList<BxtLoan>(), 0x06);
        }
        mAdapter.notifyDataSetChanged();
    }

    public List<BxtLoan> getDataList() {
        return mList;
    }

}
