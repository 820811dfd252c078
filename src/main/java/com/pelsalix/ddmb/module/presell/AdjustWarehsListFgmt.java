/*
 * Shows a pageable, multi-select list of warehouse stock records fetched from the warehouse
 * receipt endpoint and, once every selected stock shares one warehouse name and business type,
 * opens the warehouse adjustment application screen for them. Data flows from requestData through
 * the HTTP callback into the list, whose rows are StockView instances built by AdjustWarehsHolder.
 * Refresh is triggered by pull-to-refresh, becoming visible again, an RxBus RefreshEvent or an
 * EventBus RefundNewEvent that supplies extra query parameters. StandardView lays out one stock
 * standard's details as label/value cells, two per line.
 */
package com.pelsalix.ddmb.module.presell;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.myview.mylistview.MyListView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockNum;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.enumtype.BusinessEnum;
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
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.helps.LoadingFragment;
import com.pelsalix.zn.utils.ViewCreator;
import com.pelsalix.zn.widget.LoadingView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Subscriptions are paired with lifecycle callbacks: EventBus registration in onCreate is undone
 * in onDestroy, as is the RxBus subscription made in viewStart.
 */
public class AdjustWarehsListFgmt extends LoadingFragment {

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private MyListView mlv;

    /**
     * Extra key/value query pairs taken from the last RefundNewEvent; requestData appends them
     * after its own parameters, and null means no extra filter.
     */
    private String[] mStrs;
    private Subscription mSub;

    /**
     * Backing list of the adapter; it stays null until createSuccedView runs, which load reports
     * as ERROR.
     */
    private List<Stock> stocks;
    private BaseAdapter mAdapter;

    @Override
    public LoadingView.LoadResult load() {
        // A null list means the view was never built, an empty one means the request returned no
        // rows, and anything else shows the list.
        return stocks == null ? LoadingView.LoadResult.ERROR :
                stocks.isEmpty() ? LoadingView.LoadResult.EMPTY : LoadingView.LoadResult.SUCCEED;
    }

    @Override
    public void viewStart() {
        // Kept in mSub so onDestroy can unsubscribe; only CHANGE_WAREHS_LIST events pop the back
        // stack to this fragment by its tag and then reload from the first page.
        mSub = RxBus.getDefault()
                .toObservable(RefreshEvent.class)
                .subscribe(new Action1<RefreshEvent>() {
                    @Override
                    public void call(RefreshEvent refreshEvent) {
                        if (refreshEvent.refreshView == RefreshViewEnum.CHANGE_WAREHS_LIST) {
                            base.backToTragetFragment(getTag());
                            onRefresh(mlv);
                        }
                    }
                });
        requestData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads whenever the fragment is shown again, so changes made on other screens
            // appear without a manual pull.
            onRefresh(mlv);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mStrs = null;
        EventBus.getDefault().unregister(this);
        if (!mSub.isUnsubscribed()) {
            mSub.unsubscribe();
        }
    }

    @Override
    public boolean disableAddFrament() {
        return true;
    }

    @Override
    public View createSuccedView() {
        stocks = new ArrayList<>();
        mlv = ViewCreator.myListView(base, null, this, null);
        // Multiple choice mode makes the ListView call setChecked on each row, and StockView
        // forwards that to its check box.
        mlv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mAdapter = new com.pelsalix.zn.base.BaseAdapter<Stock>(mlv, stocks) {
            @Override
            protected BaseHolder<Stock> getHolder() {
                return new AdjustWarehsHolder();
            }

            @Override
            public long getItemId(int position) {
                // The stock id serves as the row id, and hasStableIds lets checked state be
                // tracked by id across data changes.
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

        // The list is wrapped in a swipe layout whose pull gesture calls requestData; the wrapper,
        // not the list, is returned as the content view.
        mSwipeRefreshLayout = (SwipeRefreshLayout) new AddMylistviewToSwipeRefreshUtils() {
            @Override
            public void requestRefreshData() {
                AdjustWarehsListFgmt.this.requestData();
            }
        }.addMyListView(mlv);
        mlv.setAdapter(mAdapter);
        return mSwipeRefreshLayout;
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
                int count = mlv.getCheckedItemCount();
                if (count == 0) {
                    T.showShort("您还未选择货物");
                    return;
                }
                ArrayList<Stock> stocks = new ArrayList<>(count);
                SparseBooleanArray checkedItemPositions = mlv.getCheckedItemPositions();
                // The sparse array can also hold positions that were checked and then unchecked
                // with a false value, so only true entries are collected.
                for (int i = 0; i < checkedItemPositions.size(); i++) {
                    if (checkedItemPositions.valueAt(i)) {
                        // Checked positions are ListView positions, one higher than the adapter
                        // index: position 1 maps to the stock at index 0.
                        stocks.add((Stock) mAdapter.getItem(checkedItemPositions.keyAt(i) - 1));
                    }
                }
                // The apply screen opens only when the check finds no mismatch.
                if (!isAnySameWarehs(stocks)) {
                    AdjustWarehsApplyFgmt.create(base, stocks);
                }
                break;
        }
    }

    /**
     * Returns true to block the action: for an empty list, or when any stock's warehouse name or
     * business differs from the first stock's, showing a toast for the first mismatch. For
     * example, stocks in warehouses X, X, Y give one toast and true, and false comes back only
     * when all match.
     */
    private boolean isAnySameWarehs(List<Stock> stocks) {
        if (!ArrayUtils.isEmpty(stocks)) {
            Stock tagStock = stocks.get(0);
            String tagWarehsName = BoringUtil.warehsName(tagStock.getWarehouseName());
            BusinessEnum tagBusiness = tagStock.getBusiness();
            for (Stock stock : stocks) {
                if (!BoringUtil.warehsName(stock.getWarehouseName()).equals(tagWarehsName)) {
                    T.showShort(base, R.string.fp_toast_must_same_warehs);
                    return true;
                }
                if (stock.getBusiness() != tagBusiness) {
                    T.showShort(base, R.string.fp_toast_must_same_business);
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public void initTitleBar() {
    }

    @Override
    public void onRefresh(MyListView myListView) {
        super.onRefresh(myListView);
        requestData();
        // Choices are cleared because checked positions would otherwise point at rows of the newly
        // loaded data.
        mlv.clearChoices();
    }

    @Override
    public void onLoadMore(MyListView myListView) {
        super.onLoadMore(myListView);
        // Requests the page described by the list's current start and limit; the base class call
        // runs first.
        requestData();
    }

    @Subscribe
    public void onMessageEvent(RefundNewEvent event) {
        // A null array also clears the stored filter, but only a non-null one triggers an
        // immediate reload.
        mStrs = event.getStrs();
        if (mStrs != null) {
            // Resets paging to the first page so the filtered results replace the current ones.
            mlv.setStart(0);
            requestData();
        }
    }

    @Subscribe
    public void handleSomethingElse(RefundNewEvent event) {
    }

    private void requestData() {
        // Puts the loading view back into its unloaded state before the request; show() in the
        // callback then applies the result of load().
        loadingView.setmStatus(LoadingView.LoadResult.UNLOADED.getValue());
        // Alternating key/value strings: start and limit come from the list's paging state, and
        // the type is fixed to CHANGE_WAREHOUSE.
        String[] netParams = new String[]{
                "start", mlv.getStart() + "",
                "limit", mlv.getLimit() + "",
                "type", "CHANGE_WAREHOUSE",
        };
        if (mStrs != null) {
            netParams = ArrayUtils.mergeArray(new String[][]{netParams, mStrs});
        }
        NetUtil.get(URL.WAREHOUSE_RECEIPT, new ZnybHttpCallBack<GridDataModel<Stock>>(false) {

            @Override
            protected void getResult(GridDataModel<Stock> t) {
                // The grid model pushes the returned page into the list, after which the fragment
                // re-evaluates load() to choose between list, empty and error views.
                t.fillMlv(mlv);
                AdjustWarehsListFgmt.this.show();
            }

            @Override
            protected void onEnd() {
                super.onEnd();
                mlv.stopRefresh();
                mlv.stopLoadMore();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, netParams);
    }

    /**
     * Creates one StockView per row and rebinds it to the current Stock on each refresh.
     */
    class AdjustWarehsHolder extends BaseHolder<Stock> {

        @Override
        protected View initView() {
            return new StockView(AdjustWarehsListFgmt.this.getContext());
        }

        @Override
        public void refreshView() {
            Stock data = getData();
            StockView stockView = (StockView) getRootView();
            stockView.setData(data);
        }
    }

    /**
     * Implements Checkable so the ListView's multiple-choice state is stored in and read from the
     * row's check box.
     */
    static class StockView extends FrameLayout implements Checkable {

        @ViewInject(R.id.cb_protocal_no)
        private CheckBox protocalNoCb;
        @ViewInject(R.id.tv_receipt_no)
        private TextView receiptNoTv;
        @ViewInject(R.id.tv_listed)
        private TextView mListed;
        @ViewInject(R.id.category)
        private TextView mCategory;
        @ViewInject(R.id.tv_warehs)
        private TextView warehsTv;
        @ViewInject(R.id.ll_standards)
        private LinearLayout standardsLl;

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
            // The Boolean is unboxed, so a listing flag is expected on each stock.
            if (isListing) {
                mListed.setText("已挂牌");
            } else {
                mListed.setText("未挂牌");
            }
            mCategory.setText(stock.getProductCategory().getName());

            // Rows are reused by the adapter, so standard rows from an earlier stock are removed
            // before adding this stock's ones.
            standardsLl.removeAllViews();
            List<StockStandard> stockStandards = stock.getStockStandards();
            if (!ArrayUtils.isEmpty(stockStandards)) {
                for (int i = 0; i < stockStandards.size(); i++) {
                    // Each standard gets its index i, used for its numbered heading.
                    standardsLl.addView(new AdjustStandardListView(getContext(), i, stock, stockStandards.get(i), false));
                }
            }
        }
    }

    /**
     * Builds a details block for one stock standard: a numbered heading, a full-width stock number
     * line, and label/value cells laid out two per line.
     */
    public static class StandardView extends FrameLayout {


        @ViewInject(R.id.tv_serial)
        private TextView serialTv;
        @ViewInject(R.id.ll_infos)
        private ViewGroup infosVg;


        /**
         * Standard properties are added before stock properties, so findThick4Properties returns a
         * standard's value over a stock value of the same name.
         */
        private List<StockProperty> stockProperties = new ArrayList<>();
        /**
         * Line currently being filled by addInfo; null until the first cell is added.
         */
        private LinearLayout curLine = null;
        private int poz;
        private Stock stock;
        private StockStandard stockStandard;
        private boolean isInnerTransfer;
        private BigDecimal limitNum;
        private String unitName;

        public StandardView(Context context, int poz, Stock stock, StockStandard stockStandard) {
            this(context, false, poz, stock, stockStandard);
        }

        public StandardView(Context context, boolean isInnerTransfer, int poz, Stock stock, StockStandard stockStandard) {
            super(context);
            this.poz = poz;
            this.stock = stock;
            this.stockStandard = stockStandard;
            this.isInnerTransfer = isInnerTransfer;
            View view = LayoutInflater.from(getContext()).inflate(R.layout.holder_adjust_warehs_standard_item, this);
            ViewUtils.inject(this, view);
            if (!ArrayUtils.isEmpty(stockStandard.getStockProperties())) {
                stockProperties.addAll(stockStandard.getStockProperties());
            }
            if (!ArrayUtils.isEmpty(stock.getStockProperties())) {
                stockProperties.addAll(stock.getStockProperties());
            }
            init();
        }

        private void init() {
            // Increments the zero-based index so position 0 is shown as spec number 1.
            serialTv.setText("规格" + StringUtils.arabic2Chinese(++poz));

            // Must run before the presell total line below, since it sets limitNum and unitName.
            findNumAndUnit(stockStandard.getPresellNums());

            TextView tv = new TextView(getContext());
            blackText(tv, "货物编号：", stockStandard.getStockNo());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = UIUtils.dip2px(3.0F);
            tv.setLayoutParams(layoutParams);
            infosVg.addView(tv);

            addInfo("产品名称：", stock.getProductName());
            addInfo("规格：", stockStandard.getProductStandard().getName());
            StockNum convetNum = stockStandard.getConvetNum();
            if (convetNum != null) {
                addInfo("包装规格：", Arith.fForNum(convetNum.getNum()) + convetNum.getUnit());
            }
            // An absent property yields an empty string, which addInfo skips, so no cell appears.
            String thick = findThick4Properties("实际均厚");
            addInfo("实际厚度：", thick);
            String level = findThick4Properties("等级");
            addInfo("等级：", level);
            // If no presell entry is split, limitNum and unitName stay null, and the line is not
            // added.
            if (limitNum != null)
                addInfo("总预售数量：", Arith.fForNum(limitNum) + unitName);
            StockNum mainTradeNum = stockStandard.getMainTradeNum();
            addInfo("折算总数量：", Arith.fForNum(mainTradeNum.getNum()) + mainTradeNum.getUnit());
            addInfo("仓位号：", stockStandard.getStorageId());
            addInfo("垛位号：", stockStandard.getStackId());
        }


        /**
         * Skips empty values; a new line starts when there is none yet or the current one holds
         * two cells. Five non-empty values give three lines, the last holding a single left cell.
         */
        private void addInfo(String name, String value) {
            if (!TextUtils.isEmpty(value)) {
                if (curLine == null || curLine.getChildCount() == 2) {
                    curLine = newLine();
                    infosVg.addView(curLine);
                }
                TextView tv = new TextView(getContext());
                blackText(tv, name, value);
                if (curLine.getChildCount() == 1) {
                    // The second cell on a line is right-aligned, so the pair hugs both edges.
                    tv.setGravity(Gravity.RIGHT);
                }
                // Zero width with weight 1 against the line's weight sum of 2 gives each cell half
                // the line; height is fixed at 15dp.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(0.0F), UIUtils.dip2px(15.0F), 1.0F);
                layoutParams.bottomMargin = UIUtils.dip2px(3.0F);
                curLine.addView(tv, layoutParams);
            }
        }

        private LinearLayout newLine() {
            LinearLayout ll = new LinearLayout(getContext());
            ll.setWeightSum(2);
            return ll;
        }

        private void blackText(TextView tv, String pref, String end) {
            // The label keeps the default text color and the value is appended highlighted in
            // black, both at the 12 text size dimension in pixels.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize12));
            tv.setText(pref);
            tv.append(StringUtils.getHighLightText(end, UIUtils.getColor(android.R.color.black)));
        }

        private String findThick4Properties(String name) {
            for (StockProperty property : stockProperties) {
                if (name.equals(property.getName())) {
                    return property.getValue();
                }
            }
            return "";
        }

        /**
         * Takes number and unit from the first entry marked as split and stops; a null or empty
         * list leaves both fields null.
         */
        private void findNumAndUnit(List<StockNum> stockNums) {
            if (stockNums != null) {
                for (StockNum stockNum : stockNums) {
                    if (stockNum.getIsSplit()) {
                        limitNum = stockNum.getNum();
                        unitName = stockNum.getUnit();
                        return;
                    }
                }
            }
        }
    }

}
