/*
 * Shows a paged, pull-to-refresh list of the user's partners, filtered by partner type through a
 * drop-down tag picker in the title bar, plus a button that opens the dialer. initContent builds
 * the list and adapter, fills the type lists from the enum, then sends the first request. Every
 * request reads mTypeIndex and mStart, which the refresh, load-more and confirm handlers change
 * before calling initLoadingData. Results replace the list when the offset is 0 and are appended
 * otherwise. ButterKnife binds the views in onCreateView and unbinds them in onDestroyView, so
 * network callbacks check for null before touching them.
 */
package com.pelsalix.ddmb.module.fund;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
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
import butterknife.OnClick;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserPartnerTypeEnum;
import com.pelsalix.ddmb.beans.vo.UserPartnerVO;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.recadapter.MyPartnerListRecAdapter;
import com.pelsalix.ddmb.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.pelsalix.zn.constants.URL;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 描述：我的合作机构列表fragment
 */
public class MyPartnerListFragmentBack2 extends BaseFragment {
    private static final String TAG = "MyPartnerFragment";
    @Bind(R.id.pb_reques)
    ProgressBar mPbReques;
    @Bind(R.id.but_jump)
    Button mButJump;
    @Bind(R.id.pullLoadMoreRecyclerView)
    PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    @Bind(R.id.tv_loading_null)
    LinearLayout mTvLoadingNull;

    /**
     * Row offset of the next page request, where 0 means the first page; refresh and filter
     * confirmation reset it and load-more advances it.
     */
    public int mStart = 0;
    private PopupWindow mPopupWindow;
    private FlowOrderAdapter mFlowOrderAdapter;
    private MyPartnerListRecAdapter mMyPartnerListRecAdapter;
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter notified, never
     * replaced.
     */
    private List<UserPartnerVO> mList;
    /**
     * Display labels for the tag picker, one per enum constant in declaration order.
     */
    private List<String> mListType;
    /**
     * Type values sent to the server, with "" at index 0 for no filter, so each entry sits one
     * position after its label in mListType.
     */
    private List<String> mListTypeName;
    /**
     * Index into mListTypeName, not into mListType; 0 means no type filter.
     */
    private int mTypeIndex = 0;
    private View titleView;

    /**
     * Filled by xUtils injection from the title view in createTitle, not by ButterKnife, so it
     * stays null until the title bar has been created.
     */
    @ViewInject(R.id.tv_hang_text)
    private TextView mTvHangText;

    private List<DataDict> mPayFeesDict;

    @Override
    public int layoutId() {
        return R.layout.fragment_my_partner_list;
    }

    @Override
    public void initTitleBar() {
        // The title view is inflated and wired only once and then reused on later calls.
        if (titleView == null) {
            createTitle();
        }
        base.diyTitleView(titleView);
    }

    /**
     * 创建标题栏
     */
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
        // Order matters: initView creates mList and the adapter that the request callback fills,
        // and initData builds mListTypeName before its first request reads it.
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        mPullLoadMoreRecyclerView
                .setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
                    @Override
                    public void onRefresh() {
                        mStart = 0;
                        initLoadingData();
                    }

                    @Override
                    public void onLoadMore() {
                        // The offset advances by the page size of 10 before the request is sent. A
                        // failed load steps it back, so the next load-more asks for that page again.
                        mStart = mStart + 10;
                        initLoadingData();
                    }
                });
    }

    /**
     * 初始化数据
     */
    private void initLoadingData() {
        // Example: with mTypeIndex 0 and mStart 20 this sends type "", start 20 and limit 10.
        String[] params = {"type", mListTypeName.get(mTypeIndex), "start", mStart + "", "limit", "10"};
        // Captures the offset this request was sent with, so a failure steps mStart back only if
        // no later refresh or load-more has moved it since.
        final int requestStart = mStart;
        NetUtil.get(URL.MY_PARTNER, new ZnybHttpCallBack<GridDataModel<UserPartnerVO>>(false) {
            @Override
            protected void getResult(GridDataModel<UserPartnerVO> t) {
                // The views are nulled by the unbind in onDestroyView, so a response arriving
                // after that is dropped.
                if (null == mTvLoadingNull) {
                    return;
                }
                mPbReques.setVisibility(View.GONE);
                mTvLoadingNull.setVisibility(View.GONE);
                // Tests the current mStart, not requestStart: at 0 the list is replaced and the
                // empty view shown if no rows came back, otherwise the rows are appended to those
                // already shown.
                if (mStart == 0) {
                    mList.clear();
                    if (t.getRows().size() == 0) {
                        mTvLoadingNull.setVisibility(View.VISIBLE);
                    }
                }
                mList.addAll(t.getRows());
                mMyPartnerListRecAdapter.notifyDataSetChanged();
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
                // Example: load-more moved mStart from 10 to 20 and that request fails, so mStart
                // returns to 10; a failed first page (requestStart 0) leaves it untouched.
                if (requestStart > 0 && mStart == requestStart) {
                    mStart = mStart - 10;
                }
                if (null == mPullLoadMoreRecyclerView) {
                    return;
                }
                // Ends the refresh or load-more spinner on failure too, so the list can be pulled
                // again.
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }
        }, params);
    }

    private void initView() {
        mList = new ArrayList<>();
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setGridLayout(1);
        mPullLoadMoreRecyclerView.setColorSchemeResources(R.color.shineblue);
        mMyPartnerListRecAdapter = new MyPartnerListRecAdapter(base, mList);
        mPullLoadMoreRecyclerView.setAdapter(mMyPartnerListRecAdapter);
    }

    private void initData() {
        mListType = new ArrayList<>();
        mListTypeName = new ArrayList<>();
        mListTypeName.add("");
        // Each enum constant adds its label for display and its name as the request value, in the
        // same order.
        UserPartnerTypeEnum[] types = UserPartnerTypeEnum.values();
        for (UserPartnerTypeEnum userPartnerTypeEnum : types) {
            mListType.add(userPartnerTypeEnum.getLabel());
            mListTypeName.add(userPartnerTypeEnum.name());
        }

        // First page, unfiltered, since mTypeIndex starts at 0.
        initLoadingData();
    }

    private void showPopupWindow() {
        Drawable nav_up = getResources().getDrawable(R.drawable.icon_magnifying_glass);
        // setCompoundDrawables draws with the drawable's bounds, so they are set to its minimum
        // size first.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        mTvHangText.setCompoundDrawables(null, null, nav_up, null);
        // The popup, its tag adapter and its button listeners are built on the first opening and
        // reused afterwards.
        if (mPopupWindow == null) {
            View view = View.inflate(base, R.layout.item_my_partner, null);
            final TagFlowLayout flowlayoutOrder = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_order);
            mFlowOrderAdapter = new FlowOrderAdapter(mListType);
            flowlayoutOrder.setAdapter(mFlowOrderAdapter);
            final Button confirm = (Button) view.findViewById(R.id.wd_btn_confirm);
            final Button reset = (Button) view.findViewById(R.id.but_reset);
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
                    Set<Integer> orderIndex = flowlayoutOrder.getSelectedList();
                    if (null != orderIndex) {
                        // Tag position i maps to mTypeIndex i + 1 because of the leading "" in
                        // mListTypeName; with several tags selected, the last one the set yields
                        // wins. Example: selecting the tag at position 2 sends values()[2].name().
                        for (Integer type : orderIndex) {
                            mTypeIndex = type + 1;
                        }
                        // No selected tag means no filter.
                        if (orderIndex.size() == 0) {
                            mTypeIndex = 0;
                        }
                    } else {
                        mTypeIndex = 0;
                    }
                    // A new filter always restarts from the first page, which the result callback
                    // then treats as a replacement.
                    mStart = 0;
                    initLoadingData();
                    mPopupWindow.dismiss();
                }
            });
            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only resets the stored index and nothing reloads here; confirm recomputes
                    // the index from the tags' selection anyway.
                    mTypeIndex = 0;
                    mFlowOrderAdapter.notifyDataChanged();
                }
            });
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED);
            mPopupWindow.setContentView(view);
            // Outside touch together with a non-null background lets a tap outside the popup
            // dismiss it.
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setFocusable(true);

        }
        // Shown below the title text on every call; the dismiss listener set next replaces the one
        // from any earlier opening.
        mPopupWindow.showAsDropDown(mTvHangText);
        //监听弹出框事件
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
     * Supplies the tag picker with one freshly inflated TextView per type label.
     */
    class FlowOrderAdapter extends TagAdapter<String> {
        public FlowOrderAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView textView = (TextView) View.inflate(base,
                    R.layout.view_text_my, null);
            textView.setText(s);
            return textView;
        }
    }

    @OnClick(R.id.but_jump)
    public void onClick() {
        // Opens the dialer with a fixed number.
        call("01234567890");
    }

    /***
     * 拨打电话
     * @param phone
     */
    private void call(String phone) {
        // ACTION_DIAL only fills in the dialer and does not place the call, so no call permission
        // is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields the list and request callbacks use, after the base class has created
        // the view; onDestroyView nulls them again.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
