/*
 * Shows a paged list of trade orders that the user can filter by role, status and type from a
 * drop-down panel in the title bar. Each filter is held as an index into a name list built in
 * initData. initLoadingData reads those indexes and mStart to request ten rows at a time, and its
 * callback replaces or extends mList, which the adapter displays. Pull-to-refresh, the list's own
 * refresh and a confirmed filter all reset mStart to 0, while load-more advances it by 10.
 * ButterKnife binds the view fields in onCreateView and nulls them in onDestroyView, so the
 * network callbacks check them before using them.
 */
package com.pelsalix.ddmb.module.fund;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.OrderListNewAdapter;
import com.pelsalix.ddmb.beans.trade.Trade;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeStatusEnum;
import com.pelsalix.ddmb.beans.trade.enumtype.TradeTypeEnum;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.homes.HomeFragment;
import com.pelsalix.ddmb.module.trade.OrderDetailFragment;
import com.pelsalix.ddmb.view.mlistview.MListView;
import com.pelsalix.ddmb.widget.StaffDrawer;
import com.pelsalix.zn.constants.URL;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class OrderListNewFragment extends BaseFragment {

    @Bind(R.id.listView)
    MListView listView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @Bind(R.id.but_jump)
    Button mButJump;
    /**
     * Rows shown by the list; stopRefreshOrLoadMore calls notifyDataSetChanged after each change
     * to it.
     */
    private List<Trade> mList;
    private OrderListNewAdapter mAdapter;
    private View titleView;
    /**
     * Offset of the first row to request; it moves only in steps of the page size of 10 and is
     * reset to 0 for a fresh first page.
     */
    public int mStart = 0;
    @Bind(R.id.tv_loading_null)
    LinearLayout mTvLoadingNull;
    /**
     * Filled by ViewUtils.inject in createTitle from the title view, not by ButterKnife, so it
     * stays null until the title bar has been created.
     */
    @ViewInject(R.id.tv_hang_text)
    private TextView mTvHangText;
    private PopupWindow mPopupWindow;
    /**
     * Role tag labels have no entry for all roles, while mListOrderName starts with an empty one,
     * so label i maps to name i + 1.
     */
    private List<String> mListOrder;
    /**
     * Positions in mListOrderName, mListStatusName and mListTypeName; 0 picks each list's leading
     * empty name.
     */
    private int mOrderIndex = 0;
    private int mStatusIndex = 0;
    private int mTypeIndex = 0;
    private String mCheckStaffId;
    private FlowOrderAdapter mFlowOrderAdapter;
    private FlowStateAdapter mFlowStateAdapter;
    private FlowTypeAdapter mFlowTypeAdapter;
    private List<String> mListOrderName;
    /**
     * Status labels and names are filled in lockstep, and both start with an entry for all
     * statuses, so one index serves both.
     */
    private ArrayList<String> mListStatus;
    private ArrayList<String> mListStatusName;
    /**
     * Type labels have no leading entry while mListTypeName starts with an empty one, so label j
     * maps to name j + 1.
     */
    private List<String> mListType;
    private List<String> mListTypeName;
    private StaffDrawer staffDrawer;

    @Override
    public int layoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void initTitleBar() {
        // The title view is built once and reused whenever the title bar is set up again, so its
        // listeners and the injected mTvHangText are set only once.
        if (titleView == null) {
            createTitle();
        }
        base.diyTitleView(titleView);
    }

    @Override
    public void initContent() {
        // initData ends by sending the first request, so initView must run first to create mList
        // and the adapter that the response fills.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // 获取当前选择的主体职员Id
        staffDrawer = new StaffDrawer(base);
        mCheckStaffId = staffDrawer.findCheckStaffId();
        Log.d("TpnsWatchdog", "initView: ========" + mCheckStaffId);
        mList = new ArrayList<Trade>();
        mAdapter = new OrderListNewAdapter(base, mList);
        listView.setAdapter(mAdapter);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
    }

    private void initData() {
        mListOrder = new ArrayList<>();
        mListOrder.add("采购订单");
        mListOrder.add("销售订单");
        mListOrderName = new ArrayList<>();
        mListOrderName.add("");
        mListOrderName.add("buy");
        mListOrderName.add("sell");
        // Every status outside the excluded set becomes a filter, in the enum's declaration order,
        // after the leading all entry.
        TradeStatusEnum[] values = TradeStatusEnum.values();
        mListStatus = new ArrayList<>();
        mListStatus.add("全部");
        mListStatusName = new ArrayList<>();
        mListStatusName.add("");
        for (TradeStatusEnum stringEnum : values) {
            if (stringEnum != TradeStatusEnum.WAIT_SETTLEMENT && stringEnum != TradeStatusEnum.TRADE_CREATED
                    && stringEnum != TradeStatusEnum.WAIT_SETTLEMENT_CONFIRM
                    && stringEnum != TradeStatusEnum.WAIT_PLATFORM_CONFIRM
                    && stringEnum != TradeStatusEnum.WAIT_CONFIRM_CASH
                    && stringEnum != TradeStatusEnum.WAIT_PLATFORM_PAY
                    && stringEnum != TradeStatusEnum.WAIT_SUB_TRADE_PAY
                    && stringEnum != TradeStatusEnum.WAIT_MAIN_TRADE_CONFIRM_GOODS
                    && stringEnum != TradeStatusEnum.WAIT_SEND_GOODS
                    && stringEnum != TradeStatusEnum.WAIT_CONFIRM_GOODS
                    && stringEnum != TradeStatusEnum.WAIT_SUB_TRADE_INVOICE
                    && stringEnum != TradeStatusEnum.WAIT_SEND_INVOICE
                    && stringEnum != TradeStatusEnum.WAIT_CONFIRM_INVOICE) {
                mListStatus.add(stringEnum.getLabel());
                mListStatusName.add(stringEnum.name());
            }
        }
        mListType = new ArrayList<>();
        mListTypeName = new ArrayList<>();
        mListTypeName.add("");
        TradeTypeEnum[] values2 = TradeTypeEnum.values();
        for (TradeTypeEnum typeEnum : values2) {
            if (typeEnum != TradeTypeEnum.ZNYM_ENSURE && typeEnum != TradeTypeEnum.SUB_TO_SELLER
                    && typeEnum != TradeTypeEnum.SUB_TO_BUYER && typeEnum != TradeTypeEnum.PUBLISH
                    && typeEnum != TradeTypeEnum.CAN_INVOICE && typeEnum != TradeTypeEnum.MATCH) {
                mListType.add(typeEnum.getLabel());
                mListTypeName.add(typeEnum.name());
            }
        }
        // getArguments() must not be null, and create() supplies it. A status passed there
        // preselects its filter by enum name. A status that is not offered leaves the index at 0.
        // For example, the first non-excluded constant gives index 1.
        TradeStatusEnum status = (TradeStatusEnum) getArguments().getSerializable("statusIndex");
        if (status != null) {
            for (int i = 0; i < mListStatusName.size(); i++) {
                if (mListStatusName.get(i).equals(status.name())) {
                    mStatusIndex = i;
                }
            }
        }
        // The type is matched against mListTypeName, so the resulting index already counts that
        // list's leading empty entry.
        TradeTypeEnum type = (TradeTypeEnum) getArguments().getSerializable("typeIndex");
        if (type != null) {
            for (int i = 0; i < mListTypeName.size(); i++) {
                if (mListTypeName.get(i).equals(type.name())) {
                    mTypeIndex = i;
                }
            }
        }
        initLoadingData();
    }

    private void initListener() {
        // 刷新事件的监听器
        mRefresh.setOnRefreshListener(mRefreshListener);
        // 订单列表的点击事件
        listView.setOnItemClickListener(mOnItemClickListener);
        // The list's own refresh and load-more gestures drive the same request as the swipe
        // layout, and differ only in how they set mStart.
        listView.setListViewListener(new MListView.IListViewListener() {
            @Override
            public void onRefresh() {
                //刷新数据为第0页
                mStart = 0;
                initLoadingData();
            }

            @Override
            public void onLoadMore() {
                // Each load-more asks for the next ten rows. After two loads from a fresh start,
                // the request uses start 20.
                mStart += 10;
                initLoadingData();
            }
        });
    }

    // 订单列表的点击事件
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.d("TpnsWatchdog", "getView: ====" + position);
            // position is used directly as an index into mList, and the row's id is passed to the
            // detail screen as a string.
            long presellID = mList.get(position).getId();
            Log.d("TpnsWatchdog", "onItemClick: ================" + presellID);
            OrderDetailFragment.create(base, presellID + "", true);
        }
    };

    /**
     * 刷新的监听事件
     */
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Going back to offset 0 makes getResult clear mList before it adds the new rows.
            mStart = 0;
            initLoadingData();
        }
    };

    /**
     * Opens a new instance with the filters stored in its arguments. initData reads statusIndex
     * and typeIndex back by enum name, and either may be null for no preselection.
     */
    public static void create(BaseActivity base, int orderIndex, TradeStatusEnum statusIndex, TradeTypeEnum typeIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("orderIndex", orderIndex);
        bundle.putSerializable("statusIndex", statusIndex);
        bundle.putSerializable("typeIndex", typeIndex);
        base.setUpFragment(new OrderListNewFragment(), bundle);
    }

    /**
     * Ends both the refresh and load-more animations and tells the list through hasNoData whether
     * more pages exist. The list then decides its footer from the current rows with the threshold
     * 6, and the adapter redraws. A null row list is replaced by an empty one so the footer check
     * still runs.
     */
    protected void stopRefreshOrLoadMore(boolean hasNextPage) {
        if (hasNextPage) {
            listView.hasNoData(false);
        } else {
            listView.hasNoData(true);
        }

        listView.stopRefresh();
        listView.stopLoadMore();
        List<Trade> dataList = getDataList();
        if (dataList != null) {
            listView.checkListViewFooterVisiable(dataList, 6);
        } else {
            listView.checkListViewFooterVisiable(new ArrayList<Trade>(), 6);
        }
        mAdapter.notifyDataSetChanged();
    }

    public List<Trade> getDataList() {
        return mList;
    }

    /**
     * 请求数据
     */
    private void initLoadingData() {
        // Key and value pairs: the three filter names picked by the current indexes, the offset,
        // and a fixed page size of 10. Example: order index 2 with status and type at 0 and mStart
        // 0 sends role sell, empty status and type, start 0, limit 10.
        String[] params = new String[]{"role", mListOrderName.get(mOrderIndex),
                "status", mListStatusName.get(mStatusIndex), "type",
                mListTypeName.get(mTypeIndex), "start", mStart + "", "limit", "10",};
        // 获取订单列表的请求地址
        NetUtil.get(URL.ORDER_LIST, new ZnybHttpCallBack<GridDataModel<Trade>>(false) {
            @Override
            protected void getResult(GridDataModel<Trade> t) {
                // A response that arrives after onDestroyView finds the fields already nulled by
                // unbind, and is dropped.
                if (null == mTvLoadingNull)
                    return;
                mTvLoadingNull.setVisibility(View.GONE);
                // The first page replaces the shown rows; any later page is appended to them.
                if (0 == mStart) {
                    mList.clear();
                    // Only an empty first page shows the placeholder and reports no further pages.
                    if (t.getRows().size() == 0) {
                        // 无任何数据才显示“加载无”
                        // 有至少一条数据都不显示“加载无”
                        mTvLoadingNull.setVisibility(View.VISIBLE);
                        //第一页无数据,上拉刷新不允许,避免组件出现nopDataFooter
                        stopRefreshOrLoadMore(false);
                    }
                }
                mList.addAll(t.getRows());
                stopRefreshOrLoadMore(true);
                //如果返回的是空数组,上拉刷新不允许.再次点击, 不允许再次加载任何数据
                if (0 != mStart && 0 == t.getRows().size()) {
                    stopRefreshOrLoadMore(false);
                }
                mRefresh.setRefreshing(false);
            }

            @Override
            protected void getError(String msg) {
                super.getError(msg);
                // An error after the view is gone is ignored. Otherwise load-more is switched off
                // so the failed page is not retried automatically.
                if (null == listView)
                    return;
                stopRefreshOrLoadMore(false);
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // onEnd stops the swipe spinner after either outcome, but only while the view is
                // still bound.
                if (null != mRefresh)
                    mRefresh.setRefreshing(false);
            }
        }, params);
    }

    private void createTitle() {
        titleView = base.inflate(R.layout.title_order_list);
        // Must run before showPopupWindow, which uses mTvHangText for the icon and as the popup's
        // anchor.
        ViewUtils.inject(this, titleView);
        titleView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves this screen by popping one entry from the activity's fragment stack.
                base.popBackStarck(1);
            }
        });
        titleView.findViewById(R.id.tv_hang_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
    }

    private void showPopupWindow() {
        Drawable nav_up = getResources().getDrawable(R.drawable.icon_magnifying_glass);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        mTvHangText.setCompoundDrawables(null, null, nav_up, null);
        // The panel is built once and kept, so tag selections and the filter indexes carry over
        // from one opening to the next.
        if (mPopupWindow == null) {
            View view = View.inflate(base, R.layout.item_order_list_options, null);
            TagFlowLayout flowlayoutOrder = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_order);
            TagFlowLayout flowlayoutState = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_state);
            TagFlowLayout flowlayoutType = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_type);

            // Each adapter gets the label list for its row of tags, so tag positions line up with
            // the label lists.
            mFlowOrderAdapter = new FlowOrderAdapter(mListOrder);
            mFlowStateAdapter = new FlowStateAdapter(mListStatus);
            mFlowTypeAdapter = new FlowTypeAdapter(mListType);

            flowlayoutOrder.setAdapter(mFlowOrderAdapter);
            flowlayoutState.setAdapter(mFlowStateAdapter);
            flowlayoutType.setAdapter(mFlowTypeAdapter);
            // 初始化确定button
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
                    // 订单和类型的标签没有“全部”项,而名称列表首项为空,故下标加1
                    Set<Integer> orderIndex = flowlayoutOrder.getSelectedList();
                    // If several tags are selected, the last one the set yields wins. An empty or
                    // null selection falls back to 0.
                    if (null != orderIndex) {
                        for (Integer type : orderIndex) {
                            // Example: choosing the second order tag gives position 1, so
                            // mOrderIndex becomes 2, which picks sell.
                            mOrderIndex = type + 1;
                        }
                        if (orderIndex.size() == 0) {
                            mOrderIndex = 0;
                        }
                    } else {
                        mOrderIndex = 0;
                    }
                    Set<Integer> stateIndex = flowlayoutState.getSelectedList();
                    if (null != stateIndex) {
                        for (Integer type : stateIndex) {
                            // Status tags include the all entry at position 0, so the tag position
                            // is used unchanged.
                            mStatusIndex = type;
                        }
                        if (stateIndex.size() == 0) {
                            mStatusIndex = 0;
                        }
                    } else {
                        mStatusIndex = 0;
                    }
                    Set<Integer> typeIndex = flowlayoutType.getSelectedList();
                    if (null != typeIndex) {
                        for (Integer type : typeIndex) {
                            mTypeIndex = type + 1;
                        }
                        if (typeIndex.size() == 0) {
                            mTypeIndex = 0;
                        }
                    } else {
                        mTypeIndex = 0;
                    }
                    // 从第0条开始重新请求
                    mStart = 0;
                    // The new filters take effect only here, in a request from offset 0; the popup
                    // closes afterwards.
                    initLoadingData();
                    mPopupWindow.dismiss();
                }
            });
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset only clears the indexes and redraws the tags. No request is sent until
                    // confirm is pressed.
                    mOrderIndex = 0;
                    mStatusIndex = 0;
                    mTypeIndex = 0;
                    mFlowOrderAdapter.notifyDataChanged();
                    mFlowStateAdapter.notifyDataChanged();
                    mFlowTypeAdapter.notifyDataChanged();
                }
            });
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.getContentView().measure(0, 0);
            // 设置内容区域
            mPopupWindow.setContentView(view);
            // 点击外部可关闭
            mPopupWindow.setOutsideTouchable(true);
            // 设置背景
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setFocusable(true);
        }

        mPopupWindow.showAsDropDown(mTvHangText);
        // The dismiss listener is set again each time the popup opens; it restores the title icon
        // when the popup closes.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable nav_up = getResources().getDrawable(R.drawable.icon_magnifying_glass);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                mTvHangText.setCompoundDrawables(null, null, nav_up, null);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, which creates the root view from layoutId.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the bound fields are null, which the pending network callbacks test for.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.but_jump)
    public void onClick() {
        base.popBackStarck(1);
        // Assumes a HomeFragment is registered under its simple class name. This screen is popped
        // first, then the bottom bar is shown and the home pager is switched with 1 and an empty
        // string.
        HomeFragment homeFragment = (HomeFragment) base.findFragmentByName(HomeFragment.class.getSimpleName());
        base.getRootBottomLl().setVisibility(View.VISIBLE);
        homeFragment.setWhichBuyPlankPager(1, "");
    }

    /**
     * The three tag adapters are alike: each inflates the same text layout for every label and
     * shows the label as it stands.
     */
    class FlowOrderAdapter extends TagAdapter<String> {

        public FlowOrderAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView textView = (TextView) View.inflate(base, R.layout.view_text_my, null);
            textView.setText(s);
            return textView;
        }
    }

    class FlowStateAdapter extends TagAdapter<String> {

        public FlowStateAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView textView = (TextView) View.inflate(base, R.layout.view_text_my, null);
            textView.setText(s);
            return textView;
        }
    }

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
}
