/*
 * Shows a paged list of partner records fetched from the server, filtered by a partner type chosen
 * in a drop-down tag panel opened from the title bar. initContent builds the list and adapter,
 * fills the type lists from UserPartnerTypeEnum, fires the first request, and then wires
 * swipe-to-refresh and load-more. Every load goes through initLoadingData, which reads the shared
 * mStart offset and mTypeIndex filter. Refresh and filter confirm reset mStart to 0 so the reply
 * replaces mList, while load-more adds 10 so the reply is appended.
 */
package com.pelsalix.ddmb.module.fund;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import butterknife.OnClick;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.MyPartnerListAdapter;
import com.pelsalix.ddmb.beans.usersphere.enumtype.UserPartnerTypeEnum;
import com.pelsalix.ddmb.beans.vo.UserPartnerVO;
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
 * 我的搭档
 */
public class MyPartnerListFragment extends BaseFragment {

    private static final String TAG = "MyPartnerFragment";
    private View titleView;

    @Bind(R.id.pb_reques)
    ProgressBar mPbReques;
    @Bind(R.id.listView)
    MListView listView;

    @Bind(R.id.but_jump)
    Button mButJump; //跳转按钮
    /**
     * Filled by ViewUtils.inject on the title view in createTitle, not by ButterKnife, so it stays
     * null until initTitleBar has run.
     */
    @ViewInject(R.id.tv_hang_text)
    private TextView mTvHangText;
    private PopupWindow mPopupWindow;
    /**
     * mListType holds display labels, one per enum constant; mListTypeName holds request values
     * and starts with an extra empty entry, so tag i in the panel maps to mListTypeName index i +
     * 1.
     */
    private List<String> mListType;
    private List<String> mListTypeName;
    private FlowOrderAdapter mFlowOrderAdapter;// 排序适配器
    @Bind(R.id.tv_loading_null)
    LinearLayout mTvLoadingNull;
    private MyPartnerListAdapter mAdapter;
    private List<UserPartnerVO> mList;
    /**
     * Offset of the first row in the next request; it moves in steps of 10 to match the fixed
     * limit sent by initLoadingData.
     */
    public int mStart = 0;
    /**
     * Index into mListTypeName; 0 selects the empty type, used when nothing is chosen or after
     * reset.
     */
    private int mTypeIndex = 0;
    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    /**
     * Pulling down on the SwipeRefreshLayout reloads the first page with the current filter.
     */
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            mStart = 0;
            initLoadingData();
        }
    };

    @Override
    public int layoutId() {
        return R.layout.fragment_my_partner_list_back1;
    }

    @Override
    public void initTitleBar() {
        // The title view is built once and reused on later calls.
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
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mRefresh.setOnRefreshListener(mRefreshListener);
        listView.setListViewListener(new MListView.IListViewListener() {
            @Override
            public void onRefresh() {
                mStart = 0;
                initLoadingData();
            }

            @Override
            public void onLoadMore() {
                // Each load-more asks for the next block of 10; after two load-mores the request
                // carries start=20 and the reply is appended to mList.
                mStart = mStart + 10;
                initLoadingData();
            }
        });

    }

    /**
     * @param hasData 判断listView的状态
     */
    protected void stopRefreshOrLoadMore(boolean hasData) {
        // false tells the list there is nothing more to load; both indicators are stopped however
        // the load ended.
        if (hasData) {
            listView.hasNoData(false);
        } else {
            listView.hasNoData(true);
        }
        listView.stopRefresh();
        listView.stopLoadMore();
        // A null list is replaced by an empty one so the footer check always receives a list.
        List<UserPartnerVO> dataList = getDataList();
        if (dataList != null) {
            listView.checkListViewFooterVisiable(dataList, 6);
        } else {
            listView.checkListViewFooterVisiable(new ArrayList<>(), 6);
        }
        mAdapter.notifyDataSetChanged();
    }
    public List<UserPartnerVO> getDataList() {
        return mList;
    }

    /**
     * 初始化数据
     */
    private void initLoadingData() {
        // Query values come in name, value pairs; mTypeIndex 0 and mStart 10 send type as the
        // empty entry, start 10, limit 10.
        String[] params = new String[]{"type", mListTypeName.get(mTypeIndex), "start", mStart + "", "limit", "10"};
        NetUtil.get(URL.MY_PARTNER, new ZnybHttpCallBack<GridDataModel<UserPartnerVO>>(false) {

            @Override
            protected void getResult(GridDataModel<UserPartnerVO> model) {
                // ButterKnife.unbind nulls the bound views in onDestroyView, so a reply arriving
                // after the view is gone does nothing.
                if (mPbReques != null) {
                    mPbReques.setVisibility(View.GONE);
                    mTvLoadingNull.setVisibility(View.GONE);
                    // The first page replaces the list; later pages are added after it.
                    if (mStart == 0) {
                        mList.clear();
                        if (model.getRows().size() == 0) { //判断记录是否加载为空
                            mTvLoadingNull.setVisibility(View.VISIBLE);
                            stopRefreshOrLoadMore(false);
                        }
                    }
                    mList.addAll(model.getRows());
                    stopRefreshOrLoadMore(true);

                    // An empty later page marks the list as having no more data.
                    if (mStart != 0 && model.getRows().size() == 0) {
                        stopRefreshOrLoadMore(false);
                    }

                }
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
                if (listView != null) {
                    stopRefreshOrLoadMore(false);
                }
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // Runs after either a result or an error, so the swipe spinner stops in both
                // cases.
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
            }
        }, params);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // mList and mAdapter must exist before initData starts the first request, because its
        // reply writes into them.
        mList = new ArrayList<>();
        mAdapter = new MyPartnerListAdapter(base, mList);
        // The list's own pull-to-refresh is off; pulling is handled by the surrounding
        // SwipeRefreshLayout.
        listView.setPullRefreshEnable(false);

        listView.setAdapter(mAdapter);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));

    }

    private void initData() {
        mListType = new ArrayList<>();
        mListTypeName = new ArrayList<>();
        // This leading empty entry means no type filter and shifts every enum name up by one
        // index.
        mListTypeName.add("");
        for (UserPartnerTypeEnum userPartnerTypeEnum : UserPartnerTypeEnum.values()) {
            mListType.add(userPartnerTypeEnum.getLabel());
            mListTypeName.add(userPartnerTypeEnum.name());
        }
        initLoadingData();

    }

    private void showPopupWindow() {
        //最初的图片
        Drawable nav_up = getResources().getDrawable(R.drawable.icon_magnifying_glass);
        //这一步必须要做,否则不会显示.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        mTvHangText.setCompoundDrawables(null, null, nav_up, null);

        // The panel and its listeners are built on the first open only; later opens reuse it with
        // the tag selection it kept.
        if (mPopupWindow == null) {
            View view = View.inflate(base, R.layout.item_my_partner, null);

            TagFlowLayout flowlayoutOrder = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_order);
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
                    Set<Integer> orderIndex = flowlayoutOrder.getSelectedList();
                    if (orderIndex != null) {
                        for (Integer type : orderIndex) {
                            // Tag positions count from 0 over mListType, and mListTypeName has the
                            // extra leading entry, so selecting tag 2 gives mTypeIndex 3. If
                            // several tags are selected, the last one the set yields wins.
                            mTypeIndex = type + 1;
                        }
                        // An empty or null selection falls back to index 0, the unfiltered query.
                        if (orderIndex.size() == 0) {
                            mTypeIndex = 0;
                        }
                    } else {
                        mTypeIndex = 0;
                    }

                    // A new filter restarts paging from 0 so the reply replaces the list.
                    mStart = 0;
                    initLoadingData();
                    mPopupWindow.dismiss();
                }
            });

            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears only the stored filter and redraws the tags; no request is made until
                    // confirm is pressed.
                    mTypeIndex = 0;
                    mFlowOrderAdapter.notifyDataChanged();
                }
            });


            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.getContentView().measure(0, 0);
            mPopupWindow.setContentView(view);
            // Touches outside the panel dismiss it.
            mPopupWindow.setOutsideTouchable(true);

            ColorDrawable cd = new ColorDrawable();
            mPopupWindow.setBackgroundDrawable(cd);
            mPopupWindow.setFocusable(true);
        }

        // On API level 24 only, the height is set to the screen space below the anchor; for
        // example, a 1920 px screen with the anchor's bottom at 300 gives 1620 px.
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            mTvHangText.getGlobalVisibleRect(rect);
            mPopupWindow.setHeight(mTvHangText.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        // 显示下拉框
        mPopupWindow.showAsDropDown(mTvHangText);
        //recover drawable
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Restores the magnifier icon on the title text when the panel closes; this listener
            // is set again on every open.
            @Override
            public void onDismiss() {
                //最初的图片
                Drawable nav_up = getResources().getDrawable(R.drawable.icon_magnifying_glass);
                //这一步必须要做,否则不会显示.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                mTvHangText.setCompoundDrawables(null, null, nav_up, null);
            }
        });
    }

    @OnClick(R.id.but_jump)
    public void onClick() {
        call("05550100000");
    }

    private void call(String phone) {
        // ACTION_DIAL only fills the number into the dialer, and the user still has to place the
        // call.
        Intent intent = new Intent("android.intent.action.DIAL",
                Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields onto the layout inflated by the base class; onDestroyView undoes
        // this.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound views are null, which the network callbacks check for.
        ButterKnife.unbind(this);
    }

    class FlowOrderAdapter extends TagAdapter<String> {

        public FlowOrderAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String text) {
            // Each tag is a new TextView inflated from view_text_my showing one type label.
            TextView textView = (TextView) View.inflate(base, R.layout.view_text_my, null);
            textView.setText(text);
            return textView;
        }
    }


}
