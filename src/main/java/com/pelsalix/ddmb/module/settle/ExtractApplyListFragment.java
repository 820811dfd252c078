/*
 * Shows the withdrawal-application records as a list with swipe-to-refresh and load-more on
 * scroll, filtered through a tag popup in a custom title bar. Pages of 10 are requested by
 * initLoadingData, which is given a start offset and the staff id read once from a StaffDrawer. A
 * start of 0 replaces the list contents and any other start appends to them. mStart tracks the
 * offset of the last page asked for: refresh and filter confirmation reset it to 0, scrolling to
 * the bottom moves it forward by 10, and a failed request moves it back. Views are bound with
 * ButterKnife in onCreateView and unbound in onDestroyView.
 */
package com.pelsalix.ddmb.module.settle;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.ExtractApplyAdapter;
import com.pelsalix.ddmb.beans.fund.FundAccountInfo;
import com.pelsalix.ddmb.beans.fund.FundExtractApply;
import com.pelsalix.ddmb.beans.fund.enumtype.FundAccountStatusEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundExtractStatusEnum;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.widget.StaffDrawer;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 提现申请记录列表
 */

public class ExtractApplyListFragment extends BaseFragment {
    private static final String TAG = "CapitalTurnoverFragment";

    @Bind(R.id.listview)
    ListView mListView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @Bind(R.id.pb_reques)
    ProgressBar mPbReques;
    @ViewInject(R.id.tv_hang_text)
    private TextView mTvHangText;
    @Bind(R.id.tv_loading_null)
    LinearLayout mTvLoadingNull;
    /**
     * 当前页面
     */
    public int mStart = 0;
    /**
     * Chip labels for the filter popup. Unlike mListTypeName it has no "all" entry, so chip i
     * corresponds to mListTypeName[i + 1].
     */
    private List<String> mListType;
    private List<DataDict> mPayFeesDict;
    /**
     * Shared with mAdapter, so the network callback changes this list in place and then notifies
     * the adapter.
     */
    private List<FundExtractApply> mList;
    /**
     * Index into mListTypeName; 0 selects the empty status, meaning no filter.
     */
    private int mTypeIndex = 0;
    private View titleView;
    private PopupWindow mPopupWindow;
    private FlowOrderAdapter mFlowOrderAdapter;
    private StaffDrawer staffDrawer;
    private ExtractApplyAdapter mAdapter;
    /**
     * Status names sent as the "status" parameter. Entry 0 is the empty string, followed by one
     * enum name for each status shown as a chip.
     */
    private List<String> mListTypeName;
    private String mCheckStaffId;

    @Override
    public int layoutId() {
        return R.layout.fragment_extract_apply_list;
    }

    @Override
    public void initTitleBar() {
        // The title view is built once and handed to the activity again on later calls.
        if (titleView == null) {
            createTitle();
        }
        base.diyTitleView(titleView);
    }

    private void createTitle() {
        titleView = base.inflate(R.layout.title_extract_apply);
        // This injects mTvHangText from the title layout, so the popup anchor only exists after
        // createTitle has run.
        ViewUtils.inject(this, titleView);
        titleView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops one entry off the activity's back stack.
                base.popBackStarck(1);
            }
        });
        titleView.findViewById(R.id.tv_hang_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow();
            }
        });
    }

    @Override
    public void initContent() {
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mListView.setOnScrollListener(mOnScrollListener);
        mRefresh.setOnRefreshListener(mRefreshListener);
    }

    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout
            .OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh starts again from offset 0; the callback then clears the list before
            // adding the new rows.
            mStart = 0;
            initLoadingData(0, 10, mCheckStaffId);
        }
    };
    AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only when scrolling stops with the last row visible is the next page requested.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                    loadingData();// 滑动到底部时加载更多
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            Log.d(TAG, "onScroll: " + firstVisibleItem + "===" + visibleItemCount + "===" + totalItemCount);
        }
    };

    /**
     * 加载下一页
     */
    public void loadingData() {
        // For example, with mStart at 0 this asks for start=10, limit=10. mStart is moved forward
        // before the response arrives, and the error path moves it back.
        mStart += 10;
        initLoadingData(mStart, 10, mCheckStaffId);
    }

    private void initLoadingData(final int start, final int limit, String findStaffId) {
        // Key/value pairs in order: status, start, limit and staffId.
        String[] params = new String[8];
        params[0] = "status";
        params[1] = mListTypeName.get(mTypeIndex);
        params[2] = "start";
        params[3] = start + "";
        params[4] = "limit";
        params[5] = limit + "";
        params[6] = "staffId";
        params[7] = findStaffId;
        NetUtil.get(URL.EXTRACT_APPLY_REC, new ZnybHttpCallBack<GridDataModel<FundExtractApply>>(false) {
            @Override
            protected void getResult(GridDataModel<FundExtractApply> t) {
                // After onDestroyView the ButterKnife unbind has set the views to null, so a
                // response arriving later is dropped here.
                if (mRefresh == null) {
                    return;
                }
                mTvLoadingNull.setVisibility(View.GONE);
                mPbReques.setVisibility(View.GONE);
                // Only the first page clears the list and can show the empty view. Later pages
                // just append to it.
                if (start == 0) {
                    mList.clear();
                    if (t.getRows().size() == 0) {
                        mTvLoadingNull.setVisibility(View.VISIBLE);
                    }
                }
                mList.addAll(t.getRows());
                mAdapter.notifyDataSetChanged();
                mRefresh.setRefreshing(false);
            }

            // Errors show a toast, stop the refresh spinner and step mStart back so the failed
            // page can be asked for again.
            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
                stepBack();
            }

            // A failure on the network does not reach getError, so it is handled here the same way.
            @Override
            protected void httpError(HttpException error, String msg) {
                super.httpError(error, msg);
                stepBack();
            }

            private void stepBack() {
                // Rolls back only when this request is still the latest page: if mStart is 20 and
                // the start=20 request fails, mStart becomes 10, so the next scroll asks for 20
                // again. A failed start=0 request, or one overtaken by a refresh that reset
                // mStart, leaves mStart unchanged.
                if (start > 0 && start == mStart) {
                    mStart = start - limit;
                }
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
            }
        }, params);
    }

    private void initView() {
        mPayFeesDict = DataDictUtils.getPayFeesDict();
        mList = new ArrayList<>();
        // The adapter is given mList itself, so later clear and addAll calls show up after
        // notifyDataSetChanged.
        mAdapter = new ExtractApplyAdapter(base, mList);
        mListView.setAdapter(mAdapter);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
    }

    private void initData() {
        // The staff id is read once here and reused for every later request in this fragment.
        staffDrawer = new StaffDrawer(base);
        mCheckStaffId = staffDrawer.findCheckStaffId();
        mListType = new ArrayList<>();
        mListTypeName = new ArrayList<>();
        // Slot 0 is the "all" filter, sent as an empty status.
        mListTypeName.add("");
        for (FundExtractStatusEnum fundExtractStatusEnum : FundExtractStatusEnum.values()) {
            // WAIT_HANDLER gets no chip and no name, so both lists skip it and stay aligned.
            // WAIT_P_CONF_AGAIN is given a fixed chip label in place of getLabel().
            if (fundExtractStatusEnum != FundExtractStatusEnum.WAIT_HANDLER) {
                if (fundExtractStatusEnum == FundExtractStatusEnum.WAIT_P_CONF_AGAIN) {
                    mListType.add("待平台再确认");
                    mListTypeName.add(fundExtractStatusEnum.name());
                } else {
                    mListType.add(fundExtractStatusEnum.getLabel());
                    mListTypeName.add(fundExtractStatusEnum.name());
                }
            }
        }
        // Loads the first page as soon as the content is set up.
        initLoadingData(0, 10, mCheckStaffId);
    }

    /**
     * 顶部筛选框
     */
    private void showPopupWindow() {
        Drawable nav_up = getResources().getDrawable(R.drawable.icon_magnifying_glass);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        mTvHangText.setCompoundDrawables(null, null, nav_up, null);
        // The popup and its chip adapter are created on the first call and reused afterwards.
        if (mPopupWindow == null) {

            View view = View.inflate(base, R.layout.item_capital_turnover_list, null);
            TagFlowLayout flowlayoutOrder = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_order);
            mFlowOrderAdapter = new FlowOrderAdapter(mListType);
            flowlayoutOrder.setAdapter(mFlowOrderAdapter);
            Button confirm = (Button) view.findViewById(R.id.wd_btn_confirm);
            Button reset = (Button) view.findViewById(R.id.but_reset);
            view.findViewById(R.id.rl_onclick).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Chip positions count from 0 while mListTypeName has "all" at 0, so the
                    // selected chip 0 becomes mTypeIndex 1. If several chips are selected,
                    // mTypeIndex ends up as the last one the set yields; an empty or null
                    // selection goes back to 0.
                    Set<Integer> orderIndex = flowlayoutOrder.getSelectedList();
                    if (orderIndex != null) {
                        for (Integer type : orderIndex) {// 第 0 项为全部，筛选项从 1 开始
                            mTypeIndex = type + 1;
                        }
                        if (orderIndex.size() == 0) {
                            mTypeIndex = 0;
                        }
                    } else {
                        mTypeIndex = 0;
                    }
                    // Confirming a filter always reloads from the first page.
                    mStart = 0;
                    initLoadingData(0, 10, mCheckStaffId);
                    mPopupWindow.dismiss();
                }
            });

            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reset only clears the filter index and redraws the chips; nothing is
                    // reloaded until confirm is pressed.
                    mTypeIndex = 0;
                    mFlowOrderAdapter.notifyDataChanged();
                }
            });

            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            // The content is measured with unspecified size constraints before the popup is
            // configured.
            mPopupWindow.getContentView().measure(0, 0);
            mPopupWindow.setContentView(view);
            mPopupWindow.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable();
            mPopupWindow.setBackgroundDrawable(dw);
            mPopupWindow.setFocusable(true);

        }
        /**解决android7.0 popupwindow点击loyout部分位置显示不完全*/
        if (Build.VERSION.SDK_INT == 24) {
            Rect visibleFrame = new Rect();
            mTvHangText.getGlobalVisibleRect(visibleFrame);
            DisplayMetrics metrics = mTvHangText.getResources().getDisplayMetrics();
            // The popup gets all the space below the anchor: with heightPixels 1920 and an anchor
            // bottom of 200, the height becomes 1720.
            int height = metrics.heightPixels - visibleFrame.bottom;
            mPopupWindow.setHeight(height);
        }
        mPopupWindow.showAsDropDown(mTvHangText);
        // The dismiss listener is set again on each show and puts the same icon on the anchor.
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
        // Binding runs on the root that super.onCreateView returns, so the layout from layoutId
        // has to contain every bound id.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound fields to null, which is what the mRefresh null checks in the
        // network callbacks rely on.
        ButterKnife.unbind(this);
    }

    class FlowOrderAdapter extends TagAdapter<String> {

        public FlowOrderAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // Each chip is a TextView inflated from view_text_my and given its label.
            TextView textView = (TextView) View.inflate(base, R.layout.view_text_my, null);
            textView.setText(s);
            return textView;
        }
    }

    public static void create(final BaseActivity base) {
        // Only an account with status NORMAL opens this list; a null response or any other status
        // shows a tip dialog instead.
        NetUtil.get(URL.ACCOUNT_INFO, new ZnybHttpCallBack<FundAccountInfo>() {

            @Override
            protected void getResult(FundAccountInfo fundAccountInfo) {
                if (fundAccountInfo != null && fundAccountInfo.getFundAccount().getStatus()
                        == FundAccountStatusEnum.NORMAL) {
                    base.setUpFragment(new ExtractApplyListFragment());
                } else {
                    ZNDialogUtils.buildTipDialog(base,
                            "提现", UIUtils.getString(R.string.pasign_functiontip));
                }
            }
        });
    }
}
