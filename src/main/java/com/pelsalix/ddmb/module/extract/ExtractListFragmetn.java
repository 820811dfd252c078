/*
 * Shows a list of stock standards for one warehouse and product category, fetched ten rows per
 * request. The first page loads on open, pull-to-refresh reloads it, and scrolling to the end
 * loads the next page. Rows come back through one network callback that keeps mList, IsChecked and
 * isOpen growing in step, and the adapter reads all three. Ticked rows drive the footer total, and
 * the three footer buttons group them by stock id before opening the outbound,
 * warehouse-adjustment or in-warehouse transfer screen. Calls must run in this order: create
 * stores the arguments, onCreateView binds the views, and initContent then reads the arguments,
 * builds the adapter, requests data and attaches listeners.
 */
package com.pelsalix.ddmb.module.extract;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.ExtractListAdapter;
import com.pelsalix.ddmb.bean.LoadingListBean;
import com.pelsalix.ddmb.bean.TakeStockBean;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.TakeStockStandardVO;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 提货清单
 */
public class ExtractListFragmetn extends BaseFragment {
    private static final String TAG = "ExtractListFragmetn";
    @Bind(R.id.tv_warehouse)
    TextView mTvWarehouse;
    @Bind(R.id.tv_product_category_name)
    TextView mTvProductCategoryName;
    @Bind(R.id.ll_head)
    LinearLayout mLlHead;
    @Bind(R.id.tv_selected)
    TextView mTvSelected;
    @Bind(R.id.but_outbound)
    Button mButOutbound;
    @Bind(R.id.but_warehouse)
    Button mButWarehouse;
    @Bind(R.id.but_converted)
    Button mButConverted;
    @Bind(R.id.ll_foot)
    LinearLayout mLlFoot;
    @Bind(R.id.listview)
    ListView mListView;
    @Bind(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @Bind(R.id.tv_loading_null)
    TextView mTvLoadingNull;
    @Bind(R.id.rl_content)
    RelativeLayout mRlContent;
    private View titleView;
    @ViewInject(R.id.tv_hang_text)
    private TextView mTvHangText;
    private PopupWindow mPopupWindow;

    /**
     * Row offset of the next request, moved in steps of 10: 0 for the first page, 10 after one
     * scroll load, 20 after two. 0 also tells the callback to replace the list rather than append.
     */
    public int mStart = 0;
    private TakeStockBean mTakeStock;
    private List<TakeStockStandardVO> mList;
    public List<StockStandard> mSelectedList;
    private ExtractListAdapter mAdapter;
    private boolean mIsTake;
    /**
     * IsChecked and isOpen hold one entry per row of mList, in the same order, and are handed to
     * the adapter at construction; every path that changes mList adds or clears them alongside.
     */
    public List<Boolean> IsChecked;
    public List<Boolean> isOpen;
    /**
     * Filled with the trimmed popup inputs on confirm and set back to empty by reset.
     */
    public String mCategoryName = "";
    public String mStandardName = "";
    public String mCargoNumber = "";
    public String mContractNumber = "";
    public String mAddTrim = "";
    public String mPositionNumber = "";
    public String mCribNumber = "";

    /**
     * Rebuilds the footer text whenever the adapter reports a change in ticks. Quantities are
     * summed with BigDecimal so fractional amounts do not drift. The unit shown is the one from
     * the last selected row: ticks of 2 and 3 give a total of 5 with that row's unit. With nothing
     * ticked, the total stays zero and the unit is empty.
     */
    ExtractListAdapter.onCheckNumListener mOnCheckNumListener = new ExtractListAdapter.onCheckNumListener() {
        @Override
        public void onMaterial() {
            // 重新计算选择数量
            List<StockStandard> selected = getSelected();
            BigDecimal num = BigDecimal.ZERO;
            String nuit = "";
            for (StockStandard stockStandard : selected) {
                num = num.add(stockStandard.getSplitNum().getNum());
                nuit = stockStandard.getSplitNum().getUnit();
            }
            mTvSelected.setText("已选中货物共计" + Arith.fForNum(num) + nuit);
        }
    };
    /**
     * Pull-to-refresh resets the footer and the offset so the callback clears the old rows and
     * selection before filling page one.
     */
    SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mTvSelected.setText("已选中货物共计0件");
            mStart = 0;
            requestData();
        }
    };
    AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Loads more only when scrolling stops with the last row on screen. Each such stop
            // adds 10 to mStart, whether or not the last page was full.
            if (scrollState == SCROLL_STATE_IDLE
                    && mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                loadingData();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            Log.d(TAG, "onScroll: " +
                    firstVisibleItem + "===" +
                    visibleItemCount + "===" +
                    totalItemCount);
        }
    };

    @Override
    public int layoutId() {
        return R.layout.fragment_extract_list;
    }

    @Override
    public void initTitleBar() {
        // The title view is built once and reused on later calls, so listeners and the injected
        // mTvHangText are not set up twice.
        if (titleView == null) {
            createTitle();
        }
        base.diyTitleView(titleView);
    }

    private void createTitle() {
        titleView = base.inflate(R.layout.title_extract_list);
        // Injects the annotated mTvHangText from the title layout. It is not in the fragment's own
        // layout, so the other binding does not reach it.
        ViewUtils.inject(this,titleView);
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

    private void showPopupWindow() {
        /**
         *显示popupWindow
         */
        Drawable nav_up = getResources().getDrawable(R.drawable.icon_magnifying_glass);
        // setCompoundDrawables uses the bounds as given, so they must be set to the drawable's
        // minimum size or the icon does not show.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        mTvHangText.setCompoundDrawables(null,null,nav_up,null); //设置按钮右边的图标

        // The popup is built once and reused, so its text fields keep what the user typed between
        // openings.
        if(mPopupWindow == null) {
            View view = View.inflate(base, R.layout.item_extract_request_list, null);
            final EditText categoryName = (EditText) view.findViewById(R.id.et_category_name);
            final EditText standardName = (EditText) view.findViewById(R.id.et_standard_name);
            final EditText cargoNumber = (EditText) view.findViewById(R.id.et_cargo_number);
            final EditText contractNumber = (EditText) view.findViewById(R.id.et_contract_number);
            final EditText addTime = (EditText) view.findViewById(R.id.et_add_time);
            final EditText positionNumber = (EditText) view.findViewById(R.id.et_position_number);
            final EditText cribNumber = (EditText) view.findViewById(R.id.et_crib_number);

            Button confirm = (Button) view.findViewById(R.id.wd_btn_confirm);
            Button reset = (Button) view.findViewById(R.id.but_reset);
            RelativeLayout disappear = (RelativeLayout)view.findViewById(R.id.rl_onclick);

            disappear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the trimmed inputs, then resets the offset and requests page one so
                    // the new results replace the old list instead of being appended.
                    mCategoryName = categoryName.getText().toString().trim();
                    mStandardName = standardName.getText().toString().trim();
                    mCargoNumber = cargoNumber.getText().toString().trim();
                    mContractNumber = contractNumber.getText().toString().trim();
                    mAddTrim = addTime.getText().toString().trim();
                    mPositionNumber = positionNumber.getText().toString().trim();
                    mCribNumber = cribNumber.getText().toString().trim();

                    mStart = 0;
                    requestData();
                    mPopupWindow.dismiss();
                }
            });

            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears both the visible fields and the stored values but sends no request;
                    // the list keeps its current rows until the next confirm or refresh.
                    categoryName.setText("");
                    standardName.setText("");
                    cargoNumber.setText("");
                    contractNumber.setText("");
                    addTime.setText("");
                    positionNumber.setText("");
                    cribNumber.setText("");

                    mCategoryName = "";
                    mStandardName = "";
                    mCargoNumber = "";
                    mContractNumber = "";
                    mAddTrim = "";
                    mPositionNumber = "";
                    mCribNumber = "";
                }
            });
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.getContentView().measure(0, 0);
            mPopupWindow.setContentView(view);
            mPopupWindow.setOutsideTouchable(true);
            // Together with outside-touchable, a background drawable lets a tap outside the popup
            // dismiss it.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setFocusable(true);
        }
        mPopupWindow.showAsDropDown(mTvHangText);
        // Restores the same right-hand icon whenever the popup closes, whether by outside tap, the
        // disappear area or confirm.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable nav_up = getResources().getDrawable(R.drawable.icon_magnifying_glass);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                mTvHangText.setCompoundDrawables(null,null,nav_up,null); //设置按钮右边的图标
            }
        });
    }

    @Override
    public void initContent() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // The keys "TakeStockBean" and "isTack" must match those written by create; without the
        // bean, the calls that follow have nothing to read.
        mTakeStock = (TakeStockBean) getArguments().getSerializable("TakeStockBean");
        mIsTake = getArguments().getBoolean("isTack", false);

        // The footer with its selection total and action buttons is shown only when mIsTake is
        // true.
        if (!mIsTake) {
            mLlFoot.setVisibility(View.GONE);
        }

        mTvWarehouse.setText(mTakeStock.getWarehouseName());
        mTvProductCategoryName.setText(mTakeStock.getProductCategoryName());

        mList = new ArrayList<>();
        mSelectedList = new ArrayList<>();
        IsChecked = new ArrayList<>();
        isOpen = new ArrayList<>();
        // The adapter must exist before initListener attaches the tick listener and before the
        // first response calls notifyDataSetChanged.
        mAdapter = new ExtractListAdapter(base, mList, IsChecked, isOpen, mIsTake);
        mListView.setAdapter(mAdapter);
        mRefresh.setColorSchemeColors(getResources().getColor(R.color.shineblue));
    }

    private void initData() {
        requestData();
    }

    private void initListener() {
        mListView.setOnScrollListener(mOnScrollListener);
        mRefresh.setOnRefreshListener(mRefreshListener);
        mAdapter.setOnCheckNumListener(mOnCheckNumListener);
    }

    public void loadingData() {
        mStart += 10;
        requestData();
    }

    private void requestData() {
        // Paging uses start and limit: with mStart at 20 the request asks for rows 20 to 29. The
        // popup filter values are not among these parameters.
        String[] params = new String[]{
                "isTake", mIsTake + "",
                "productCategoryId", mTakeStock.getProductCategoryId() + "",
                "warehouseId", mTakeStock.getWarehouseId() + "",
                "start", mStart + "",
                "limit", "10",
        };
        NetUtil.get(URL.FIND_TAKE_STOCK_STANDARD_INFO, new ZnybHttpCallBack<GridDataModel<TakeStockStandardVO>>(false) {
            @Override
            protected void getResult(GridDataModel<TakeStockStandardVO> t) {
                // The response can arrive after onDestroyView has unbound the views; the null
                // check stops the callback from touching them then.
                if (mTvLoadingNull == null) return;
                mTvLoadingNull.setVisibility(View.GONE);
                // A first-page response replaces everything, including the selection and the
                // per-row flags, and shows the empty text when no rows came back. Later pages only
                // append.
                if (mStart == 0) {
                    mList.clear();
                    mSelectedList.clear();
                    IsChecked.clear();
                    isOpen.clear();
                    if (t.getRows().size() == 0) {
                        mTvLoadingNull.setVisibility(View.VISIBLE);
                    }
                }
                if (t.getRows().size() != 0) {
                    mList.addAll(t.getRows());
                    /** 都设置为未选中的状态	 */
                    for (int i = 0; i < t.getRows().size(); i++) {
                        IsChecked.add(false);
                    }
                    /** 都设置为未打开的状态	 */
                    for (int i = 0; i < t.getRows().size(); i++) {
                        isOpen.add(false);
                    }

                    mAdapter.notifyDataSetChanged();
                    /** 改为false 隐藏	 */
                    for (int i = 0; i < t.getRows().size(); i++) {
                        isOpen.set(i, false);
                    }
                }
                mRefresh.setRefreshing(false);
            }

            @Override
            protected void getError(String msg) {
                // Rolls the offset back so the next scroll asks for the same page again: a failed
                // load at 30 leaves mStart at 20. At 0 it stays 0.
                if (mStart > 0) {
                    mStart -= 10;
                }
                if (mRefresh == null) return;
                mRefresh.setRefreshing(false);
            }
        }, params);
    }

    /**
     * 获取被选中货物
     */
    public List<StockStandard> getSelected() {
        // Rebuilds mSelectedList on each call from the adapter's mChecked, taking the row at the
        // same index in mList. mChecked must not be longer than mList, and callers receive this
        // shared list, which the next call clears again.
        mSelectedList.clear();
        for (int i = 0; i < mAdapter.mChecked.size(); i++) {
            if (mAdapter.mChecked.get(i)) {
                mSelectedList.add(mList.get(i).getStockStandard());
            }
        }
        return mSelectedList;
    }


    /**
     * Entry point for opening the screen: packs the flag and the bean under the keys initView
     * reads, then hands a new fragment to the activity.
     */
    public static void create(BaseActivity base, Boolean isTack, TakeStockBean takeStockBean) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isTack", isTack);
        bundle.putSerializable("TakeStockBean", takeStockBean);
        base.setUpFragment(new ExtractListFragmetn(), bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the root view that super.onCreateView inflates, so it runs after that call
        // and before any init method uses the fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Groups the selected standards by stock id, keeping the order in which each id first appears.
     * Selected rows with ids 5, 7, 5 give two Stock objects: id 5 holding two standards and id 7
     * holding one. No selection gives an empty list, which onClick treats as nothing chosen.
     */
    public List<Stock> getStocks() {
        List<StockStandard> selected = getSelected();
        List<Long> stockids = new ArrayList<>();
        List<Stock> stocks = new ArrayList<>();

        for (StockStandard stockStandard : selected) {
            Long stockId = stockStandard.getStockId();
            if (!stockids.contains(stockId))
                stockids.add(stockId);
        }

        for (Long lont : stockids) {
            Stock stock = new Stock();
            stock.setId(lont);
            List<StockStandard> stockStandards = new ArrayList<>();
            stock.setStockStandards(stockStandards);
            stocks.add(stock);
        }


        for (Stock stock : stocks) {
            long id = stock.getId();
            for (StockStandard stockStandard : selected) {
                Long stockId = stockStandard.getStockId();
                // Compares the unboxed ids by value, so equal ids match even when they are
                // distinct Long objects.
                if (stockId == id) {
                    List<StockStandard> stockStandards = stock.getStockStandards();
                    stockStandards.add(stockStandard);
                }
            }
        }
        return stocks;
    }

    @OnClick({R.id.but_outbound, R.id.but_warehouse, R.id.but_converted})
    public void onClick(View view) {
        // All three actions require at least one selected stock; otherwise a short message is
        // shown and no screen opens.
        switch (view.getId()) {
            case R.id.but_outbound://申请出库
                List<Stock> stocks = getStocks();
                if (stocks.size() == 0) {
                    T.showShort(base, "您还未选择货物");
                    break;
                }
                toConfirmFragmt(stocks);
                break;
            case R.id.but_warehouse://调整仓库
                List<Stock> stocks2 = getStocks();
                if (stocks2.size() == 0) {
                    T.showShort(base, "您还未选择货物");
                    break;
                }
                // The stocks are wrapped in a LoadingListBean so the list can travel in the bundle
                // as one Serializable under the key "stocks".
                Bundle bundle = new Bundle();
                LoadingListBean loadingListBean = new LoadingListBean();
                loadingListBean.setStocks(stocks2);
                bundle.putSerializable("stocks",loadingListBean);
                setUpFragment(new AdjustWarehsApplyFragment(), bundle);
                break;
            case R.id.but_converted://库内转标
                List<Stock> stocks3 = getStocks();
                if(stocks3.size() == 0){
                    T.showShort(base,"您还未选择货物");
                    break;
                }
                InnerTransferApplyFragment.create(base,stocks3);
                break;
        }
    }

    private void toConfirmFragmt(List<Stock> checkedStocks) {
        Bundle bundle = new Bundle();
        LoadingListBean lb = new LoadingListBean();
        lb.setStocks(checkedStocks);
        bundle.putSerializable("stocks", lb);
        setUpFragment(new CanOutStockFragment(), bundle);
    }

    private String idsFromStocks(List<Stock> checkedStocks) {
        // Joins the ids with commas and drops the trailing one: ids 3 and 4 give "3,4". When
        // ArrayUtils reports the list empty, the result is an empty string.
        if (ArrayUtils.isEmpty(checkedStocks)) return "";
        StringBuilder sb = new StringBuilder();
        for (Stock stock : checkedStocks) {
            sb.append(stock.getId() + ",");
        }
        return sb.substring(0, sb.length() - 1);
    }
}
