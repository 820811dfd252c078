/*
 * Shows listing records for the staff id read from StaffDrawer as a pull-to-refresh list loaded
 * ten rows at a time. The list is filtered by warehouse-receipt type, listing method and listing
 * status, picked in a popup of tag groups. initContent builds the list and adapter, turns the
 * dictionary entries into parallel display-name and code lists, and requests the first page. Later
 * pages, refreshes, filter changes and cancellations all go back through initLoadingData, which
 * turns the three filter indices into query codes. Picking a row through the adapter stores its
 * position in mIsChick, which the cancel and amend buttons use to find the PriceInfo in mList.
 */
package com.pelsalix.ddmb.module.sell;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.HangRecordAdapter;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.beans.product.ProductCategory;
import com.pelsalix.ddmb.beans.product.ProductStandard;
import com.pelsalix.ddmb.beans.trade.PriceInfo;
import com.pelsalix.ddmb.beans.trade.PriceInfoProperty;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserTypeEnum;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockNum;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.stock.MustSplitStockFgmt;
import com.pelsalix.ddmb.module.trade.ISellBoardAmendFgmt;
import com.pelsalix.ddmb.module.trade.QuoteFragment;
import com.pelsalix.ddmb.widget.StaffDrawer;
import com.pelsalix.ddmb.wxapi.WXEntryActivity;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 挂牌记录
 */
public class HangRecordFragment extends BaseFragment {
    /**
     * Injected by xUtils from the title view in createTitle, not by ButterKnife, so it is only set
     * once the title bar has been built.
     */
    @ViewInject(R.id.tv_hang_text)
    private TextView mTvHangText;//多选

    private View titleView;
    /**
     * These fields are package-visible because the ViewBinder assigns them directly; they are null
     * outside the span from onCreateView to onDestroyView.
     */
    @Bind(R.id.but_cancel_hang)
    Button mButCancelHang;//取消挂牌
    @Bind(R.id.but_amend_quote)
    Button mButAmendQuote;//修改报价
    @Bind(R.id.listview)
    ListView mListView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @Bind(R.id.rl_visibility)
    RelativeLayout mRlVisibility;//数据提示
    @Bind(R.id.tv_loading_null)
    TextView mTvLoadingNull;//数据提示
    /**
     * Rows shown by mAdapter; the same list object is handed to the adapter, so it is cleared and
     * appended in place rather than replaced.
     */
    private List<PriceInfo> mList;
    /**
     * Offset of the most recently requested page; reset to 0 before any full reload and raised by
     * 10 for each further page.
     */
    public int mStart = 0;
    private PopupWindow mPopupWindow;
    /**
     * Tag display names for the three filter groups, in dictionary order; unlike the code lists
     * they have no leading empty entry.
     */
    private List<String> mWarehouseType;//仓单类型
    private List<String> mPriceType;//挂牌方式
    private ArrayList<String> mPriceStatus;//挂牌状态
    /**
     * Filter indices into the code lists: 0 means no filter and n means the tag at position n-1.
     * mStatusIndex selects the listing method (query.type) and mPriceStatusIndex the listing
     * status.
     */
    private int mTypeIndex = 0;
    private int mStatusIndex = 0;
    private int mPriceStatusIndex = 0;
    private FlowTypeAdapter mFlowTypeAdapter;
    private FlowStatusAdapter mFlowStatusAdapter;
    private FlowPriceTypeAdapter mFlowPriceTypeAdapter;
    private HangRecordAdapter mAdapter;
    /**
     * Position in mList of the row picked through the adapter, or -1 when none is picked; cleared
     * by any reload from offset 0.
     */
    public int mIsChick = -1;
    private String mCheckStaffId;
    private StaffDrawer staffDrawer;
    /**
     * Query codes parallel to the display-name lists, with an empty string first so that filter
     * index n reads code n directly; for example, warehouse tag 0 gives mTypeIndex 1 and
     * mWarehouseTypeName.get(1), the first dictionary code.
     */
    private List<String> mWarehouseTypeName;
    private List<String> mPriceTypeName;
    private ArrayList<String> mPriceStatusName;
    /**
     * Stock assembled by initStockData and handed to QuoteFragment by amendInformation.
     */
    private Stock mStock;

    @Override
    public int layoutId() {
        return R.layout.fragment_hang_record;
    }

    /**
     * The title view is built and wired once and then reused each time the title bar is set up
     * again.
     */
    @Override
    public void initTitleBar() {
        if (titleView == null) {
            createTitle();
        }
        base.diyTitleView(titleView);
    }

    private void createTitle() {
        titleView = base.inflate(R.layout.title_hang_record);
        ViewUtils.inject(this, titleView);
        titleView.findViewById(R.id.back).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                base.popBackStarck(1);
            }
        });
        titleView.findViewById(R.id.tv_hang_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });

        titleView.findViewById(R.id.tv_title_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.showToast("该功能暂未开放");
            }
        });
    }

    /**
     * Builds share text from the standard of the first stock property, in the form
     * 单价：price元/unit;数量：num unit. It passes that text, the standard's full name and the listing id
     * to WXEntryActivity. The properties list must hold at least one entry.
     */
    private void shareStock(PriceInfo priceInfo) {
        if (priceInfo != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", priceInfo.getId() + "");

            StockProperty stockProperty = priceInfo.getStockProperties().get(0);
            StockStandard standard = stockProperty.getStockStandard();
            StringBuffer contentSb = new StringBuffer();
            contentSb.append("单价：");
            contentSb.append(Arith.fMoney(standard.getPresellPrice()));
            contentSb.append("元/");
            contentSb.append(standard.getMainPresellNum().getUnit());
            contentSb.append(";");
            contentSb.append("数量：");
            contentSb.append(Arith.fForNum(standard.getMainPresellNum().getNum()));
            contentSb.append(standard.getMainPresellNum().getUnit());
            WXEntryActivity.create(base, standard.getFullName(), contentSb.toString(), map);
        }
    }

    /**
     * initView must run first, because initData starts the first load and its callback fills the
     * mList and mAdapter created there.
     */
    @Override
    public void initContent() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        staffDrawer = new StaffDrawer(base);
        // The staff id is read once here and passed to every list request, so paging, refresh and
        // filter loads all use the same id.
        mCheckStaffId = staffDrawer.findCheckStaffId();
        Log.d("TpnsWatchdog", "initView: ========" + mCheckStaffId);
        mList = new ArrayList<>();
        mAdapter = new HangRecordAdapter(base, mList);
        mListView.setAdapter(mAdapter);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
    }

    private void initData() {
        List<DataDict> warehouseType = DataDictUtils.getWarehouseDicts();
        List<DataDict> priceType = DataDictUtils.getOfferTypeDicts();
        List<DataDict> priceStatus = DataDictUtils.getpriceInfoStatusDicts();
        // If a dictionary list is empty, its tag group shows nothing and its code list holds only
        // the empty string, so that filter can only stay at 0.
        mWarehouseType = new ArrayList<>();
        mWarehouseTypeName = new ArrayList<>();
        mWarehouseTypeName.add("");
        for (DataDict dataDict : warehouseType) {
            mWarehouseType.add(dataDict.getName());
            mWarehouseTypeName.add(dataDict.getDictCode());
        }
        mPriceType = new ArrayList<>();
        mPriceTypeName = new ArrayList<>();
        mPriceTypeName.add("");
        for (DataDict dataDict : priceType) {
            mPriceType.add(dataDict.getName());
            mPriceTypeName.add(dataDict.getDictCode());
        }
        mPriceStatus = new ArrayList<>();
        mPriceStatusName = new ArrayList<>();
        mPriceStatusName.add("");
        for (DataDict dataDict : priceStatus) {
            mPriceStatus.add(dataDict.getName());
            mPriceStatusName.add(dataDict.getDictCode());
        }
        // First page: offset 0, ten rows, using the current filter indices, which are 0 at first
        // start so every filter code is sent empty.
        initLoadingData(0, 10, mCheckStaffId);
    }

    private void initListener() {
        mListView.setOnScrollListener(mOnScrollListener);
        mRefresh.setOnRefreshListener(mRefreshListener);
        // The cancel button is enabled only when the picked row's status is PRICE; deselecting
        // resets mIsChick to -1 and disables the button.
        mAdapter.setOnChickItemListener(new HangRecordAdapter.onChickItemListener() {
            @Override
            public void onChickItem(int position, Boolean isChick) {
                if (isChick) {
                    mIsChick = position;
                    PriceInfo priceInfo = mList.get(position);
                    String status = priceInfo.getStatus();
                    if ("PRICE".equals(status)) {
                        mButCancelHang.setEnabled(true);
                    } else {
                        mButCancelHang.setEnabled(false);
                    }
                } else {
                    mIsChick = -1;
                    mButCancelHang.setEnabled(false);
                }
                Log.d("TpnsWatchdog", "onChickItem: ==========" + mIsChick);
            }
        });
    }

    /**
     * Advances the offset by one page before requesting it; for example, after the first page
     * mStart becomes 10 and rows 10 to 19 are requested and appended.
     */
    public void loadingData() {
        mStart = mStart + 10;
        initLoadingData(mStart, 10, mCheckStaffId);
    }

    /**
     * Builds the list query from the three filter indices and the given paging values; in the
     * callback, start also decides whether the rows replace mList or extend it.
     */
    private void initLoadingData(final int start, final int limit, String checkStaffId) {
        String mType;//挂牌方式
        String warehouseType;//仓单类型
        String priceStatus;//挂牌状态
        // The indices are read at call time, so a page loaded while scrolling uses whatever filter
        // was last confirmed.
        int typeIndex = mStatusIndex;
        if (typeIndex == 0) {
            mType = "";
        } else {
            mType = mPriceTypeName.get(typeIndex);
        }
        int warehouseTypeIndex = mTypeIndex;
        if (warehouseTypeIndex == 0) {
            warehouseType = "";
        } else {
            warehouseType = mWarehouseTypeName.get(warehouseTypeIndex);
        }

        int priceStatusIndex = mPriceStatusIndex;
        if (priceStatusIndex == 0) {
            priceStatus = "";
        } else {
            priceStatus = mPriceStatusName.get(priceStatusIndex);
        }

        // Keys and values alternate in this array; start and limit page the query, and an empty
        // code leaves that filter open.
        String[] pairs = new String[]{
                "start", start + "",
                "limit", limit + "",
                "query.type", mType,
                "query.warehouse.type", warehouseType,
                "query.status", priceStatus,
                "staffId", checkStaffId};

        Log.d("TpnsWatchdog", "initLoadingData: =====" + priceStatus + "=======" + warehouseType + "====" + mType);
        NetUtil.get(URL.PRICE_INFO_LIST, new ZnybHttpCallBack<GridDataModel<PriceInfo>>(false) {
            @Override
            protected void getResult(GridDataModel<PriceInfo> t) {
                // mRlVisibility is null once onDestroyView has unbound the views, so a response
                // that arrives after the view is gone changes nothing.
                if (mRlVisibility != null) {
                    mRlVisibility.setVisibility(View.VISIBLE);
                    mTvLoadingNull.setVisibility(View.GONE);
                    // A response for offset 0 replaces the list, marks the adapter as refreshed
                    // and drops the picked row, and an empty first page shows the no-data text;
                    // later offsets only append.
                    if (start == 0) {
                        mList.clear();
                        mAdapter.setIsRefresh(true);
                        mIsChick = -1;
                        if (t.getRows().size() == 0) {
                            mTvLoadingNull.setVisibility(View.VISIBLE);
                        }
                    }
                    mList.addAll(t.getRows());
                    mAdapter.notifyDataSetChanged();
                    // Stops the pull-to-refresh spinner whether the load came from a pull, a
                    // filter change or paging.
                    mRefresh.setRefreshing(false);
                }
            }

            @Override
            protected void onEnd() {
                super.onEnd();
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
            }
        }, pairs);
    }

    //监听
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };
    //    下拉刷新
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout
            .OnRefreshListener() {
        @Override
        public void onRefresh() {
            mStart = 0;
            initLoadingData(0, 10, mCheckStaffId);
        }
    };
    //上拉加载
    AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // A new page is requested only when scrolling stops with the last row visible; with 10
            // rows loaded, that means position 9 of count 10.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                    loadingData();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                totalItemCount) {
            Log.d("TpnsWatchdog", "onScroll: " + firstVisibleItem + "===" + visibleItemCount + "===" +
                    totalItemCount);
        }
    };

    //类别选择
    class FlowTypeAdapter extends TagAdapter<String> {
        public FlowTypeAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String o) {
            TextView inflate = (TextView) View.inflate(base, R.layout.view_text_my, null);
            inflate.setText(o);
            return inflate;
        }
    }

    //类别选择
    class FlowStatusAdapter extends TagAdapter<String> {
        public FlowStatusAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String o) {
            TextView inflate = (TextView) View.inflate(base, R.layout.view_text_my, null);
            inflate.setText(o);
            return inflate;
        }
    }

    //挂牌状态选择
    class FlowPriceTypeAdapter extends TagAdapter<String> {
        public FlowPriceTypeAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String o) {
            TextView inflate = (TextView) View.inflate(base, R.layout.view_text_my, null);
            inflate.setText(o);
            return inflate;
        }
    }

    /**
     * Builds the filter popup on first use and reuses it afterwards, so tag selections stay in
     * place between openings; each opening anchors it under the title text.
     */
    private void showPopupWindow() {
        Drawable nav_up = getResources().getDrawable(R.drawable.icon_magnifying_glass);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        mTvHangText.setCompoundDrawables(null, null, nav_up, null);

        if (mPopupWindow == null) {
            View view = View.inflate(base, R.layout.item_hang_record_title, null);
            final TagFlowLayout warehouseType = (TagFlowLayout) view.findViewById(R.id
                    .id_warehouse_type);
            final TagFlowLayout priceType = (TagFlowLayout) view.findViewById(R.id
                    .id_price_type);
            final TagFlowLayout priceStatus = (TagFlowLayout) view.findViewById(R.id
                    .id_price_status);

            mFlowTypeAdapter = new FlowTypeAdapter(mWarehouseType);
            mFlowStatusAdapter = new FlowStatusAdapter(mPriceType);
            mFlowPriceTypeAdapter = new FlowPriceTypeAdapter(mPriceStatus);
            warehouseType.setAdapter(mFlowTypeAdapter);
            priceType.setAdapter(mFlowStatusAdapter);
            priceStatus.setAdapter(mFlowPriceTypeAdapter);
            Button confirm = (Button) view.findViewById(R.id.wd_btn_confirm);
            Button reset = (Button) view.findViewById(R.id.but_reset);
            RelativeLayout disappear = (RelativeLayout) view.findViewById(R.id.rl_onclick);
            disappear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            // Confirm turns each group's selected tag positions into 1-based filter indices. It
            // then reloads from offset 0 and disables the cancel button, because that reload drops
            // the picked row.
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 获取到标签
                    Set<Integer> selectedWarehouseTypeList = warehouseType.getSelectedList();
                    // With several tags selected, the index of the last one the set yields wins;
                    // an empty or null selection clears the warehouse filter to 0.
                    if (selectedWarehouseTypeList != null) {
                        // 遍历所有的子标签
                        for (Integer type : selectedWarehouseTypeList) {
                            // 选择了第i个标签
                            mTypeIndex = type + 1;
                        }
                        if (selectedWarehouseTypeList.size() == 0) {
                            mTypeIndex = 0;
                        }
                    } else {
                        mTypeIndex = 0;
                    }

                    Set<Integer> selectedPriceTypeList = priceType.getSelectedList();
                    // Unlike the warehouse group, a null selection here leaves the previous index
                    // unchanged; only an empty set clears it.
                    if (selectedPriceTypeList != null) {
                        // 遍历所有的子标签
                        for (Integer selected : selectedPriceTypeList) {
                            // 选择了第i个标签
                            mStatusIndex = selected + 1;
                        }
                        if (selectedPriceTypeList.size() == 0) {
                            mStatusIndex = 0;
                        }
                    }

                    Set<Integer> selectedPriceStatusList = priceStatus.getSelectedList();
                    if (selectedPriceStatusList != null) {
                        // 遍历所有的子标签
                        for (Integer selected : selectedPriceStatusList) {
                            // 选择了第i个标签
                            mPriceStatusIndex = selected + 1;
                        }
                        if (selectedPriceStatusList.size() == 0) {
                            mPriceStatusIndex = 0;
                        }
                    }

                    mStart = 0;
                    initLoadingData(0, 10, mCheckStaffId);
                    mButCancelHang.setEnabled(false);
                    mPopupWindow.dismiss();
                }
            });

            // Reset zeroes the indices and redraws the tag groups but does not reload; the cleared
            // filters reach the server on the next load.
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTypeIndex = 0;
                    mStatusIndex = 0;
                    mPriceStatusIndex = 0;
                    mFlowTypeAdapter.notifyDataChanged();
                    mFlowStatusAdapter.notifyDataChanged();
                    mFlowPriceTypeAdapter.notifyDataChanged();
                }
            });
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams
                    .WRAP_CONTENT, true);
            mPopupWindow.getContentView().measure(0, 0);
            mPopupWindow.setContentView(view);// 设置View
            mPopupWindow.setOutsideTouchable(true);
            //设置背景
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setFocusable(true);
        }
        mPopupWindow.showAsDropDown(mTvHangText);
        // The dismiss listener is set again on every opening; it restores the magnifier icon on
        // the title text.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable nav_up = getResources().getDrawable(R.drawable.icon_magnifying_glass);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                mTvHangText.setCompoundDrawables(null, null, nav_up, null);
            }
        });
    }

    public HangRecordFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // ButterKnife fills the bound fields from the root view that BaseFragment returns.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields; the null checks in the load and cancel callbacks rely
        // on this.
        ButterKnife.unbind(this);
    }

    /**
     * Both buttons act on the row at mIsChick and show a prompt instead when nothing is picked.
     */
    @OnClick({R.id.but_amend_quote, R.id.but_cancel_hang})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_amend_quote://修改报价
                if (mIsChick == -1) {
                    T.showShort(base, "您还未选择货物");
                } else {
                    PriceInfo priceInfo = mList.get(mIsChick);
                    String status = priceInfo.getStatus();
                    // Amending is allowed for status PRICE or INVALID and opens
                    // ISellBoardAmendFgmt with the listing id; cancelling goes through a confirm
                    // dialog to cancelHang.
                    if ("PRICE".equals(status) || "INVALID".equals(status)) {
                        ISellBoardAmendFgmt.create(base, priceInfo.getId());
                    } else {
                        UIUtils.showToast("已挂牌或已失效才能修改");
                    }

                }
                break;
            case R.id.but_cancel_hang://取消挂牌
                if (mIsChick == -1) {
                    T.showShort(base, "您还未选择货物");
                } else {
                    ZNDialogUtils.initConfirmDialog(base, "提示", "是否确定取消报价？",
                            new ZNDialogUtils.ConfirmHelper() {
                                @Override
                                public void confirm() {
                                    cancelHang();
                                }
                            });
                }
                break;
        }
    }

    /**
     * Opens QuoteFragment for mStock. An ADMIN user quoting a listing that carries a user also
     * passes that user's id; every other case passes only the stock.
     */
    private void amendInformation(PriceInfo priceInfo) {
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        if (userProfile.getUserType() == UserTypeEnum.ADMIN) {
            UserProfile user = priceInfo.getUser();
            if (user != null) {
                QuoteFragment.create(base, mStock, user.getId());
            } else {
                QuoteFragment.create(base, mStock);
            }
        } else {
            QuoteFragment.create(base, mStock);
        }
    }

    /**
     * Cancels the listing at mIsChick on the server. On success it clears the adapter's states,
     * reloads from offset 0 and disables the cancel button if the view still exists.
     */
    private void cancelHang() {
        PriceInfo priceInfo = mList.get(mIsChick);
        if (priceInfo != null) {
            NetUtil.get(URL.CANCEL_PRICE_INFO, new ZnybHttpCallBack<Object>() {
                @Override
                protected void getResult(Object o) {
                    mAdapter.states.clear();
                    mStart = 0;
                    initLoadingData(0, 10, mCheckStaffId);
                    if (mButCancelHang != null) {
                        mButCancelHang.setEnabled(false);
                    }
                }
            }, "id", priceInfo.getId() + "");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_SPLIT results come from MustSplitStockFgmt, opened by clickQuote. The returned
        // resultJson is posted as splitJson and the response is a stock id.
        // base.backToTragetFragment is then called with this fragment's tag, and that stock's
        // details are fetched to open QuoteFragment.
        switch (requestCode) {
            case REQUEST_SPLIT:
                // 预挂牌
                //现货分单-预挂牌
                NetUtil.get(URL.HANG_SPLIT, new ZnybHttpCallBack<String>() {
                            @Override
                            protected void getResult(String stockId) {
                                base.backToTragetFragment(getTag());
                                NetUtil.get(URL.QUOTE_STOCK_DETAIL, new ZnybHttpCallBack<Stock>
                                                () {
                                            @Override
                                            protected void getResult(Stock stock) {
                                                QuoteFragment.create(base, stock);
                                            }
                                        }, "id",
                                        stockId);

                            }
                        }, "splitJson",
                        data.getStringExtra("resultJson"));
                break;
        }
    }

    /**
     * Opens the split screen for the given stock with this fragment as the result target and
     * REQUEST_SPLIT, so its answer arrives in onActivityResult.
     */
    private void clickQuote(Stock checkedStock) {
        setUpFragment(MustSplitStockFgmt.newInstance(checkedStock, this, REQUEST_SPLIT));
    }

    /**
     * Copies the listing's fields into mStock, completes its standards in one of two ways and then
     * opens the quote screen through amendInformation. mStock must already be set before this is
     * called.
     */
    private void initStockData(final PriceInfo priceInfo) {
        long stockId = priceInfo.getStockId();
        UserProfile user = priceInfo.getUser();
        priceInfo.getStatus();
        Date addTime = priceInfo.getAddTime();
        String consignorName = priceInfo.getConsignorName();
        String consignorPhone = priceInfo.getConsignorPhone();
        priceInfo.getCreator();
        String imageIds = priceInfo.getImageIds();
        List<PriceInfoProperty> priceInfoProperties = priceInfo.getPriceInfoProperties();
        ProductCategory productCategory = priceInfo.getProductCategory();
        List<StockProperty> stockProperties = priceInfo.getStockProperties();
        priceInfo.getType();
        priceInfo.getUpdateTime();
        final Date validityDate = priceInfo.getValidityDate();
        Warehouse warehouse = priceInfo.getWarehouse();
        final String productDesc = priceInfo.getProductDesc();
        mStock.setDescription(productDesc);
        mStock.setType(priceInfo.getType());
        mStock.setPriceInfoid(priceInfo.getId());
        mStock.setId(stockId);
        mStock.setUser(user);
        mStock.setAddTime(addTime);
        mStock.setConsignorName(consignorName);
        mStock.setConsignorPhone(consignorPhone);
        mStock.setImageIds(imageIds);
        mStock.setProductCategory(productCategory);
        mStock.setStockProperties(stockProperties);
        mStock.setWarehouse(warehouse);
        mStock.setValidityDate(validityDate);
        // With stock id 0 nothing is fetched: each price property becomes a standard that holds
        // one main, split trade quantity in the property's unit and carries the property's price.
        if (stockId == 0) {
            List<StockStandard> stockStandards = new ArrayList<>();

            for (PriceInfoProperty property : priceInfoProperties) {
                StockStandard stockStandard = new StockStandard();
                String unit = property.getUnit();
                String fullName = property.getFullName();
                BigDecimal num = property.getNum();
                BigDecimal price = property.getPrice();
                ProductStandard productStandard = property.getProductStandard();
                List<StockProperty> standardStockProperties = property.getStockProperties();
                long stockStandardId = property.getStockStandardId();
                stockStandard.setId(stockStandardId);
                stockStandard.setPriceUnit(unit);
                stockStandard.setFullName(fullName);
                stockStandard.setPriceInfoPropertyId(property.getId());

                List<StockNum> presellNums = new ArrayList<>();
                StockNum stockNum = new StockNum();
                stockNum.setNum(num);
                stockNum.setIsMain(true);
                stockNum.setIsSplit(true);
                stockNum.setUnit(unit);
                presellNums.add(stockNum);
                stockStandard.setTradeNums(presellNums);

                stockStandard.setUnitPrice(price);
                stockStandard.setProductStandard(productStandard);
                stockStandard.setStockProperties(standardStockProperties);

                stockStandards.add(stockStandard);
            }
            mStock.setStockStandards(stockStandards);
            amendInformation(priceInfo);
        } else {
            // Otherwise the stored stock is fetched, and each of its standards whose id matches a
            // property's stockStandardId takes that property's price and id; for example, a
            // property with stockStandardId 5 and price 12.5 sets unit price 12.5 on standard 5.
            NetUtil.get(URL.STOCK_INFO, new ZnybHttpCallBack<Stock>(true) {
                @Override
                protected void getResult(final Stock stock) {
                    List<StockStandard> stockStandards = stock.getStockStandards();
                    stock.setStockStandards(stockStandards);
                    List<StockStandard> fetchedStockStandards = stock.getStockStandards();
                    List<PriceInfoProperty> currentPriceInfoProperties = priceInfo
                            .getPriceInfoProperties();
                    for (PriceInfoProperty priceInfoProperty : currentPriceInfoProperties) {
                        BigDecimal price = priceInfoProperty.getPrice();
                        for (StockStandard stockStandard : fetchedStockStandards) {
                            if (stockStandard.getId() == priceInfoProperty.getStockStandardId()) {
                                stockStandard.setUnitPrice(price);

                                stockStandard.setPriceInfoPropertyId(priceInfoProperty.getId());
                            }
                        }
                    }
                    // The fetched stock replaces mStock and drops the fields copied above, so the
                    // validity date and description are set again from the listing.
                    mStock = stock;
                    mStock.setValidityDate(validityDate);
                    mStock.setDescription(productDesc);
                    amendInformation(priceInfo);
                }

                @Override
                protected void getError(String msg) {
                    super.getError(msg);
                }
            }, "id", stockId + "");
        }
    }

    /**
     * Request code shared by clickQuote and onActivityResult to recognise the split result.
     */
    private final int REQUEST_SPLIT = 0;
}
