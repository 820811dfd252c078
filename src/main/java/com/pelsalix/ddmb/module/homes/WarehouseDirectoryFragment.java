/*
 * Lists warehouses page by page, filtered by a typed keyword and by a warehouse type chosen from a
 * popup of tags, with pull-to-refresh and load-more on scroll. Every load goes through
 * initLoadingData, which takes the type from mListTypeName at mTypeIndex plus the start offset it
 * is given. Searches, refreshes and type changes pass 0 and replace the list, while load-more adds
 * 10 to mStart and appends. initData must run before any load because it builds the type lists,
 * and initView before it because replies fill mList and notify mAdapter. Each request handle is
 * kept so onDestroyView can cancel it.
 */
package com.pelsalix.ddmb.module.homes;

import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.app.framework.myview.clearedittext.ClearEditText;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.WarehsDictAdapter;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.beans.warehouse.enumtype.WarehouseTypeEnum;
import com.pelsalix.ddmb.helps.MyNavigation;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 首页-仓库目录
 */
public class WarehouseDirectoryFragment extends BaseFragment {
    @Override
    public int layoutId() {
        return R.layout.fragment_warehouse_directory;
    }

    private List<Warehouse> mList;
    private WarehsDictAdapter mAdapter;
    private View titleView;
    private MyNavigation myNavigation;

    @Override
    public void initTitleBar() {
        // The title view is inflated once and reused, so its click listeners and the injected
        // mTvHangText are set up only on the first call.
        if (titleView == null) {
            createTitle();
        }
        base.diyTitleView(titleView);
    }

    @ViewInject(R.id.tv_hang_text)
    private TextView mTvHangText;

    private void createTitle() {
        titleView = base.inflate(R.layout.title_warehouse_directory);
        // Fills the @ViewInject field mTvHangText from the title view, not from the fragment's
        // content view.
        ViewUtils.inject(this, titleView);
        titleView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops one back-stack entry and shows the host's bottom bar again.
                base.popBackStarck(1);
                base.getRootBottomLl().setVisibility(View.VISIBLE);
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

    @Bind(R.id.share_et_search_box)
    ClearEditText mShareEtSearchBox;

    private void initListener() {
        // The search box triggers a new keyword search; the scroll and refresh listeners drive
        // load-more and reload.
        ViewUtil.addSearchForTv(mShareEtSearchBox, new ViewUtil.SearchHelper() {
            @Override
            public void toSearch(String content) {
                searchByKeyword(content);
            }
        });
        mListView.setOnScrollListener(mOnScrollListener);
        mRefresh.setOnRefreshListener(mRefreshListener);
    }

    /**
     * 按关键字搜索
     */
    private void searchByKeyword(String keyword) {
        // The keyword is kept, so later refreshes and load-mores stay inside this search, and the
        // offset returns to the first page.
        mKeyWord = keyword;
        mStart = 0;
        initLoadingData(0, 10, mKeyWord);
    }


    public int mStart = 0;

    private String mKeyWord = "";

    /**
     * 下拉刷新
     */
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {

            mStart = 0;
            initLoadingData(mStart, 10, mKeyWord);
        }
    };
    private static final String TAG = "MyPartnerFragment";
    /**
     * 上拉加载
     */
    AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            // Fires only when scrolling stops with the last row visible. For example, with 10 rows
            // and last visible position 9, the next page at offset 10 is requested.
            if (scrollState == SCROLL_STATE_IDLE && mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                loadingData();
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            Log.d(TAG, "onScroll: " + firstVisibleItem + "===" + visibleItemCount + "===" + totalItemCount);
        }
    };

    public void loadingData() {
        // Advances by the page size of 10 before the request; getError moves it back if this page
        // fails.
        mStart += 10;
        initLoadingData(mStart, 10, mKeyWord);
    }

    private HttpHandler<String> mStringHttpHandler;

    /**
     * Every request handle started for this view, cancelled together in onDestroyView.
     */
    private final List<HttpHandler<String>> mHandlers = new ArrayList<>();

    private void initLoadingData(final int start, int limit, String keyword) {

        // Index 0 of mListTypeName is the empty string, so mTypeIndex 0 sends an empty
        // warehouseType.
        String[] params = {"warehouseType", mListTypeName.get(mTypeIndex),
                "keyWord", keyword,
                "start", start + "",
                "limit", limit + ""};
        mStringHttpHandler = NetUtil.get(URL.WAREHOUST_LIST, new ZnybHttpCallBack<GridDataModel<Warehouse>>(false) {
                    @Override
                    protected void getResult(GridDataModel<Warehouse> t) {
                        mPbReques.setVisibility(View.GONE);
                        // Uses the start this request was made with, not the current mStart, so a
                        // first-page reply replaces the list and any other page appends.
                        if (start == 0) {
                            mList.clear();
                        }
                        mList.addAll(t.getRows());
                        mAdapter.notifyDataSetChanged();
                        mRefresh.setRefreshing(false);
                    }

                    @Override
                    protected void getError(String msg) {
                        UIUtils.showToast(msg);
                        mPbReques.setVisibility(View.GONE);
                        mRefresh.setRefreshing(false);
                        // Rolls the offset back only if this failed request is still the newest
                        // page. For example, a failed load at 20 sets mStart to 10, so the next
                        // scroll to the end asks for 20 again.
                        if (start > 0 && start == mStart) {
                            mStart -= 10;
                        }
                    }
                },
                params);
        // Kept so onDestroyView can cancel it; mStringHttpHandler only holds the latest one.
        mHandlers.add(mStringHttpHandler);
    }

    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @Bind(R.id.listview)
    ListView mListView;
    @Bind(R.id.pb_reques)
    ProgressBar mPbReques;

    private void initView() {
        mList = new ArrayList<>();
        mAdapter = new WarehsDictAdapter(base, mList);
        mListView.setAdapter(mAdapter);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
    }


    public void searchLocation(String province, String area) {
        // Created lazily on first use and reused for later searches.
        if (myNavigation == null) {
            myNavigation = new MyNavigation(base);
        }
        myNavigation.navigation(province, area);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0 is handled, with a toast based on the first grant result.
        switch (requestCode) {
            case 0: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    UIUtils.showToast("添加权限成功");
                } else {
                    UIUtils.showToast("未添加权限");
                }
                break;
            }
            default:
                break;
        }
    }

    private List<String> mListType;
    private List<String> mListTypeName;

    private void initData() {
        // Two lists built in step. mListType holds the tag labels shown in the popup, and
        // mListTypeName holds the enum names sent to the server, shifted by one because of the
        // leading empty entry. For example, enum values A and B give labels for A and B, and names
        // "", "A", "B".
        mListType = new ArrayList<>();
        mListTypeName = new ArrayList<>();
        mListTypeName.add("");
        WarehouseTypeEnum[] types = WarehouseTypeEnum.values();
        for (WarehouseTypeEnum warehouseTypeEnum : types) {
            // These two types get fixed labels; every other type uses its enum label.
            if (warehouseTypeEnum == WarehouseTypeEnum.ALREADY_AUDIT) {
                mListType.add("会员库");
                mListTypeName.add(warehouseTypeEnum.name());
            } else if (warehouseTypeEnum == WarehouseTypeEnum.ALREADY_BIND) {
                mListType.add("绑定库");
                mListTypeName.add(warehouseTypeEnum.name());
            } else {
                mListType.add(warehouseTypeEnum.getLabel());
                mListTypeName.add(warehouseTypeEnum.name());
            }
        }
        // First load, with no keyword and mTypeIndex still 0.
        initLoadingData(0, 10, "");
    }


    private PopupWindow mPopupWindow;

    /**
     * 显示弹出窗体选择不同的搜索条件
     */
    private void showPopupWindow() {

        Drawable nav_up = getResources().getDrawable(R.drawable.icon_magnifying_glass);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // from its minimum size first.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        mTvHangText.setCompoundDrawables(null, null, nav_up, null);

        // The popup and its tag adapter are built only once; later calls just show the cached
        // window again.
        if (mPopupWindow == null) {

            View view = View.inflate(base, R.layout.item_my_partner, null);
            TagFlowLayout flowlayoutOrder = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_order);
            // The tag labels come from mListType, so tag position p matches mListTypeName at p +
            // 1.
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
                public void onClick(View arg0) {

                    Set<Integer> orderIndex = flowlayoutOrder.getSelectedList();

                    if (orderIndex != null) {
                        // A selected tag at position p maps to mTypeIndex p + 1; when the set
                        // holds several entries, the last one iterated stays.
                        for (Integer type : orderIndex) {
                            mTypeIndex = type + 1;
                        }
                        // No selection returns to index 0, the empty type.
                        if (orderIndex.size() == 0) {
                            mTypeIndex = 0;
                        }

                    } else {
                        mTypeIndex = 0;
                    }
                    // Choosing a type clears the keyword and reloads from the first page with the
                    // new filter.
                    mKeyWord = "";
                    mStart = 0;
                    initLoadingData(0, 10, mKeyWord);
                    mPopupWindow.dismiss();
                }
            });

            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Only resets the stored index and redraws the tags; no reload happens until
                    // confirm is pressed.
                    mTypeIndex = 0;
                    mFlowOrderAdapter.notifyDataChanged();
                }
            });
            mPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.getContentView().measure(0, 0);
            mPopupWindow.setContentView(view);
            // A background drawable together with outside-touchable lets a tap outside the window
            // close it.
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setFocusable(true);
        }

        mPopupWindow.showAsDropDown(mTvHangText);
        // Registered again on each show. On dismiss it puts the same magnifying-glass icon back on
        // mTvHangText.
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
     * 0 means the empty type entry; any other value is the selected tag position plus 1.
     */
    private int mTypeIndex = 0;

    class FlowOrderAdapter extends TagAdapter<String> {
        public FlowOrderAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // Each tag is a fresh TextView inflated from view_text_my and showing one label from
            // mListType.
            TextView tv = (TextView) View.inflate(base, R.layout.view_text_my, null);
            tv.setText(s);
            return tv;
        }

    }

    private FlowOrderAdapter mFlowOrderAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every list request started for this view.
        for (HttpHandler<String> handler : mHandlers) {
            handler.cancel();
        }
        // Cleared after cancelling, so the next view starts with an empty list and holds no
        // handlers from this one.
        mHandlers.clear();
        // Nulls the @Bind views. The load callbacks here use them without a null check.
        ButterKnife.unbind(this);
    }
}
