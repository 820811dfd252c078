/*
 * Lists stocks from the warehouse-receipt URL with type CATEGORY_TRANSFORM in a multi-choice
 * MyListView inside a SwipeRefreshLayout. The button passes the checked stocks to
 * InnerTransferApplyFgmt.create. requestData sends paging values taken from the list, adds any
 * extra name/value pairs received through an EventBus RefundNewEvent, and fills the list through
 * GridDataModel.fillMlv. A load starts on swipe, pull, load-more, the loading view's reload, or an
 * RxBus RefreshEvent aimed at this list. Each row is a Checkable StockView, so the list's checked
 * state drives the row's checkbox.
 */
package com.pelsalix.ddmb.module.presell;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.rx.RxBus;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.events.RefreshEvent;
import com.pelsalix.ddmb.events.RefreshViewEnum;
import com.pelsalix.ddmb.events.RefundNewEvent;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.utils.AddMylistviewToSwipeRefreshUtils;
import com.pelsalix.ddmb.view.AdjustStandardListView;
import com.pelsalix.zn.base.BaseAdapter;
import com.pelsalix.zn.base.BaseHolder;
import com.pelsalix.zn.beans.GridDataModel;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.LoadingFragment;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.functions.Action1;

/**
 * <Pre>
 * 内部调拨
 * </Pre>
 */

public class InnerTransferListFgmt extends LoadingFragment {

    /**
     * Multi-choice list whose start and limit drive paging and whose checked positions drive the
     * apply button.
     */
    private MyListView mlv;
    private BaseAdapter mAdapter;
    /**
     * Extra filter pairs from the last RefundNewEvent, merged into every request until onDestroy
     * clears them.
     */
    private String[] mStrs;
    /**
     * Backing list shared with mAdapter; it stays null until createSuccedView, and load reports
     * null as ERROR.
     */
    private List<Stock> stocks;
    // 主要负责刷新
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * RxBus subscription made in viewStart and released in onDestroy.
     */
    private Subscription mSub;

    @Override
    public LoadingView.LoadResult load() {
        // Maps list state to the loading view: null to ERROR, empty to EMPTY, anything else to
        // SUCCEED.
        return stocks == null ? LoadingView.LoadResult.ERROR :
                stocks.isEmpty() ? LoadingView.LoadResult.EMPTY : LoadingView.LoadResult.SUCCEED;
    }

    @Override
    public void viewStart() {
        // 调用RxBus注册订阅事件，实现刷新页面
        mSub = RxBus.getDefault().toObservable(RefreshEvent.class)
                .subscribe(new Action1<RefreshEvent>() {

                    @Override
                    public void call(RefreshEvent refreshEvent) {
                        // Only events aimed at INNER_TRANSFER_LIST trigger a refresh; all others
                        // are ignored.
                        if (refreshEvent.refreshView == RefreshViewEnum.INNER_TRANSFER_LIST) {
                            onRefresh(mlv);
                        }
                    }
                });
        requestData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the @Subscribe methods receive
        // events only between the two.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mStrs = null;
        EventBus.getDefault().unregister(this);
        // Checks the subscription first so one that has already ended is not unsubscribed again.
        if (!mSub.isUnsubscribed()) {
            mSub.unsubscribe();
        }
    }


    @Override
    public View createSuccedView() {
        stocks = new ArrayList<>();
        mlv = ViewCreator.myListView(base, null, this, null);
        // Multiple choice lets the list track several checked rows; StockView implementing
        // Checkable shows that state on each row.
        mlv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mAdapter = new BaseAdapter<Stock>(mlv, stocks) {
            @Override
            protected BaseHolder<Stock> getHolder() {
                return new AdjustWarehsHolder();
            }

            @Override
            public long getItemId(int position) {
                // Stock ids serve as item ids, and together with hasStableIds this lets the list
                // tie checked rows to ids rather than positions alone.
                return getItem(position).getId();
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                super.onItemClick(parent, view, position, id);
                L.d("点击" + position);
            }

            @Override
            public boolean hasStableIds() {
                return true;
            }

        };
        mlv.setAdapter(mAdapter);
        // Swipe refresh calls requestData directly, so unlike onRefresh it does not clear the
        // current choices.
        AddMylistviewToSwipeRefreshUtils mAddMylistviewToSwipeRefreshUtils = new AddMylistviewToSwipeRefreshUtils() {
            @Override
            public void requestRefreshData() {
                InnerTransferListFgmt.this.requestData();
            }
        };
        // The wrapping SwipeRefreshLayout becomes the success view; onEnd turns its spinner off.
        mSwipeRefreshLayout = (SwipeRefreshLayout) mAddMylistviewToSwipeRefreshUtils.addMyListView(mlv);
        return mSwipeRefreshLayout;

    }


    @Override
    public boolean disableAddFrament() {
        return true;
    }

    @Override
    public void reloading() {
        onRefresh(mlv);
    }

    @Override
    public int loadingLayoutId() {
        return R.id.fl_content;
    }

    @Override
    public int layoutId() {
        return R.layout.fgmt_adjust_warehs_list;
    }

    @OnClick({R.id.btn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                // With nothing checked a toast is shown; otherwise the checked stocks are gathered
                // in ascending position order.
                int count = mlv.getCheckedItemCount();
                if (count == 0) {
                    T.showShort("您还未选择货物");
                } else {
                    ArrayList<Stock> stocks = new ArrayList<>(count);
                    SparseBooleanArray checkedItemPositions = mlv.getCheckedItemPositions();
                    for (int i = 0; i < checkedItemPositions.size(); i++) {
                        // The array may keep false entries for rows that were unchecked, so only
                        // true values are taken.
                        if (checkedItemPositions.valueAt(i)) {
                            // Checked keys are list positions and the adapter index is one less;
                            // for example, key 1 maps to adapter item 0.
                            stocks.add((Stock) mAdapter.getItem(checkedItemPositions.keyAt(i) - 1));
                        }
                    }
                    InnerTransferApplyFgmt.create(base, stocks);
                    return;
                }
                break;
        }
    }

    @Override
    public void initTitleBar() {
    }


    @Override
    public void onRefresh(MyListView myListView) {
        super.onRefresh(myListView);
        requestData();
        // Drops old selections on reload so a checked position cannot carry over onto a different
        // stock.
        mlv.clearChoices();//清除选择
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        // Load more reuses requestData; the list's current start value decides which page is
        // fetched.
        requestData();
    }

    @Subscribe
    public void onMessageEvent(RefundNewEvent event) {
        // A null array keeps the previous filters and makes no request. Otherwise start is reset
        // to 0, so the filtered list loads from its first page.
        mStrs = event.getStrs();
        if (mStrs != null) {
            mlv.setStart(0);
            requestData();
        }
    }

    @Subscribe
    public void handleSomethingElse(RefundNewEvent event) {
    }

    private void requestData() {
        //显示等待动画
        loadingView.setmStatus(LoadingView.LoadResult.UNLOADED.getValue());
        // Parameters alternate name and value: start, limit, and the fixed type
        // CATEGORY_TRANSFORM.
        String[] netParams = new String[]{"start", "" + mlv.getStart(),
                "limit", "" + mlv.getLimit(), "type", "CATEGORY_TRANSFORM"};
        if (mStrs != null) {
            // Extra filter pairs are appended after the base pairs, keeping the name/value
            // alternation.
            netParams = ArrayUtils.mergeArray(new String[][]{netParams, mStrs});
        }
        NetUtil.get(URL.WAREHOUSE_RECEIPT, new ZnybHttpCallBack<GridDataModel<Stock>>(false) {
            @Override
            protected void getResult(GridDataModel<Stock> model) {
                // The page is filled into mlv, then the fragment's content is shown.
                model.fillMlv(mlv);
                InnerTransferListFgmt.this.show();
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                // The pull, load-more and swipe indicators are all stopped together here.
                mlv.stopRefresh();
                mlv.stopLoadMore();
                mSwipeRefreshLayout.setRefreshing(false);
            }

        }, netParams);
    }

    /**
     * Row for one stock; Checkable routes the list's checked state to the protocol-number
     * checkbox.
     */
    static class StockView extends FrameLayout implements Checkable {

        @ViewInject(R.id.cb_protocal_no)
        private CheckBox protocalNoCb;
        @ViewInject(R.id.tv_receipt_no)
        private TextView receiptNoTv;
        @ViewInject(R.id.tv_warehs)
        private TextView warehsTv;
        @ViewInject(R.id.category)
        private TextView mCategory;
        @ViewInject(R.id.ll_standards)
        private LinearLayout standardsLl;
        @ViewInject(R.id.tv_listed)
        private TextView mListed;

        public StockView(Context context) {
            super(context);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.holder_adjust_warehs, this);
            ViewUtils.inject(this, view);
        }

        @Override
        public void setChecked(boolean checked) {
            protocalNoCb.setChecked(checked);
        }

        @Override
        public boolean isChecked() {
            return protocalNoCb.isChecked();
        }

        @Override
        public void toggle() {
            protocalNoCb.toggle();
        }

        public void setData(Stock stock) {
            protocalNoCb.setText("协议编号：" + stock.getProtocolNo());
            receiptNoTv.setText("收货回执编号：" + stock.getDeliveryNo());
            warehsTv.setText(BoringUtil.warehsName(stock.getWarehouseName()));

            Boolean isListing = stock.getIsListing();
            // The listing flag chooses one of two status labels.
            if (isListing) {
                mListed.setText("已挂牌");
            } else {
                mListed.setText("未挂牌");
            }
            mCategory.setText(stock.getProductCategory().getName());
            // The standards container is cleared first, because a holder's view is rebound with
            // different stocks as rows are reused.
            standardsLl.removeAllViews();
            List<StockStandard> stockStandards = stock.getStockStandards();
            if (!ArrayUtils.isEmpty(stockStandards)) {
                //规格
                for (int i = 0; i < stockStandards.size(); i++) {
                    // Adds one AdjustStandardListView per standard, passing its index and the
                    // owning stock.
                    standardsLl.addView(new AdjustStandardListView(getContext(), i, stock, stockStandards.get(i), false));
                }
            }
        }
    }

    /**
     * Holder that creates one StockView per row and rebinds it to the holder's current Stock
     * whenever refreshView runs.
     */
    class AdjustWarehsHolder extends BaseHolder<Stock> {

        @Override
        protected View initView() {
            return new StockView(InnerTransferListFgmt.this.getContext());
        }

        @Override
        public void refreshView() {
            Stock data = getData();
            StockView stockView = (StockView) getRootView();
            stockView.setData(data);
        }


    }


}
