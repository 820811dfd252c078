/*
 * Shows a paged list of fund transactions (FundDetail rows) loaded from URL.CAPITAL_TURNOVER,
 * filtered by a balance type picked in a drop-down tag popup. initContent builds the list and
 * adapter, fills two parallel type lists, sends the first request and attaches the refresh and
 * load-more listeners. Every request reads the shared fields mStart (offset) and mTypeIndex
 * (filter). Refresh, filter confirm and the first load use offset 0, so the callback replaces
 * mList, while load-more adds 10 and appends. Body views come from ButterKnife and the title view
 * from xUtils, and the network callbacks check for views nulled after onDestroyView.
 */
package com.pelsalix.ddmb.module.fund;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.CapitalTurnoverNewAdapter;
import com.pelsalix.ddmb.beans.fund.FundDetail;
import com.pelsalix.ddmb.beans.fund.enumtype.FundBalanceTypeEnum;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.mlistview.MListView;
import com.pelsalix.zn.constants.URL;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 资金流水
 */
public class CapitalTurnoverFragment extends BaseFragment {
    private static final String TAG = "CapitalTurnoverFragment";
    /**
     * Enum names sent as balanceType. Index 0 holds "", meaning no type, so this list is one entry
     * longer than mListType.
     */
    private List<String> mListTypeName;
    /**
     * Labels shown as tags in the popup. Tag position p matches mListTypeName position p+1.
     */
    private List<String> mListType;
    private List<FundDetail> mList;
    private CapitalTurnoverNewAdapter mAdapter;
    /**
     * Offset of the page to request. It moves in steps of 10 to match limit "10", and 0 tells
     * getResult to replace the list instead of appending.
     */
    public int mStart = 0;
    /**
     * Index into mListTypeName. 0 selects the empty balanceType.
     */
    private int mTypeIndex = 0;
    private String mCheckStaffId;

    /**
     * Filled by ViewUtils.inject on titleView in createTitle, not by ButterKnife, so it is set
     * only once the title has been built.
     */
    @ViewInject(R.id.tv_hang_text)
    private TextView mTvHangText;
    private FlowOrderAdapter mFlowOrderAdapter;
    /**
     * This field and the next three are set through ButterKnife.bind in onCreateView and nulled by
     * unbind in onDestroyView.
     */
    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @Bind(R.id.listView)
    MListView listView;
    @Bind(R.id.pb_reques)
    ProgressBar mPbReques;
    @Bind(R.id.tv_loading_null)
    LinearLayout mTvLoadingNull;
    private List<DataDict> mPayFeesDict;
    private PopupWindow mPopupWindow;
    private View titleView;

    @Override
    public int layoutId() {
        return R.layout.fragment_capital_turnover;
    }

    @Override
    public void initTitleBar() {
        // The title view is built once and reused, so injection and click listeners are set up
        // only the first time.
        if (titleView == null) {
            createTitle();
        }
        base.diyTitleView(titleView);
    }

    private void createTitle() {
        titleView = base.inflate(R.layout.title_capital_turnover);
        ViewUtils.inject(this, titleView);
        titleView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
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
    }

    @Override
    public void initContent() {
        // Order matters: initView creates mList and mAdapter before initData sends the first
        // request, whose callback fills mList and notifies mAdapter.
        initView();
        initData();
        initListener();
    }

    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Resetting to 0 makes getResult clear mList before adding the new rows.
            mStart = 0;
            initLoadingData();
        }
    };

    private void initListener() {
        listView.setListViewListener(new MListView.IListViewListener() {
            @Override
            public void onRefresh() {
                mStart = 0;
                initLoadingData();
            }

            @Override
            public void onLoadMore() {
                // Example: after two load-mores mStart is 20, so the request asks for start "20",
                // limit "10".
                mStart += 10;
                initLoadingData();
            }
        });
        mRefresh.setOnRefreshListener(mRefreshListener);
    }

    private void initLoadingData() {
        // Flat key/value pairs in order. Example: mTypeIndex 0 and mStart 0 send balanceType "",
        // start "0", limit "10".
        String[] params = {
                "balanceType", mListTypeName.get(mTypeIndex),
                "start", "" + mStart,
                "limit", "10"
        };
        NetUtil.get(URL.CAPITAL_TURNOVER, new ZnybHttpCallBack<GridDataModel<FundDetail>>(false) {
            @Override
            protected void getResult(GridDataModel<FundDetail> result) {
                // A response that arrives after ButterKnife.unbind finds this null and skips all
                // view updates.
                if (mTvLoadingNull != null) {
                    //隐藏无数据界面
                    mTvLoadingNull.setVisibility(View.GONE);
                    // On the first page the old rows are dropped, so refresh and filter changes
                    // replace the list. An empty first page shows the empty-data view.
                    if (mStart == 0) {
                        mList.clear();
                        if (result.getRows().size() == 0) {
                            mTvLoadingNull.setVisibility(View.VISIBLE);
                            stopRefreshOrLoadMore(false);
                        }
                    }
                    mList.addAll(result.getRows());
                    stopRefreshOrLoadMore(true);
                    // A later page with no rows marks the list as having no more data.
                    if (mStart != 0 && result.getRows().size() == 0) {
                        stopRefreshOrLoadMore(false);
                    }
                    mRefresh.setRefreshing(false);
                }
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
                // listView may already be null after unbind, so the list state is touched only
                // while the view exists.
                if (listView != null) {
                    stopRefreshOrLoadMore(false);
                }
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // mPbReques is nulled together with mRefresh at unbind, so checking one covers
                // both.
                if (mRefresh != null) {
                    mPbReques.setVisibility(View.GONE);
                    mRefresh.setRefreshing(false);
                }
            }
        }, params);
    }

    /**
     * 停止数据加载
     *
     * @param hasNextPage 是否有下一页数据
     */
    protected void stopRefreshOrLoadMore(boolean hasNextPage) {
        // hasNoData receives the opposite of hasNextPage.
        if (hasNextPage) {
            listView.hasNoData(false);
        } else {
            listView.hasNoData(true);
        }
        listView.stopRefresh();
        listView.stopLoadMore();
        // A null list is replaced with an empty one so the footer check always gets a list.
        List<FundDetail> dataList = getDataList();
        if (dataList != null) {
            listView.checkListViewFooterVisiable(dataList, 6);
        } else {
            listView.checkListViewFooterVisiable(new ArrayList<>(), 6);
        }
        // mAdapter holds mList itself (passed in initView), so this redraws the rows just added or
        // cleared.
        mAdapter.notifyDataSetChanged();
    }

    public List<FundDetail> getDataList() {
        return mList;
    }


    private void initView() {
        mPayFeesDict = DataDictUtils.getPayFeesDict();
        mList = new ArrayList<>();
        mAdapter = new CapitalTurnoverNewAdapter(base, mList);
        listView.setAdapter(mAdapter);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
    }

    /**
     * 资金类型
     */
    private void initData() {
        mListType = new ArrayList<>();
        mListTypeName = new ArrayList<>();
        // Index 0 stays "" and is sent when no type is chosen.
        mListTypeName.add("");
        FundBalanceTypeEnum[] types = FundBalanceTypeEnum.values();
        for (FundBalanceTypeEnum fundBalanceTypeEnum : types) {
            // REAL is left out of both lists, which keeps them aligned with an offset of one.
            if (fundBalanceTypeEnum != FundBalanceTypeEnum.REAL) {
                mListType.add(fundBalanceTypeEnum.getLabel());
                mListTypeName.add(fundBalanceTypeEnum.name());
            }
        }
        // First request, sent with mStart 0 and mTypeIndex 0.
        initLoadingData();
    }

    /**
     * 弹出资金类型筛选窗口
     */
    private void showPopupWindow() {
        // The same icon is set on every open and again on dismiss.
        Drawable nav_up = getResources().getDrawable(
                R.drawable.icon_magnifying_glass);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                nav_up.getMinimumHeight());
        mTvHangText.setCompoundDrawables(null,
                null, nav_up, null);
        // The popup and its tag adapter are built only on the first open. Later opens reuse them,
        // so the tag selection carries over.
        if (mPopupWindow == null) {
            View view = View.inflate(base, R.layout.item_capital_turnover_list, null);
            final TagFlowLayout flowlayoutOrder = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_order);
            mFlowOrderAdapter = new FlowOrderAdapter(mListType);
            flowlayoutOrder.setAdapter(mFlowOrderAdapter);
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
                    // Each selected position p gives mTypeIndex p+1, and with several selected the
                    // last one iterated is kept. None selected, or a null set, gives 0. Example:
                    // tag 2 selected gives mTypeIndex 3, so mListTypeName.get(3) is sent.
                    Set<Integer> orderIndex = flowlayoutOrder.getSelectedList();
                    if (orderIndex != null) {
                        for (Integer type : orderIndex) {
                            mTypeIndex = type + 1;
                        }
                        if (orderIndex.size() == 0) {
                            mTypeIndex = 0;
                        }
                    } else {
                        mTypeIndex = 0;
                    }
                    // Back to the first page so the filtered rows replace the current list.
                    mStart = 0;
                    initLoadingData();
                    mPopupWindow.dismiss();
                }
            });
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Redraws the tags and sets the filter index to 0 without sending a request.
                    mTypeIndex = 0;
                    mFlowOrderAdapter.notifyDataChanged();
                }
            });
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Measures the content with unspecified (0) specs before the popup is shown.
            mPopupWindow.getContentView().measure(0, 0);
            mPopupWindow.setContentView(view);
            // 设置PopupWindow是否能响应外部点击事件
            mPopupWindow.setOutsideTouchable(true);
            // 设置PopupWindow的背景
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            // 设置PopupWindow是否能获取焦点
            mPopupWindow.setFocusable(true);
        }
        // Only on API 24, the height is set to the screen height minus the anchor's visible
        // bottom. Example: 1920 − 200 gives a 1720 px popup below the title text.
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            mTvHangText.getGlobalVisibleRect(rect);
            mPopupWindow.setHeight(mTvHangText.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        mPopupWindow.showAsDropDown(mTvHangText);
        // The dismiss listener is set again on every open.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable nav_up = getResources().getDrawable(
                        R.drawable.icon_magnifying_glass);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
                        nav_up.getMinimumHeight());
                mTvHangText.setCompoundDrawables(null,
                        null, nav_up, null);
            }
        });
    }


    class FlowOrderAdapter extends
            TagAdapter<String> {

        public FlowOrderAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String text) {
            // Each tag is a new TextView inflated from view_text_my and showing its label.
            TextView textView = (TextView) View.inflate(base, R.layout.view_text_my, null);
            textView.setText(text);
            return textView;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Sets the four @Bind fields through the generated CapitalTurnoverFragment$$ViewBinder.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four bound fields, which the request callbacks check before touching views.
        ButterKnife.unbind(this);
    }
}
