/*
 * Lists the user's orders with role sell, ten per page, in a list that supports pull-to-refresh
 * and load-more. mStart holds the paging offset: the swipe refresh and the list's own refresh
 * reset it to 0, load-more adds 10, and each request carries it as start. Pairs taken from a
 * RefundNewEvent stay in mStrs and are appended to every later request. A response at offset 0
 * replaces the rows and any other offset appends them, after which stopRefreshOrLoadMore updates
 * the list's states. Row taps open the order detail, and the jump button goes back to the home
 * screen.
 */
package com.pelsalix.ddmb.module.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.OrderListNewAdapter;
import com.pelsalix.ddmb.beans.trade.Trade;
import com.pelsalix.ddmb.events.RefundNewEvent;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.homes.HomeFragment;
import com.pelsalix.ddmb.module.trade.OrderDetailFragment;
import com.pelsalix.ddmb.view.mlistview.MListView;
import com.pelsalix.zn.constants.URL;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderSellListFragment extends BaseFragment {
    @ViewInject(R.id.listView)
    private MListView listView;
    @ViewInject(R.id.pb_reques)
    private ProgressBar mProgressBar;
    @ViewInject(R.id.tv_hang_text)
    private TextView mTvHangText;
    @ViewInject(R.id.tv_loading_null)
    private LinearLayout mTvLoadingNull;
    @ViewInject(R.id.refresh)
    private SwipeRefreshLayout mRefresh;
    @ViewInject(R.id.but_jump)
    private Button mButJump;
    /**
     * Start offset of the requested page, stepping 0, 10, 20 as more pages load.
     */
    public int mStart = 0;
    private OrderListNewAdapter mAdapter;
    private List<Trade> mList;
    /**
     * Query pairs from the most recent RefundNewEvent, or null for none; reset in onDestroy.
     */
    private String[] mStrs;

    @Override
    public int layoutId() {
        return R.layout.fragment_order_procurement_list;
    }

    @Override
    public boolean disableAddFrament() {
        return true;
    }

    @Override
    public void initTitleBar() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so events stop reaching this instance after it
        // is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mStrs = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initContent() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mList = new ArrayList<>();
        mAdapter = new OrderListNewAdapter(base, mList);
        listView.setAdapter(mAdapter);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
    }

    private void initData() {
        initLoadingData();
    }

    private void initListener() {
        mRefresh.setOnRefreshListener(mRefreshListener);
        listView.setOnItemClickListener(mOnItemClickListener);
        listView.setListViewListener(new MListView.IListViewListener() {

            @Override
            public void onRefresh() {
                mStart = 0;
                initLoadingData();
            }

            @Override
            public void onLoadMore() {
                // Adds the request's page size, so three load-mores from the start ask for offsets
                // 10, 20 and 30.
                mStart += 10;
                initLoadingData();
            }
        });

        mButJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes one back-stack entry, makes the bottom bar visible and selects pager
                // index 1 on the home fragment.
                base.popBackStarck(1);
                HomeFragment homeFragment = (HomeFragment) base.findFragmentByName(HomeFragment.class.getSimpleName());
                base.getRootBottomLl().setVisibility(View.VISIBLE);
                homeFragment.setWhichBuyPlankPager(1, "");
            }
        });

    }

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.d(ImageLoader.TAG, "getView: ====" + position);
            // Takes the trade at the tapped position from mList and opens its detail with the id
            // as a string.
            long presellID = mList.get(position).getId();
            Log.d(ImageLoader.TAG, "onItemClick: ================" + presellID);
            OrderDetailFragment.create(base, "" + presellID, true);
        }
    };

    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mStart = 0;
            initLoadingData();
        }
    };

    @Subscribe
    public void onMessageEvent(RefundNewEvent event) {
        // A null array drops the stored pairs and does not reload; a non-null one replaces them
        // and restarts from offset 0.
        mStrs = event.getStrs();
        if (mStrs != null) {
            mStart = 0;
            initLoadingData();
        }
    }

    @Subscribe
    public void handleSomethingElse(RefundNewEvent event) {
    }

    private void initLoadingData() {
        // Capturing the offset here keeps the response tied to the page it requested, even if
        // mStart changes before it arrives.
        final int start = mStart;

        // Names and values alternate: with mStart 10 the array holds role sell, start 10, limit
        // 10, with any mStrs pairs appended by mergeArray.
        String[] ss = {"role", "sell", "start", (mStart + ""), "limit", "10"};
        if (mStrs != null) {
            ss = ArrayUtils.mergeArray(new String[][]{ss, mStrs});
        }

        NetUtil.get(URL.ORDER_LIST, new ZnybHttpCallBack<GridDataModel<Trade>>(false) {
            @Override
            protected void getResult(GridDataModel<Trade> t) {
                // Stops here when the injected empty-state view is null, so no view is updated.
                if (mTvLoadingNull == null)
                    return;
                mProgressBar.setVisibility(View.GONE);
                mTvLoadingNull.setVisibility(View.GONE);
                // At offset 0 the rows are replaced and the empty-state view appears if none came
                // back; at other offsets rows are appended.
                if (start == 0) {
                    mList.clear();
                    if (t.getRows().size() == 0) {
                        mTvLoadingNull.setVisibility(View.VISIBLE);
                        stopRefreshOrLoadMore(false);
                    }
                }
                mList.addAll(t.getRows());
                stopRefreshOrLoadMore(true);
                // When a later page returns no rows, this runs after the true call, so the list
                // ends up marked as having no more data.
                if (start != 0 && t.getRows().size() == 0) {
                    stopRefreshOrLoadMore(false);
                }
                mRefresh.setRefreshing(false);
            }

            @Override
            protected void getError(String msg) {
                super.getError(msg);
                stopRefreshOrLoadMore(false);
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // Ends the swipe spinner after the request finishes, guarded against a null
                // injected view.
                if (mRefresh != null) {
                    mRefresh.setRefreshing(false);
                }
            }

        }, ss);
    }

    //刷新加载状态
    protected void stopRefreshOrLoadMore(boolean hasNextPage) {

        // hasNoData receives the inverse of hasNextPage.
        if (hasNextPage) {
            listView.hasNoData(false);
        } else {
            listView.hasNoData(true);
        }

        // 控制刷新和loading的状态
        listView.stopRefresh();
        listView.stopLoadMore();

        // 检查ListView的页脚是否显示
        List<Trade> dataList = getDataList();
        // Substitutes an empty list when getDataList returns null, so the footer check always gets
        // a list.
        if (dataList != null) {
            listView.checkListViewFooterVisiable(dataList, 6);
        } else {
            listView.checkListViewFooterVisiable(new ArrayList(), 6);
        }
        mAdapter.notifyDataSetChanged();
    }

    public List<Trade> getDataList() {
        return mList;
    }
}
