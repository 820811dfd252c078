/*
 * Shows the user's delivery addresses as a list loaded from the server ten rows at a time, where a
 * refresh resets the offset to 0 and load-more advances it by 10. Every response is written into
 * one shared list that backs the adapter: page 0 clears it first, later pages append, and an empty
 * first page shows the empty-state layout. Tapping a row hands that address to the target fragment
 * through onActivityResult and returns to it. A title-bar action opens the address management
 * screen. Views are bound in onCreateView and unbound in onDestroyView, which is why the network
 * callbacks check them for null.
 */
package com.pelsalix.ddmb.module.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.adapters.SelectReceivingAddressAdapter;
import com.pelsalix.ddmb.bean.DeliveryAddress;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.mlistview.MListView;
import com.pelsalix.zn.constants.URL;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择收货地址界面
 */
public class SelectReceivingAddressFragment extends BaseFragment {

    @Bind(R.id.listView)
    MListView listView;

    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    private SelectReceivingAddressAdapter mAdapter;

    @Bind(R.id.tv_visibility)
    LinearLayout mTvVisibility;

    private List<DeliveryAddress> mList;

    /**
     * Row offset sent as "start"; 0 marks the first page. The callback reads the current value
     * when the response arrives, not the value the request was sent with.
     */
    public int mStart = 0;

    private View titleRView;

    public static int RECEIVINGADDRESS = 22;

    @Override
    public int layoutId() {
        return R.layout.fragment_select_receiving_address;
    }

    @Override
    public void initTitleBar() {
        // Built once and kept, so later calls to initTitleBar reuse the same view instead of
        // creating a new one.
        if (titleRView == null) {
            titleRView = createTitleRView();
        }
        ((ZnybActivity) base).integrityBVBTitle(textTitleTb("收货地址"), titleRView);
    }

    private View createTitleRView() {
        TextView tv = new TextView(base);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        tv.setLayoutParams(lp);
        tv.setText("管理");
        tv.setGravity(Gravity.CENTER);
        // COMPLEX_UNIT_PX applies the dimension as raw pixels, with no further scaling.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize14));
        tv.setTextColor(UIUtils.getColor(android.R.color.white));
        tv.setPadding(0, 0, UIUtils.dip2px(12.0F), 0);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bf = new Bundle();
                bf.putBoolean("receivingaddress", false);
                setUpFragment(new ReceivingAddressFragment(), bf);
            }
        });
        return tv;
    }

    @Override
    public void initContent() {
        // initView must run first, because it creates mList and the adapter that the response
        // callback fills.
        initView();
        initData();
        initListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from page 0 each time the fragment is shown again, for example after returning
        // from the management screen.
        if (!hidden) {
            requestData();
        }
    }

    /**
     * 初始化UI
     */
    private void initView() {
        mList = new ArrayList<>();
        mAdapter = new SelectReceivingAddressAdapter(base, mList);
        listView.setAdapter(mAdapter);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
    }

    /**
     * 加载数据
     */
    private void initData() {
        initLoadingData();
    }

    /**
     * 监听事件
     */
    private void initListener() {
        mRefresh.setOnRefreshListener(mRefreshListener);

        listView.setListViewListener(new MListView.IListViewListener() {
            @Override
            public void onRefresh() {
                requestData();
            }

            @Override
            public void onLoadMore() {
                // Advances before the request, so after the first page the offset goes from 0 to
                // 10 and rows 10 to 19 are asked for.
                mStart += 10;
                initLoadingData();
            }
        });

        listView.setOnItemClickListener(mOnItemClickListener);
    }

    /**
     * 刷新数据
     */
    private void requestData() {
        mStart = 0;
        initLoadingData();
    }

    /**
     * 请求数据
     */
    private void initLoadingData() {
        NetUtil.get(URL.COUNT_DELIVERY_ADDRESS_INFO, new ZnybHttpCallBack<GridDataModel<DeliveryAddress>>(false) {
            @Override
            protected void getResult(GridDataModel<DeliveryAddress> t) {
                // A response can arrive after onDestroyView has unbound the views; this check then
                // skips all list updates.
                if (mTvVisibility != null) {
                    mTvVisibility.setVisibility(View.GONE);
                    // Trace for a first page of 0 rows: the list is cleared, the empty view is
                    // shown and the list is marked as having no more data. For 10 rows: the list
                    // is cleared, the rows are added and it is marked as having a next page. Any
                    // non-empty page counts as having a next page, even one with fewer than 10
                    // rows.
                    if (mStart == 0) {
                        mList.clear();
                        if (t.getRows().size() == 0) {
                            mTvVisibility.setVisibility(View.VISIBLE);
                            stopRefreshOrLoadMore(false);
                        }
                    }
                    if (t.getRows().size() != 0) {
                        mList.addAll(t.getRows());
                        stopRefreshOrLoadMore(true);
                    }
                    // A later page that comes back empty ends load-more and marks the end of the
                    // list.
                    if (mStart != 0 && t.getRows().size() == 0) {
                        stopRefreshOrLoadMore(false);
                    }
                    mRefresh.setRefreshing(false);
                }
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
                // Uses listView as the sign that the views are still bound before touching the
                // list state.
                if (listView != null) {
                    stopRefreshOrLoadMore(false);
                }
            }

            @Override
            protected void onEnd() {
                // Also stops the swipe spinner when the request ends without reaching getResult.
                super.onEnd();
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
            }
        }, new String[]{"start", mStart + "", "limit", "10"});
    }

    /**
     * 停止刷新和加载更多
     */
    protected void stopRefreshOrLoadMore(boolean hasNextPage) {
        // The flag only switches the list's end-of-data state; stopRefresh and stopLoadMore below
        // run in both cases.
        if (hasNextPage) {
            // 有下一页
            listView.hasNoData(false);
        } else {
            listView.hasNoData(true);
        }
        // 刷新完毕
        listView.stopRefresh();
        // 加载更多完毕
        listView.stopLoadMore();

        // 检测数据集中数据Item的数量，如果满一屏，添加listviewFooterView
        List<DeliveryAddress> dataList = getDataList();
        if (dataList != null) {
            listView.checkListViewFooterVisiable(dataList, 6);
        } else {
            // 检测数据集中数据Item的数量，如果满一屏，添加listviewFooterView
            listView.checkListViewFooterVisiable(new ArrayList<>(), 6);
        }
        // The adapter was built around mList itself, so this notify is enough to show the rows
        // added or cleared above.
        mAdapter.notifyDataSetChanged();
    }

    public List<DeliveryAddress> getDataList() {
        return mList;
    }

    /**
     * 下拉刷新监听
     */
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            requestData();
        }
    };

    //列表 项 - > 点击事件
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // Acts only when this fragment was opened with a target fragment; otherwise tapping a
            // row does nothing.
            Fragment trageFragment = getTargetFragment();
            if (trageFragment != null) {
                DeliveryAddress deliveryAddress = mList.get(i);
                Intent intent = new Intent();
                intent.putExtra("RECEIVINGADDRESS", deliveryAddress);
                // Calls the target's onActivityResult directly, passing RESULT_OK and the address
                // under "RECEIVINGADDRESS", then pops back to the target by its tag.
                trageFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                base.backToTragetFragment(trageFragment.getTag());
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after super has inflated the layout, so the ids from layoutId can be found.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so any late network callback hits the null checks above.
        ButterKnife.unbind(this);
    }
}
