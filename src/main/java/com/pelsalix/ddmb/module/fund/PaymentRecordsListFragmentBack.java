/*
 * Shows a paged list of fund transfer records fetched from URL.TRANSFER_LIST, filtered by transfer
 * type and status through a drop-down popup of tag chips. initContent builds the list and adapter,
 * then initData fills the filter lists, turns any fragment arguments into selected filter
 * positions and makes the first request; initListener then wires pull-to-refresh and load-more.
 * Every request goes through initLoadingData, which reads the shared offset mStart and the two
 * filter indexes. Callers set mStart to 0 to replace the list or add 10 to append a page. Results
 * go into mList, which the adapter shares, and stopRefreshOrLoadMore ends the spinners and
 * redraws.
 */
package com.pelsalix.ddmb.module.fund;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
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
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferTypeEnum;
import com.pelsalix.ddmb.events.OrderDetailEvent;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.mlistview.MListView;
import com.pelsalix.ddmb.widget.StaffDrawer;
import com.pelsalix.zn.constants.URL;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

/**
 * 付款记录
 */
public class PaymentRecordsListFragmentBack extends BaseFragment {

    @ViewInject(R.id.return_interface)
    private ImageView returnInterface;
    @ViewInject(R.id.back)
    private ImageView titleBack;
    @ViewInject(R.id.tv_title_right)
    private ImageView titleRightTv;
    @ViewInject(R.id.listView)
    private MListView listView;
    @ViewInject(R.id.pb_reques)
    private ProgressBar mPbReques;
    @ViewInject(R.id.tv_hang_text)
    private TextView mTvHangText;
    @ViewInject(R.id.tv_loading_null)
    private LinearLayout mTvLoadingNull;
    @ViewInject(R.id.refresh)
    private SwipeRefreshLayout mRefresh;
    /**
     * Same instance the adapter was built with, so results are cleared or appended here in place
     * and then shown through notifyDataSetChanged.
     */
    private List<FundTransfer> mList;
    private PaymentRecordsAdapter mAdapter;
    private StaffDrawer staffDrawer;
    private String mCheckStaffId;
    /**
     * Offset of the next page to request, in steps of the fixed page size 10; 0 means the response
     * replaces mList, any other value appends to it.
     */
    public int mStart = 0;
    private PopupWindow mPopupWindow;
    private FlowTypeAdapter mFlowTypeAdapter;
    private FlowStatusAdapter mFlowStatusAdapter;
    /**
     * Chip labels shown in the popup; position 0 is the "全部" entry, the rest follow the enum order
     * minus the excluded values.
     */
    private List<String> mListType;
    /**
     * Enum names sent as the type parameter, aligned by position with mListType; position 0 holds
     * an empty name, used when no type is chosen.
     */
    private List<String> mListTypeName;
    private List<String> mListStatus;
    private List<String> mListStatusName;
    /**
     * One position into both mListType and mListTypeName (mStatusIndex does the same for the
     * status lists); 0 selects the "全部" entry.
     */
    private int mTypeIndex = 0;
    private int mStatusIndex = 0;

    /**
     * Read from the arguments and sent as relationId only when greater than 0.
     */
    private long mRelationId = 0;

    @Override
    public int layoutId() {
        return R.layout.fragment_payment_records_list_back;
    }

    private View titleView;

    @Override
    public void initTitleBar() {
        // The title view is built and injected once, then handed to the host again on later calls.
        if (titleView == null) {
            createTitle();
        }
        base.diyTitleView(titleView);
    }


    private void createTitle() {
        titleView = base.inflate(R.layout.title_payment_records_list);
        // Fills the @ViewInject fields found in the title layout; returnInterface and titleRightTv
        // are used in the next lines, so this injection has to come first.
        ViewUtils.inject(PaymentRecordsListFragmentBack.this, titleView);
        titleView.findViewById(R.id.tv_hang_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
        returnInterface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                base.popBackStarck(1);
            }
        });
        titleRightTv.setPadding(0, 0, UIUtils.dip2px(8), 0);
    }

    @Subscribe
    public void onMessageEvent(OrderDetailEvent event) {
        boolean isRefresh = event.getIsRefresh();
        Log.d(ImageLoader.TAG, "onMessageEvent: ====" + isRefresh);
        if (isRefresh) {
            mStart = 0;
            initLoadingData();
        }
    }

    @Subscribe
    public void handleSomethingElse(OrderDetailEvent event) {

    }

    //筛选下拉框
    private void showPopupWindow() {

        // The popup is built on first use and reused afterwards, so chip selections persist
        // between openings.
        if (mPopupWindow == null) {

            View view = View.inflate(base, R.layout.item_payment_records_win, null);
            final TagFlowLayout flowlayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
            final TagFlowLayout flowlayoutState = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_state);
            mFlowTypeAdapter = new FlowTypeAdapter(mListType);
            mFlowStatusAdapter = new FlowStatusAdapter(mListStatus);
            // Only a non-zero index is preselected, so with the "全部" default no chip starts
            // selected.
            if (mTypeIndex > 0) mFlowTypeAdapter.setSelectedList(mTypeIndex);
            if (mStatusIndex > 0) mFlowStatusAdapter.setSelectedList(mStatusIndex);
            flowlayout.setAdapter(mFlowTypeAdapter);
            flowlayoutState.setAdapter(mFlowStatusAdapter);

            Button confirm = (Button) view.findViewById(R.id.wd_btn_confirm);
            Button reset = (Button) view.findViewById(R.id.but_reset);
            RelativeLayout disappear = (RelativeLayout) view.findViewById(R.id.rl_onclick);
            disappear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loop keeps the last position the set yields, which is the chosen chip
                    // when one is selected; an empty or null set falls back to 0.
                    Set<Integer> selectedList = flowlayout.getSelectedList();
                    if (selectedList != null) {
                        for (Integer type : selectedList) {
                            mTypeIndex = type;
                        }
                        if (selectedList.size() == 0) mTypeIndex = 0;
                    } else mTypeIndex = 0;
                    Set<Integer> selectedListState = flowlayoutState.getSelectedList();
                    if (selectedListState != null) {
                        for (Integer selected : selectedListState) {
                            mStatusIndex = selected;
                        }
                        if (selectedListState.size() == 0) mStatusIndex = 0;
                    } else mStatusIndex = 0;
                    // A changed filter restarts at offset 0 so the response replaces the list
                    // instead of appending.
                    mStart = 0;
                    initLoadingData();
                    mPopupWindow.dismiss();
                }
            });
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset only clears the indexes and the chip selection; no request is made
                    // until confirm is pressed.
                    mTypeIndex = 0;
                    mStatusIndex = 0;
                    mFlowTypeAdapter.setSelectedList();
                    mFlowStatusAdapter.setSelectedList();
                    mFlowTypeAdapter.notifyDataChanged();
                    mFlowStatusAdapter.notifyDataChanged();
                }
            });
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Measures the content view with unspecified size specs (0, 0) before the popup is
            // configured.
            mPopupWindow.getContentView().measure(0, 0);
            mPopupWindow.setContentView(view);
            mPopupWindow.setOutsideTouchable(true);
            // A background drawable is set together with setOutsideTouchable so touches outside
            // the popup can dismiss it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setFocusable(true);
        }

        //7.0 上让弹窗高度占满锚点下方的屏幕
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();// mTvHangText 在屏幕中的可见区域
            mTvHangText.getGlobalVisibleRect(rect);
            // Recomputed on each show, for example a screen 1920 px high with the anchor's visible
            // bottom at 300 gives a popup height of 1620 px.
            mPopupWindow.setHeight(mTvHangText.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        mPopupWindow.showAsDropDown(mTvHangText);
    }


    @Override
    public void initContent() {
        // initView must run before initData, because initData's first request writes into mList
        // and notifies mAdapter, both created in initView.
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

        FundTransferTypeEnum[] values = FundTransferTypeEnum.values();
        FundTransferStatusEnum[] values1 = FundTransferStatusEnum.values();
        mListType = new ArrayList<>();
        mListType.add("全部");
        mListTypeName = new ArrayList<>();
        mListTypeName.add("");
        for (FundTransferTypeEnum en : values) {
            // ROUTING and PRESELL_SETTLEMENT get no chip, so they can never be sent as the type
            // filter.
            if (en != FundTransferTypeEnum.ROUTING && en != FundTransferTypeEnum.PRESELL_SETTLEMENT) {
                mListType.add(en.getLabel());
                mListTypeName.add(en.name());
            }
        }
        mListStatus = new ArrayList<>();
        mListStatus.add("全部");
        mListStatusName = new ArrayList<>();
        mListStatusName.add("");
        for (FundTransferStatusEnum en : values1) {
            // WAIT_PAYMENT and WAIT_HANDLER get no chip, so they can never be sent as the status
            // filter.
            if (en != FundTransferStatusEnum.WAIT_PAYMENT && en != FundTransferStatusEnum.WAIT_HANDLER) {
                mListStatus.add(en.getLabel());
                mListStatusName.add(en.name());
            }
        }
        // The "TypeIndex" and "StatusIndex" arguments carry enum values, not positions; each is
        // matched by name against the filtered name list, and a value with no chip leaves its
        // index at 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            FundTransferTypeEnum tp = (FundTransferTypeEnum) getArguments().getSerializable("TypeIndex");
            FundTransferStatusEnum tp2 = (FundTransferStatusEnum) getArguments().getSerializable("StatusIndex");
            mRelationId = getArguments().getLong("relationId", 0);
            if (tp != null) {
                for (int i = 0; i < mListTypeName.size(); i++) {
                    if (mListTypeName.get(i).equals(tp.name())) mTypeIndex = i;
                }
            }
            if (tp2 != null) {
                for (int i = 0; i < mListStatusName.size(); i++) {
                    if (mListStatusName.get(i).equals(tp2.name())) mStatusIndex = i;
                }
            }
        }
        // The first request already uses the filter positions and relation id taken from the
        // arguments.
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
                // Each load-more moves the offset one page on; after two of them the request is
                // sent with start 20.
                mStart += 10;
                initLoadingData();
            }
        });

    }

    /**
     * Same step as load-more, for callers outside the list's own listener.
     */
    public void loadingData() {
        mStart += 10;
        initLoadingData();
    }

    private void initLoadingData() {
        // Flat alternating key/value array; with both filters at 0 the first request sends start
        // 0, limit 10 and empty type and status values.
        String[] params = {"start", "" + mStart, "limit", "10", "type", mListTypeName.get(
                mTypeIndex), "status", mListStatusName.get(mStatusIndex)};
        Log.d(ImageLoader.TAG, "initLoadingData: =======" + mListTypeName.get(mTypeIndex) + "===" + mListStatusName.get(mStatusIndex));
        if (mRelationId > 0)
            params = ArrayUtils.mergeArray(params, new String[]{"relationId", "" + mRelationId});
        NetUtil.get(URL.TRANSFER_LIST, new ZnybHttpCallBack<GridDataModel<FundTransfer>>(false) {
            @Override
            protected void getResult(GridDataModel<FundTransfer> result) {
                // When mPbReques is null the whole response is ignored and mList stays unchanged.
                if (mPbReques != null) {
                    mPbReques.setVisibility(View.GONE);
                    mTvLoadingNull.setVisibility(View.GONE);
                    // mStart is read when the response arrives, so it decides between replacing
                    // and appending by the offset value current at that moment.
                    if (mStart == 0) {
                        mList.clear();
                        // An empty first page shows the empty-state view and marks the list as
                        // having no data.
                        if (result.getRows().size() == 0) {
                            mTvLoadingNull.setVisibility(View.VISIBLE);
                            stopRefreshOrLoadMore(false);
                        }
                    }
                    mList.addAll(result.getRows());
                    stopRefreshOrLoadMore(true);
                    // An empty page after the first means no further rows, so the list is marked
                    // as having no more data.
                    if (mStart != 0 && result.getRows().size() == 0) stopRefreshOrLoadMore(false);
                    mRefresh.setRefreshing(false);
                }
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
                // On failure the message is shown as a toast and both list spinners are stopped in
                // the no-data state.
                stopRefreshOrLoadMore(false);
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // Null-checked because the callback can run after the views are gone.
                if (mRefresh != null) mRefresh.setRefreshing(false);
            }
        }, params);
    }

    //====下拉刷新
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mStart = 0;
            initLoadingData();
        }
    };

    /*付款记录详情*/
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The clicked position indexes mList directly, and the transfer's id opens the detail
            // screen.
            FundTransfer fund = mList.get(position);
            long paymentID = mList.get(position).getId();
            FundTransferStatusEnum fundType = fund.getStatus();
            Log.d(ImageLoader.TAG, "onItemClick: " + fundType.name());
            Log.d(ImageLoader.TAG, "onItemClick: =========" + paymentID);
            PaymentRecordsDetailsFragment.create(base, paymentID);
        }
    };

    /**
     * flag true clears the list's no-data state and false sets it; both refresh and load-more
     * indicators stop either way, and the adapter is notified because mList was changed in place.
     */
    protected void stopRefreshOrLoadMore(boolean flag) {
        if (flag) {
            listView.hasNoData(false);
        } else {
            listView.hasNoData(true);
        }
        listView.stopRefresh();
        listView.stopLoadMore();

        // getDataList returns mList, so the empty-list branch runs only while mList has not been
        // created yet.
        List<FundTransfer> dataList = getDataList();
        if (dataList != null) {
            listView.checkListViewFooterVisiable(dataList, 6);
        } else {
            listView.checkListViewFooterVisiable(new ArrayList(), 6);
        }
        mAdapter.notifyDataSetChanged();
    }

    public List<FundTransfer> getDataList() {
        return mList;
    }


    /**
     * Renders each filter label as its own TextView inflated from view_text_my; FlowStatusAdapter
     * below does the same for the status labels.
     */
    class FlowTypeAdapter extends TagAdapter<String> {


        public FlowTypeAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView textView = (TextView) View.inflate(base, R.layout.view_text_my, null);
            textView.setText(s);
            return textView;
        }
    }

    class FlowStatusAdapter extends TagAdapter<String> {

        public FlowStatusAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView textView = (TextView) View.inflate(base, R.layout.view_text_my, null);
            textView.setText(s);
            return textView;
        }
    }

}
