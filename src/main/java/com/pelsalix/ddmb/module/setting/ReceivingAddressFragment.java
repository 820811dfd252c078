/*
 * Shows the user's delivery addresses as a paged list of 10 rows per request. The shared offset
 * mStart drives paging: refresh paths reset it to 0, load-more adds 10, and initLoadingData sends
 * it with the request. The list, adapter and item listener are set up in initContent. Views are
 * bound in onCreateView and unbound in onDestroyView, while EventBus registration spans onCreate
 * to onDestroy. A RefundNewEvent reloads the first page. With the "receivingaddress" argument set,
 * tapping a row returns that address to the target fragment and navigates back to it.
 */
package com.pelsalix.ddmb.module.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.ReceivingAddressAdapter;
import com.pelsalix.ddmb.bean.DeliveryAddress;
import com.pelsalix.ddmb.events.RefundNewEvent;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.view.mlistview.MListView;
import com.pelsalix.zn.constants.URL;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 收货地址管理
 */

public class ReceivingAddressFragment extends BaseFragment {
    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @Bind(R.id.tv_visibility)
    LinearLayout mTvLoadingNull;
    @Bind(R.id.listView)
    MListView listView;
    private ReceivingAddressAdapter mAdapter;
    private List<DeliveryAddress> mList;
    @Bind(R.id.btn)
    Button btn;

    /**
     * Offset of the page being requested; e.g. two load-mores after a refresh make it 20.
     */
    public int mStart = 0;
    /**
     * Swipe-to-refresh always restarts from the first page.
     */
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            requestData();
        }
    };
    public static int RECEIVINGADDRESS = 22;
    /**
     * Acts only in selection mode with a target fragment set; otherwise a tap does nothing. The
     * row is looked up in mList by position, delivered straight to the target's onActivityResult
     * under extra "RECEIVINGADDRESS" with the target's request code, and then the target is
     * returned to by its tag.
     */
    AdapterView.OnItemClickListener mOnItemClickListener=new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(receivingaddress){
                Fragment targetFragment=getTargetFragment();
                if(targetFragment!=null){
                    DeliveryAddress deliveryAddress=   mList.get(position);
                    Intent data = new Intent();
                    data.putExtra("RECEIVINGADDRESS", deliveryAddress);
                    targetFragment.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                    base.backToTragetFragment(targetFragment.getTag());
                }
               }
           }
        };
    /**
     * Read from arguments in initView; false when the key is missing.
     */
    private boolean receivingaddress;

    @Override
    public int layoutId() {
        return R.layout.fragment_receiving_address;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("收货地址管理"));
    }

    @Override
    public void initContent() {
        // initView must run first because the load callback fills mList and the adapter it
        // creates.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle.
        receivingaddress=getArguments().getBoolean("receivingaddress",false);
        mList = new ArrayList<>();
        mAdapter = new ReceivingAddressAdapter(base, mList);
        listView.setAdapter(mAdapter);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
    }

    private void initData() {
        initLoadingData();
    }

    private void initListener() {
        mRefresh.setOnRefreshListener(mRefreshListener);
        listView.setListViewListener(new MListView.IListViewListener() {
            @Override
            public void onRefresh() {
                requestData();
            }

            @Override
            public void onLoadMore() {
                // The step of 10 matches the "limit" sent with each request.
                mStart += 10;
                initLoadingData();
            }
        });
        listView.setOnItemClickListener(mOnItemClickListener);
    }

    private void requestData() {
        mStart = 0;
        initLoadingData();
    }

    /**
     * With 13 stored addresses, start 0 returns 10 rows, start 10 returns 3 rows (still marked as
     * having a next page), and start 20 returns 0 rows, which marks the end.
     */
    private void initLoadingData() {
        NetUtil.get(URL.COUNT_DELIVERY_ADDRESS_INFO, new ZnybHttpCallBack<GridDataModel<DeliveryAddress>>(false) {
            @Override
            protected void getResult(GridDataModel<DeliveryAddress> jrAddressGridDataModel) {
                // The response can arrive after onDestroyView has nulled the bound views; the
                // update is then skipped.
                if (mTvLoadingNull == null) {
                    return;
                }
                mTvLoadingNull.setVisibility(View.GONE);
                // A first-page load replaces the list; an empty first page shows the empty-state
                // view and marks no further data.
                if (mStart == 0) {
                    mList.clear();
                    if (jrAddressGridDataModel.getRows().size() == 0) {
                        mTvLoadingNull.setVisibility(View.VISIBLE);
                        stopRefreshOrLoadMore(false);
                    }
                }
                if (jrAddressGridDataModel.getRows().size() != 0) {
                    mList.addAll(jrAddressGridDataModel.getRows());
                    stopRefreshOrLoadMore(true);
                }

                // An empty page after the first marks the end of paging.
                if (mStart != 0 && jrAddressGridDataModel.getRows().size() == 0) {
                    stopRefreshOrLoadMore(false);
                }
                mRefresh.setRefreshing(false);
            }

            @Override
            protected void getError(String out) {
                // Shows the server message and stops the list indicators if views are still bound.
                UIUtils.showToast(out);
                if (listView != null) {
                    stopRefreshOrLoadMore(false);
                }
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // onEnd also clears the swipe indicator, null-checked for the same destroyed-view
                // case.
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
            }
        }, "start", "" + mStart, "limit", "10");
    }

    /**
     * Every list change in the load callback is followed by a call here, which is the only place
     * the adapter is notified of data changes.
     */
    protected void stopRefreshOrLoadMore(boolean hasNextPage) {
        //设置是否有加载更多数据
        if (hasNextPage) {
            listView.hasNoData(false);
        } else {
            listView.hasNoData(true);
        }
        //停止刷新，加载更多
        listView.stopRefresh();
        listView.stopLoadMore();
        //根据返回数据显示或隐藏ListView显示加载项，如没有数据就隐藏加载更多View
        List<DeliveryAddress> hrGoodGridDataModels =  getDataList();
        // mList is created in initView, so the empty-list branch applies only before that.
        if (hrGoodGridDataModels != null) {
            listView.checkListViewFooterVisiable(hrGoodGridDataModels, 6);
        } else {
            listView.checkListViewFooterVisiable(new ArrayList<>(), 6);
        }
        mAdapter.notifyDataSetChanged();
    }

    public List<DeliveryAddress> getDataList() {
        return   mList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life, so events can arrive while the view is
        // destroyed; the load callback's null checks cover that.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageEvent(RefundNewEvent event) {
        // A RefundNewEvent reloads from offset 0, discarding any pages loaded so far.
        requestData();
    }

    @Subscribe
    public void handleSomethingElse(RefundNewEvent event) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds @Bind fields and the button click to the root inflated by the base class.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields that the async callbacks check.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // The add button opens AmendReceivingAddressFragment.
                AmendReceivingAddressFragment.create(base,false,null);
                break;
        }
    }
}
