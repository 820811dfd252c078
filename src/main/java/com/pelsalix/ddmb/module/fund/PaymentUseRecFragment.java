/*
 * Lists loan-use records from URL.LOANUSE_FIND ten at a time, filtered by loan-use type and by
 * repaid state, which the user picks in a drop-down popup of tag layouts opened from the title
 * bar. initData builds parallel label and value lists. initLoadingData turns the chosen mTypeIndex
 * and mStatusIndex, plus the mStart offset, into query parameters, and the results fill mList,
 * which the adapter shares. List views are bound with ButterKnife in onCreateView and unbound in
 * onDestroyView. The title text view is injected from the title layout in createTitle, so
 * initTitleBar must run before the popup can open.
 */
package com.pelsalix.ddmb.module.fund;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.pelsalix.ddmb.adapters.PaymentUseRecAdapter;
import com.pelsalix.ddmb.beans.funduse.LoanUse;
import com.pelsalix.ddmb.beans.funduse.enumtype.LoanUseTypeEnum;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.mlistview.MListView;
import com.pelsalix.zn.constants.URL;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PaymentUseRecFragment extends BaseFragment {
    private static final String TAG = "PayCostFragment";
    private View titleView;

    /**
     * Package-private so that the ButterKnife binder can assign it; these fields become null after
     * onDestroyView.
     */
    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @Bind(R.id.listView)
    MListView listView;
    @Bind(R.id.pb_reques)
    ProgressBar mPbReques;
    private List<LoanUse> mList;
    public int mStart = 0;
    @Bind(R.id.tv_loading_null)
    LinearLayout mTvLoadingNull;
    private PaymentUseRecAdapter mAdapter;
    private String mCheckStaffId;
    private List<DataDict> mPayFeesDict;
    /**
     * Display labels for the type tags, one for each LoanUseTypeEnum value in declaration order.
     */
    private List<String> mListType;
    /**
     * Enum names sent as the type value, with an empty entry at index 0, so tag position p maps to
     * index p + 1.
     */
    private List<String> mListTypeName;
    /**
     * Status tag labels: position 0 is pending repayment and position 1 is repaid.
     */
    private ArrayList<String> mListStatus;
    /**
     * Values for the status parameter, aligned with mListStatusKey: index 1 sends false, index 2
     * sends true, and index 0 sends an empty name and value.
     */
    private ArrayList<String> mListStatusName;
    private List<String> mListStatusKey;
    private FlowOrderAdapter mFlowTypeAdapter;
    @ViewInject(R.id.tv_hang_text)
    private TextView mTvHangText;//标题上面的按钮文字
    private PopupWindow mPopupWindow;
    //实例化索引
    private int mTypeIndex = 0;
    private int mStatusIndex = 0;

    @Override
    public int layoutId() {
        return R.layout.fragment_payment_use_fec;
    }

    @Override
    public void initTitleBar() {
        // The title view is built once and reused. Building it also injects mTvHangText, which
        // showPopupWindow needs.
        if (titleView == null)
            createTitle();
        base.diyTitleView(titleView);
    }

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PaymentDetailsFragment.create(base, mList.get(position).getId());
        }
    };
    Handler mHandler = new Handler();
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A swipe refresh waits 1000 ms before restarting from offset 0.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mStart = 0;
                    initLoadingData();


                }
            }, 1000);


        }
    };
    private FlowStateAdapter mFlowStateAdapter;

    @Override
    public void initContent() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mList = new ArrayList<>();
        mAdapter = new PaymentUseRecAdapter(base, mList);
        listView.setAdapter(mAdapter);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
    }

    private void initData() {
        mListType = new ArrayList<>();
        mListTypeName = new ArrayList<>();
        // This leading empty entry shifts every enum name one place past its tag position.
        mListTypeName.add("");
        LoanUseTypeEnum[] values = LoanUseTypeEnum.values();
        for (LoanUseTypeEnum loanUseTypeEnum : values) {
            mListType.add(loanUseTypeEnum.getLabel());
            mListTypeName.add(loanUseTypeEnum.name());

        }
        mListStatus = new ArrayList<>();
        mListStatus.add("待还");
        mListStatus.add("已还");
        mListStatusName = new ArrayList<>();
        mListStatusName.add("");
        mListStatusName.add("false");
        mListStatusName.add("true");
        mListStatusKey = new ArrayList<>();
        mListStatusKey.add("");
        // Both real status choices use the same parameter name; only the value from
        // mListStatusName differs.
        mListStatusKey.add("rebacked");
        mListStatusKey.add("rebacked");
        initLoadingData();
    }


    private void initListener() {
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
        mRefresh.setOnRefreshListener(mRefreshListener);
        listView.setOnItemClickListener(mOnItemClickListener);
    }

    private void initLoadingData() {
        // Example: type tag 0 and status tag 1 give mTypeIndex 1 and mStatusIndex 2, so the
        // request sends bean.loanUseType as the first enum name and rebacked as true, plus start
        // and limit.
        String[] params = new String[]{
                "bean.loanUseType", mListTypeName.get(mTypeIndex),
                mListStatusKey.get(mStatusIndex), mListStatusName.get(mStatusIndex),
                "start", mStart + "",
                "limit", "10",
        };
        NetUtil.get(URL.LOANUSE_FIND, new ZnybHttpCallBack<GridDataModel<LoanUse>>(false) {
            @Override
            protected void getResult(GridDataModel<LoanUse> t) {
                // After onDestroyView the binder has set mTvLoadingNull to null, so a late
                // response skips all UI work.
                if (mTvLoadingNull != null) {
                    mTvLoadingNull.setVisibility(View.GONE);


                    // A first-page response replaces the list; if it is empty, the empty-state
                    // view is shown and load more is switched off.
                    if (mStart == 0) {
                        mList.clear();
                        if (t.getRows().size() == 0) {
                            mTvLoadingNull.setVisibility(View.VISIBLE);
                            stopRefreshOrLoadMore(false);
                        }
                    }

                    mList.addAll(t.getRows());

                    stopRefreshOrLoadMore(true);
                    // An empty page after the first means the end was reached.
                    if (mStart != 0 && t.getRows().size() == 0) {

                        stopRefreshOrLoadMore(false);
                    }
                    mRefresh.setRefreshing(false);
                }


            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
                // A null listView means the views are already unbound, so the list is left alone.
                if (listView != null) {
                    stopRefreshOrLoadMore(false);
                }
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                if (mRefresh != null) {
                    // Hides the initial progress bar and stops the swipe spinner; a null mRefresh
                    // means the views are unbound.
                    mPbReques.setVisibility(View.GONE);
                    mRefresh.setRefreshing(false);
                }
            }
        }, params);
    }

    /**
     * Same list handling as the receivables list, except that the footer check gets a count of 4;
     * the adapter redraw makes changes to mList visible.
     */
    protected void stopRefreshOrLoadMore(boolean hasNextPage){

        if (hasNextPage) {
            listView.hasNoData(false);
        } else {
            listView.hasNoData(true);
        }

        listView.stopRefresh();
        listView.stopLoadMore();

        //初始化底部显示提示信息
        List<LoanUse> dataList = getDataList();

        if (dataList != null) {
            listView.checkListViewFooterVisiable(dataList, 4);
        } else {
            listView.checkListViewFooterVisiable(new ArrayList(), 4);
        }

        mAdapter.notifyDataSetChanged();

    }

    /**
     * 获取数据源
     */
    public List<LoanUse> getDataList() {
        return mList;
    }

    private void createTitle() {
        titleView = base.inflate(R.layout.title_payment_use_rec);
        // Fills this fragment's @ViewInject fields, here mTvHangText, from the title layout rather
        // than the fragment body.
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

    private void showPopupWindow() {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set from its
        // minimum size first.
        Drawable nav_up = getResources().getDrawable(R.drawable.icon_magnifying_glass);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        //使用setCompoundDrawables来完成的,第一个参数为左边的drawable，第二个参数为上面的drawable，第三个参数为右边的drawable，第四个参数为下面的drawable
        //这就代表 ，if I want to put a drawable in the right of the Chinese word:
        mTvHangText.setCompoundDrawables(null, null, nav_up, null);
        // The popup, its tag layouts and adapters are built on the first open, and the same views
        // are shown again on later opens.
        if (mPopupWindow == null) {
            View view = View.inflate(base, R.layout.item_payment_use_rec, null);
            TagFlowLayout flowlayoutOrder = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_order);
            TagFlowLayout flowlayoutState = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_state);

            mFlowTypeAdapter = new FlowOrderAdapter(mListType);
            mFlowStateAdapter = new FlowStateAdapter(mListStatus);
            flowlayoutOrder.setAdapter(mFlowTypeAdapter);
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

                    // Selected tag positions are shifted by one to index the name lists, e.g. tag
                    // 2 gives mTypeIndex 3. If several are selected, the last one iterated wins,
                    // and an empty or null set falls back to 0.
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
                    // New filters restart paging at offset 0 before the popup closes.
                    mStart = 0;
                    initLoadingData();
                    mPopupWindow.dismiss();
                }
            });
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset only clears the indexes and redraws the tags; nothing is fetched until
                    // confirm reads the selections again.
                    mTypeIndex = 0;
                    mStatusIndex = 0;
                    mFlowTypeAdapter.notifyDataChanged();
                    mFlowStateAdapter.notifyDataChanged();
                }
            });


            // The window spans the full width and wraps its content. Outside touch together with a
            // background drawable lets a tap outside the popup close it.
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mPopupWindow.setContentView(view);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setFocusable(true);

        }
        //获取标题的右边下面的位置 即为 popupwindow要求位置
        if (Build.VERSION.SDK_INT == 24) { //android 7 支持多屏多窗口 获取弹出窗口高度
            Rect rect = new Rect();
            mTvHangText.getGlobalVisibleRect(rect);
            mPopupWindow.setHeight(mTvHangText.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }

        mPopupWindow.showAsDropDown(mTvHangText);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //关闭时复原成原有图片
                Drawable nav_up = getResources().getDrawable(R.drawable.icon_magnifying_glass);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                mTvHangText.setCompoundDrawables(null, null, nav_up, null);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the ButterKnife fields against the root view returned by BaseFragment, before
        // initContent touches them.
        ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binder's unbind sets the bound view fields to null.
        ButterKnife.unbind(this);
    }

    /**
     * Renders each type label as a TextView inflated from view_text_my; tag position p corresponds
     * to index p + 1 in mListTypeName.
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
     * Renders each status label the same way; tag position p corresponds to index p + 1 in
     * mListStatusKey and mListStatusName.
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


}
