/*
 * Shows a partner list that is read ten rows at a time from URL.MY_PARTNER and can be filtered by
 * partner type. onCreateView binds the views. initContent builds the adapter, then fills the type
 * lists and asks for the first page, then attaches the listeners. Pulling down to refresh reloads
 * from offset 0, and stopping a scroll on the last row asks for the next page. Confirming the
 * popup tag picker changes mTypeIndex and reloads from the start. The fields mStart, mTypeIndex
 * and mList hold the state that requests and callbacks share.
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
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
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
import com.pelsalix.ddmb.adapters.MyPartnerListAdapter;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserPartnerTypeEnum;
import com.pelsalix.ddmb.beans.vo.UserPartnerVO;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 合作公司
 */
public class MyPartnerListFragmentBack extends BaseFragment {
    private static final String TAG = "MyPartnerFragment";
    /**
     * ButterKnife fills these four fields in onCreateView and sets them to null in onDestroyView.
     * The network callbacks check mRefresh for null before they touch them.
     */
    @Bind(R.id.pb_reques)
    ProgressBar mPbReques;
    @Bind(R.id.tv_loading_null)
    TextView mTvLoadingNull;
    @Bind(R.id.listview)
    ListView mListView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    private View titleView;
    /**
     * xUtils injects this field from titleView inside createTitle, not from the fragment's root
     * view.
     */
    @ViewInject(R.id.tv_hang_text)
    private TextView mTvHangText;
    private PopupWindow mPopupWindow;
    private FlowOrderAdapter mFlowOrderAdapter;
    /**
     * Index 0 holds an empty type, which means no filter. Index i holds the enum name whose label
     * sits at mListType index i-1.
     */
    private List<String> mListTypeName;
    private String mCheckStaffId;
    private List<UserPartnerVO> mList;
    private MyPartnerListAdapter mAdapter;
    /**
     * Offset of the most recently requested page. It moves in steps of 10.
     */
    public int mStart = 0;
    private List<DataDict> mPayFeesDict;
    private List<String> mListType;
    /**
     * Index into mListTypeName that sets the type sent with each request.
     */
    private int mTypeIndex = 0;

    @Override
    public int layoutId() {
        return R.layout.fragment_my_partner_list_back;
    }

    @Override
    public void initTitleBar() {
        // The title view is built and wired once, then reused each time the title bar is set up
        // again.
        if (titleView == null) {
            createTitle();
        }
        base.diyTitleView(titleView);
    }

    private void createTitle() {
        titleView = base.inflate(R.layout.title_my_partner_list);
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
        // The order matters here. initView creates mList and the adapter before initData sends the
        // first request, whose callback writes into mList.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mListView.setOnScrollListener(mOnScrollListener);
        mRefresh.setOnRefreshListener(mRefreshListener);
    }

    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A zero offset makes the callback clear the list before it adds rows.
            mStart = 0;
            initLoadingData(mStart, 10, mCheckStaffId);
        }
    };
    AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                // 判断当前是最后一个Item
                if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                    loadingData();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            Log.d(TAG, "onScroll: " + firstVisibleItem + "===" + visibleItemCount + "===" + totalItemCount);
        }
    };

    public void loadingData() {
        // The offset advances before the request. A failed load steps it back, so the next load
        // asks for that page again.
        mStart += 10;
        initLoadingData(mStart, 10, mCheckStaffId);
    }

    private void initLoadingData(final int start, int limit, String checkStaffId) {
        // The array lists keys and values in turn. With mTypeIndex 0 and start 10, it sends type
        // "", start "10" and limit "10".
        String[] params = {
                "type", mListTypeName.get(mTypeIndex),
                "start", start + "",
                "limit", limit + ""
        };
        NetUtil.get(URL.MY_PARTNER, new ZnybHttpCallBack<GridDataModel<UserPartnerVO>>(false) {
            @Override
            protected void getResult(GridDataModel<UserPartnerVO> t) {
                // The view may have been destroyed and unbound before the response arrives, so the
                // callback skips all UI work in that case.
                if (mRefresh == null) {
                    return;
                }
                mPbReques.setVisibility(View.GONE);
                mTvLoadingNull.setVisibility(View.GONE);
                // The first page replaces the list rather than adding to it. The empty-result text
                // shows only when that first page has no rows, and later empty pages leave the
                // list as it is.
                if (start == 0) {
                    mList.clear();
                    if (t.getRows().size() == 0) {
                        mTvLoadingNull.setVisibility(View.VISIBLE);
                    }
                }
                mList.addAll(t.getRows());
                mAdapter.notifyDataSetChanged();
                // The refresh spinner stops here on success. onEnd stops it on a failure as well.
                mRefresh.setRefreshing(false);
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
                // The offset is rolled back only for a later page, and only if no other load has
                // moved mStart in the meantime. If a request at 20 fails while mStart is still 20,
                // mStart goes back to 10. If a refresh has already set mStart to 0, it stays 0.
                if (start > 0 && mStart == start) {
                    mStart = mStart - 10;
                }
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                if (mRefresh != null) {
                    // This also hides the progress bar, whatever the result was.
                    mPbReques.setVisibility(View.GONE);
                    mRefresh.setRefreshing(false);
                }
            }
        }, params);
    }

    private void initView() {
        mPayFeesDict = DataDictUtils.getPayFeesDict();
        mList = new ArrayList<>();
        // The adapter keeps this list, so later changes to mList reach the screen through
        // notifyDataSetChanged.
        mAdapter = new MyPartnerListAdapter(base, mList);
        mListView.setAdapter(mAdapter);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
    }

    private void initData() {
        mListType = new ArrayList<>();
        mListTypeName = new ArrayList<>();
        // This placeholder has to go in before the enum names, so that the two lists stay one
        // index apart.
        mListTypeName.add("");
        for (UserPartnerTypeEnum userPartnerTypeEnum : UserPartnerTypeEnum.values()) {
            mListType.add(userPartnerTypeEnum.getLabel());
            mListTypeName.add(userPartnerTypeEnum.name());
        }
        initLoadingData(0, 10, mCheckStaffId);
    }

    private void showPopupWindow() {
        Drawable nav_up = getResources().getDrawable(R.drawable.icon_magnifying_glass);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        // The right-hand icon of the title text is set to the magnifying glass when the picker
        // opens.
        mTvHangText.setCompoundDrawables(null, null, nav_up, null);
        // The popup and its tag layout are built only once. After that, the same window and the
        // same selections are shown each time it opens.
        if (mPopupWindow == null) {
            View view = View.inflate(base, R.layout.item_my_partner, null);
            final TagFlowLayout flowlayoutOrder = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_order);
            mFlowOrderAdapter = new FlowOrderAdapter(mListType);
            flowlayoutOrder.setAdapter(mFlowOrderAdapter);
            final Button confirm = (Button) view.findViewById(R.id.wd_btn_confirm);
            final Button reset = (Button) view.findViewById(R.id.but_reset);
            final RelativeLayout disappear = (RelativeLayout) view.findViewById(R.id.rl_onclick);
            disappear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected positions index mListType, so adding 1 maps them into
                    // mListTypeName. Tag 2 gives mTypeIndex 3. If the set holds several positions,
                    // the last one it yields wins.
                    Set<Integer> orderIndex = flowlayoutOrder.getSelectedList();
                    if (orderIndex != null) {
                        for (Integer type : orderIndex) {
                            mTypeIndex = type + 1;
                        }
                        // An empty selection clears the filter.
                        if (orderIndex.size() == 0) {
                            mTypeIndex = 0;
                        }
                    } else {
                        mTypeIndex = 0;
                    }
                    // A new filter starts paging again from the first page.
                    mStart = 0;
                    initLoadingData(0, 10, mCheckStaffId);
                    mPopupWindow.dismiss();
                }
            });
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the filter index is reset here and the tags redrawn. No request is sent
                    // until confirm is pressed.
                    mTypeIndex = 0;
                    mFlowOrderAdapter.notifyDataChanged();
                }
            });

            // The last argument makes the window focusable, so that together with outside touch a
            // tap outside or the back key closes it.
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.getContentView().measure(0, 0);
            mPopupWindow.setContentView(view);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setFocusable(true);
        }
        // The popup drops down below the title text.
        mPopupWindow.showAsDropDown(mTvHangText);
        // A new dismiss listener is attached on every opening. When the popup closes, it sets the
        // title text's right-hand icon again.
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
     * Shows each partner type label as its own inflated TextView inside the tag layout.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // This runs the generated ViewBinder, which fills the four bound fields from rootView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null. That is why the late network callbacks check
        // mRefresh before they update the UI.
        ButterKnife.unbind(this);
    }
}
