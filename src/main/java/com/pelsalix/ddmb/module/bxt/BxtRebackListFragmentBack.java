/*
 * Shows a paged list of BxtReback records with a status filter in the title bar, loading ten rows
 * at a time from URL.BXT_REBACK_LIST_INFO. ButterKnife binds the content views in onCreateView,
 * ViewUtils.inject binds the title views in createTitle, and initContent then builds the status
 * lists, adapter and listeners before the first load. Each trigger sets mStart and calls
 * initLoadingData: swipe refresh, MListView pull or load-more, the popup's confirm button, or an
 * OrderDetailEvent that asks for a refresh. The response callback either replaces or extends
 * mList. mTypeIndex is shared by the popup and the request, and it picks the status sent to the
 * server.
 */
package com.pelsalix.ddmb.module.bxt;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.BxtRebackAdapter;
import com.pelsalix.ddmb.beans.bxt.BxtReback;
import com.pelsalix.ddmb.beans.bxt.BxtRebackStatusEnum;
import com.pelsalix.ddmb.events.OrderDetailEvent;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.mlistview.MListView;
import com.pelsalix.zn.beans.GridDataModel;
import com.pelsalix.zn.constants.URL;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BxtRebackListFragmentBack extends BaseFragment {
    private static final String TAG = "PresellListFragment";
    /**
     * Backing list shared with mAdapter. A first-page result clears it and later pages append to
     * it, so it must remain the same instance the adapter holds.
     */
    private List<BxtReback> mList;
    private BxtRebackAdapter mAdapter;
    /**
     * Offset of the next request. Every refresh or filter change resets it to 0, and each
     * load-more raises it by 10, so the third page is requested with start=20.
     */
    public int mStart = 0;

    @Bind(R.id.listView)
    MListView listView;
    /**
     * 刷新
     */
    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @Bind(R.id.pb_reques)
    ProgressBar mProgressBar;
    @Bind(R.id.tv_loading_null)
    LinearLayout mTvLoadingNull;

    private View titleView;
    @ViewInject(R.id.back)
    private ImageView titleBack;
    @ViewInject(R.id.tv_title_right)
    private ImageView titleRightTv;
    @ViewInject(R.id.tv_hang_text)
    private TextView mTvHangText;
    @ViewInject(R.id.return_interface)
    private ImageView returnInterface;

    /**
     * 类型筛选
     */
    private PopupWindow mPopupWindow;
    /**
     * Tag labels shown in the filter popup. Index 0 is the "all" label, followed by one label per
     * BxtRebackStatusEnum constant in declaration order.
     */
    private List<String> mListType;
    private FlowTypeAdapter mFlowTypeAdapter;
    /**
     * Status values sent as the "status" parameter, aligned index for index with mListType. Index
     * 0 pairs with the "all" label.
     */
    private List<String> mListTypeName;
    /**
     * Position in mListType and mListTypeName, 0 being the first entry. The popup's confirm and
     * reset buttons set it, and initLoadingData reads it.
     */
    private int mTypeIndex = 0;


    @Override
    public int layoutId() {
        return R.layout.fragment_bxt_reback_list_back;
    }

    /**
     * 初始化标题栏
     */
    @Override
    public void initTitleBar() {
        // The title is built only once, so repeated calls neither re-inflate it nor attach
        // duplicate listeners.
        if (titleView == null) {
            createTitle();
        }
        base.diyTitleView(titleView);
    }

    //============================通用方法============================

    /**
     * 标题栏
     */
    private void createTitle() {
        titleView = base.inflate(R.layout.title_bxt_reback_view);
        // Fills the @ViewInject fields from titleView. This must run before the code below uses
        // returnInterface and titleRightTv.
        ViewUtils.inject(this, titleView);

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
        titleRightTv.setPadding(0, 0, UIUtils.dip2px(8.0F), 0);
    }

    //============================各个模块xml对应数据(Title之后操作)============================

    private void showPopupWindow() {
        // The content, adapter and buttons are built on the first open only, and later opens reuse
        // the same window. The tag adapter takes mListType, so initView must have run first.
        if (mPopupWindow == null) {
            View view = View.inflate(base, R.layout.item_bxt_reback_list_view, null);
            final TagFlowLayout flowlayout = (TagFlowLayout) view.findViewById(R.id.id_flowlayout);
            mFlowTypeAdapter = new FlowTypeAdapter(mListType);
            flowlayout.setAdapter(mFlowTypeAdapter);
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
                    // Confirm applies the selection. When several tags are selected, the last
                    // index the set yields wins; an empty or null selection falls back to index 0.
                    // The list then reloads from the first page under the new status.
                    Set<Integer> selectedList = flowlayout.getSelectedList();
                    if (selectedList != null) {
                        for (Integer type : selectedList) {
                            mTypeIndex = type;
                        }
                        if (selectedList.size() == 0) {
                            mTypeIndex = 0;
                        }
                    } else {
                        mTypeIndex = 0;
                    }
                    mStart = 0;
                    initLoadingData();
                    mPopupWindow.dismiss();
                }
            });
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset only moves the index back to 0 and redraws the tags; nothing reloads
                    // until confirm is pressed.
                    mTypeIndex = 0;
                    mFlowTypeAdapter.notifyDataChanged();
                }
            });

            // The true flag makes the window focusable. Together with setOutsideTouchable and a
            // non-null background, this lets a touch outside the popup dismiss it.
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.getContentView().measure(0, 0);
            mPopupWindow.setContentView(view);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setFocusable(true);
        }
        //Android 7.0 上把弹窗高度限制为锚点下方的剩余屏幕高度
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            mTvHangText.getGlobalVisibleRect(rect);
            // For example, a display 1920 px tall with the anchor's bottom at 240 px gives a popup
            // 1680 px high.
            mPopupWindow.setHeight(mTvHangText.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        // Opens directly below the status text in the title bar.
        mPopupWindow.showAsDropDown(mTvHangText);
    }

    @Override
    public void initContent() {
        // Order matters here: initView creates mList, mAdapter and mListTypeName, and both the
        // first load in initData and the listeners rely on them.
        initView();
        initData();
        initListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration spans the fragment's whole lifetime rather than only while its view
        // exists. An event can therefore arrive after onDestroyView, and the null checks in the
        // network callback cover that case.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(OrderDetailEvent event) {
        // Only a refresh request reloads, always from the first page and keeping the current
        // status filter.
        boolean isRefresh = event.getIsRefresh();
        Log.d(TAG, "onMessageEvent: ====" + isRefresh);
        if (isRefresh) {
            mStart = 0;
            initLoadingData();
        }
    }

    private void initView() {
        // Builds the two parallel lists behind the filter. Position i+1 in each list matches the
        // i-th enum constant, so tag 2 sends the name of the second constant.
        BxtRebackStatusEnum[] types = BxtRebackStatusEnum.values();
        mListType = new ArrayList<>();
        mListType.add("全部");
        mListTypeName = new ArrayList<>();
        mListTypeName.add("");
        for (BxtRebackStatusEnum stringEnum : types) {
            mListType.add(stringEnum.getLabel());
            mListTypeName.add(stringEnum.name());
        }
        mList = new ArrayList<>();
        mAdapter = new BxtRebackAdapter(base, mList);
        listView.setAdapter(mAdapter);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
    }

    private void initData() {
        initLoadingData();
    }

    private void initListener() {
        mRefresh.setOnRefreshListener(mRefreshListener);
        // MListView's own pull and load-more hooks follow the same offset scheme as the swipe
        // refresh: a refresh restarts at 0, and a load-more advances by one 10-row page.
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
        // Parameters are alternating key and value strings. The limit of 10 matches the step that
        // onLoadMore adds to mStart.
        String[] params = {
                "start", "" + mStart,
                "limit", "10",
                "status", mListTypeName.get(mTypeIndex),
        };
        NetUtil.get(URL.BXT_REBACK_LIST_INFO, new ZnybHttpCallBack<GridDataModel<BxtReback>>(false) {
            @Override
            protected void getResult(GridDataModel<BxtReback> t) {
                // mTvLoadingNull is null once ButterKnife has unbound the views, so a response
                // that arrives after onDestroyView is ignored.
                if (mTvLoadingNull != null) {
                    mProgressBar.setVisibility(View.GONE);
                    mTvLoadingNull.setVisibility(View.GONE);
                    // An offset of 0 means a fresh load. The old rows are discarded, and an empty
                    // first page shows the empty-state view and marks the list as having no more
                    // data.
                    if (mStart == 0) {
                        mList.clear();
                        if (t.getRows().size() == 0) {
                            mTvLoadingNull.setVisibility(View.VISIBLE);
                            stopRefreshOrLoadMore(false);
                        }
                    }
                    // Any non-empty page is appended and keeps load-more available, even with
                    // fewer than 10 rows. On offset 0 it fills the list that was just cleared.
                    if (t.getRows().size() != 0) {
                        mList.addAll(t.getRows());
                        stopRefreshOrLoadMore(true);
                    }
                    // An empty page after the first disables further load-more without touching
                    // the rows already shown.
                    if (mStart != 0 && t.getRows().size() == 0) {
                        stopRefreshOrLoadMore(false);
                    }
                    mRefresh.setRefreshing(false);
                }
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
                // Stops both list indicators and disables load-more. listView is null once the
                // views are unbound.
                if (listView != null) {
                    stopRefreshOrLoadMore(false);
                }
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // Stops the swipe spinner when the request ends, again guarded against unbound
                // views.
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
            }
        }, params);
    }

    /**
     * Ends both MListView indicators and sets whether load-more stays available. It then passes
     * the current rows to MListView to decide the footer's visibility and redraws the adapter. A
     * null list is passed as an empty one.
     */
    protected void stopRefreshOrLoadMore(boolean hasNextPage) {
        if (hasNextPage) {
            listView.hasNoData(false);
        } else {
            listView.hasNoData(true);
        }
        listView.stopRefresh();
        listView.stopLoadMore();
        List<BxtReback> dataList = getDataList();
        if (dataList != null)
            listView.checkListViewFooterVisiable(dataList, 6);
        else
            listView.checkListViewFooterVisiable(new ArrayList<>(), 6);
        mAdapter.notifyDataSetChanged();
    }

    //============================逻辑============================

    public List<BxtReback> getDataList() {
        return mList;
    }

    //=============================OnListener============================

    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mStart = 0;
            initLoadingData();
        }
    };

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };


    //=============================自定义类===========================

    class FlowTypeAdapter extends TagAdapter<String> {
        /**
         * Tags are the labels from mListType, and each is rendered in its own TextView inflated
         * from view_text_my.
         */
        public FlowTypeAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView textView = (TextView) View.inflate(base,
                    R.layout.view_text_my,
                    null);
            textView.setText(s);
            return textView;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields against the root view that the base class returns.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, which the network callbacks check before touching them.
        ButterKnife.unbind(this);
    }
}
