/*
 * Shows a paged list of fee records loaded from the server, filtered by a fee type and a paid or
 * unpaid status. initContent builds the adapter over mList and the parallel filter lists, reads
 * the starting filter indexes from the arguments and loads the first page. Pull-to-refresh, the
 * list's own refresh and load-more, and the confirm button of the title-bar filter popup all set
 * mStart and call initLoadingData. Responses arrive asynchronously and change mList in place for
 * the adapter. Because the views may be unbound by then, the callbacks check the view fields for
 * null first.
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
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.PayCostAdapter;
import com.pelsalix.ddmb.beans.fee.PersonFees;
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
 * 缴费清单
 */
public class PayCostFragment extends BaseFragment {

    private static final String TAG = "PayCostFragment";

    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    @Bind(R.id.listview)
    MListView listView;

    @Bind(R.id.pb_reques)
    ProgressBar pbReques;

    @Bind(R.id.tv_loading_null)
    LinearLayout mTvLoadingNull;

    /**
     * PayCostAdapter is given this same list object, so mList is cleared and appended to rather
     * than replaced, followed by notifyDataSetChanged.
     */
    private PayCostAdapter mAdapter;
    private List<PersonFees> mList;
    //缴费记录类型
    private List<DataDict> mPayFeesDict;

    /**
     * Dictionary codes sent as bean.name, with "" at index 0 meaning no type filter. For a
     * dictionary [A, B] this is ["", codeA, codeB], and mOrderIndex indexes it.
     */
    private List<String> mListOrderName;
    /**
     * Display names for the type tags, with no leading blank, so tag position p corresponds to
     * mListOrderName index p + 1.
     */
    private List<String> mListOrder;
    private List<String> mListType;
    /**
     * Labels for the two status tags; tag position p maps to index p + 1 in mListStatusName and
     * mListStatusKey.
     */
    private ArrayList<String> mListStatus;
    /**
     * Values paired with mListStatusKey by index: 0 sends an empty key and value, 1 sends
     * isPay=true, 2 sends isPay=false.
     */
    private ArrayList<String> mListStatusName;

    private List<String> mListStatusKey;

    /**
     * Row offset of the next request; it moves in steps of 10, matching the "limit" of 10 sent
     * with each request.
     */
    public int mStart = 0;

    private View titleView;        //标题栏

    private String mCheckStaffId;

    @Override
    public int layoutId() {
        return R.layout.fragment_pay_cost;
    }

    @Override
    public void initTitleBar() {
        // The title view and its click listeners are built once and reused on later calls.
        if (titleView == null)
            createTitle();
        base.diyTitleView(titleView);
    }

    @Override
    public void initContent() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // initData iterates this dictionary, so it must be loaded first; initContent keeps that
        // order.
        mPayFeesDict = DataDictUtils.getPayFeesDict();
        mList = new ArrayList<>();
        mAdapter = new PayCostAdapter(base, mList);
        listView.setAdapter(mAdapter);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
    }

    private void initData() {
        mListOrder = new ArrayList<>();
        for (DataDict dataDict : mPayFeesDict) {
            mListOrder.add(dataDict.getName());
        }
        mListOrderName = new ArrayList<>();
        mListOrderName.add("");
        for (DataDict dataDict : mPayFeesDict) {
            mListOrderName.add(dataDict.getDictCode());
        }
        mListStatus = new ArrayList<>();
        mListStatus.add("已缴费");
        mListStatus.add("未缴费");

        mListStatusName = new ArrayList<>();
        mListStatusName.add("");
        mListStatusName.add("true");
        mListStatusName.add("false");

        mListStatusKey = new ArrayList<>();
        mListStatusKey.add("");
        mListStatusKey.add("isPay");
        mListStatusKey.add("isPay");

        // The indexes come from the bundle written by create(); the default 0 selects no filter
        // for both type and status.
        mOrderIndex = getArguments().getInt("orderIndex", 0);
        mStatusIndex = getArguments().getInt("statusIndex", 0);
        //加载数据
        initLoadingData();
    }

    /**
     * orderIndex indexes mListOrderName, so 0 means all types and 1 the first dictionary entry;
     * statusIndex 0 means any status, 1 paid and 2 unpaid.
     */
    public static void create(BaseActivity base, int orderIndex, int statusIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("orderIndex", orderIndex);
        bundle.putInt("statusIndex", statusIndex);
        base.setUpFragment(new PayCostFragment(), bundle);
    }

    private void initListener() {
        listView.setListViewListener(new MListView.IListViewListener() {
            @Override
            public void onRefresh() {
                // A zero offset makes getResult clear mList before adding the new rows.
                mStart = 0;
                initLoadingData();
            }

            @Override
            public void onLoadMore() {
                // Advances by one page; for example, after two load-mores mStart is 20, which
                // requests rows 20 to 29.
                mStart += 10;
                initLoadingData();
            }
        });
        mRefresh.setOnRefreshListener(mRefreshListener);
    }

    private void initLoadingData() {
        // Names and values alternate. For example, orderIndex 2, statusIndex 1 and mStart 0 give
        // bean.name=codeB, isPay=true, start=0, limit=10; status index 0 adds an empty name with
        // an empty value.
        String[] params = {"bean.name", mListOrderName.get(mOrderIndex), mListStatusKey.get(mStatusIndex), mListStatusName.get(mStatusIndex), "start", "" + mStart, "limit", "10"};
        NetUtil.get(URL.PERSON_FEES, new ZnybHttpCallBack<GridDataModel<PersonFees>>(false) {
            @Override
            protected void getResult(GridDataModel<PersonFees> t) {
                // A null field means onDestroyView has already unbound the views, so the response
                // is dropped.
                if (mTvLoadingNull != null) {
                    pbReques.setVisibility(View.GONE);
                    mTvLoadingNull.setVisibility(View.GONE);
                    // The first page replaces the list. If it is empty, the empty-state view is
                    // shown.
                    if (mStart == 0) {
                        mList.clear();
                        if (t.getRows().size() == 0) {
                            mTvLoadingNull.setVisibility(View.VISIBLE);
                            stopRefreshOrLoadMore(false);
                        }
                    }

                    mList.addAll(t.getRows());
                    stopRefreshOrLoadMore(true);
                    // On a later page with no rows, the list is switched back to having no more
                    // data.
                    if (mStart != 0 && t.getRows().size() == 0)
                        stopRefreshOrLoadMore(false);
                    mRefresh.setRefreshing(false);
                }
            }

            @Override
            protected void getError(String msg) {
                // Shows the server message and ends any refresh or load-more as having no further
                // pages. listView is checked because the view may already be unbound.
                UIUtils.showToast(msg);
                if (listView != null)
                    stopRefreshOrLoadMore(false);
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // Hides the refresh indicator and the progress bar only while the views are still
                // bound.
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                    pbReques.setVisibility(View.GONE);
                }
            }
        }, params);
    }

    //刷新时隐藏底部视图
    protected void stopRefreshOrLoadMore(boolean hasNextPage) {
        // hasNoData receives the inverse of hasNextPage.
        if (hasNextPage)
            listView.hasNoData(false);
        else
            listView.hasNoData(true);
        listView.stopRefresh();
        listView.stopLoadMore();
        // An empty list is passed in place of null, so the footer check never gets null.
        List<PersonFees> dataList = getDataList();
        if (dataList != null) {
            listView.checkListViewFooterVisiable(dataList, 6);
        } else {
            listView.checkListViewFooterVisiable(new ArrayList<>(), 6);
        }
        // Redraws the list after mList was changed by the caller.
        mAdapter.notifyDataSetChanged();
    }

    public List<PersonFees> getDataList() {
        return mList;
    }

    /**
     * A swipe-down reload behaves like the list's own refresh: it goes back to offset 0 and
     * replaces the list.
     */
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mStart = 0;
            initLoadingData();
        }
    };

    private void createTitle() {
        titleView = base.inflate(R.layout.title_pay_cost);
        // The injection fills mTvHangText from the title view; showPopupWindow depends on that
        // field, so this must run first.
        ViewUtils.inject(this, titleView);
        //返回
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

    @ViewInject(R.id.tv_hang_text)
    private TextView mTvHangText;

    private FlowOrderAdapter mFlowOrderAdapter;

    private FlowStateAdapter mFlowStateAdapter;

    private PopupWindow mPopupWindow;

    /**
     * The popup is built on the first call and cached in mPopupWindow. Later calls reuse the same
     * tag layouts, so earlier tag selections are still shown.
     */
    private void showPopupWindow() {
        /**设置标题右侧图标*/
        Drawable nav_up = getResources().getDrawable(R.drawable.icon_magnifying_glass);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set from
        // its intrinsic minimum size.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        mTvHangText.setCompoundDrawables(null, null, nav_up, null);
        if (mPopupWindow == null) {
            //加载弹窗视图
            final View view = View.inflate(base, R.layout.item_pay_cost_list, null);
            final TagFlowLayout flowlayoutOrder = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_order);
            final TagFlowLayout flowlayoutState = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_state);

            mFlowOrderAdapter = new FlowOrderAdapter(mListOrder);
            mFlowStateAdapter = new FlowStateAdapter(mListStatus);

            flowlayoutOrder.setAdapter(mFlowOrderAdapter);
            flowlayoutState.setAdapter(mFlowStateAdapter);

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
                    // Selected positions index mListOrder, which has no leading blank, hence the +
                    // 1. With several selections the last one iterated wins; a null or empty
                    // selection gives 0, meaning no type filter.
                    Set<Integer> orderIndex = flowlayoutOrder.getSelectedList();
                    if (orderIndex != null) {
                        for (Integer type : orderIndex) {
                            mOrderIndex = type + 1;
                        }
                        if (orderIndex.size() == 0) {
                            mOrderIndex = 0;
                        }
                    } else {
                        mOrderIndex = 0;
                    }
                    Set<Integer> stateIndex = flowlayoutState.getSelectedList();
                    if (stateIndex != null) {
                        for (Integer type : stateIndex) {
                            mStatusIndex = type + 1;
                        }
                        if (stateIndex.size() == 0) {
                            mStatusIndex = 0;
                        }
                    } else {
                        mStatusIndex = 0;
                    }
                    // The offset goes back to 0 so that the new filter replaces the list instead
                    // of appending to it.
                    mStart = 0;
                    initLoadingData();
                    mPopupWindow.dismiss();
                }
            });
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores new indexes and redraws both tag groups without sending a request.
                    // The next confirm recomputes both indexes from the tag selection.
                    mOrderIndex = 1;
                    mStatusIndex = 0;
                    mFlowOrderAdapter.notifyDataChanged();
                    mFlowStateAdapter.notifyDataChanged();
                }
            });
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.getContentView().measure(0, 0);
            mPopupWindow.setContentView(view);
            mPopupWindow.setOutsideTouchable(true);
            // A non-null background lets touches outside the window and the back key dismiss it on
            // older platform versions.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setFocusable(true);
        }
        /**根据屏幕高度来设置弹出窗体的高度*/
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            mTvHangText.getGlobalVisibleRect(rect);
            mPopupWindow.setHeight(mTvHangText.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        mPopupWindow.showAsDropDown(mTvHangText);
        //添加pop窗口关闭事件
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable nav_up = getResources().getDrawable(R.drawable.icon_magnifying_glass);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                mTvHangText.setCompoundDrawables(null, null, nav_up, null);
            }
        });
    }

    /**
     * Builds one text tag per type name; the tag's position is its index in mListOrder.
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

    /**
     * Builds one text tag per status label; the tag's position is its index in mListStatus.
     */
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

    /**
     * Current filter indexes into mListOrderName and into mListStatusName/mListStatusKey; 0 means
     * no filter. They are set from arguments or by the popup's confirm and read by
     * initLoadingData.
     */
    private int mOrderIndex = 0;
    private int mStatusIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Runs the generated binder, which fills the @Bind fields from rootView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which is what the late network callbacks test for.
        ButterKnife.unbind(this);
    }
}
