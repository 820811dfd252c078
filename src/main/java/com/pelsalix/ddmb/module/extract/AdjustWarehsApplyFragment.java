/*
 * Lets the user apply to move the stocks passed in under "stocks" to another warehouse.
 * initContent shows one CanOutStockView row per stock standard and joins the stock ids into
 * mStockIds. The user picks a date and a destination warehouse. Submit then opens
 * ExtractSplitStockFragment, and the request is sent only when that screen returns its split JSON
 * through onActivityResult. A successful request opens AdjustWarehsDetailsFragment for the
 * returned record id. The nested StockView and StandardView build an expandable card for one stock
 * and its standards.
 */
package com.pelsalix.ddmb.module.extract;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.bean.LoadingListBean;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.presell.GoodsDetailFragment;
import com.pelsalix.ddmb.module.record.AdjustWarehsDetailsFragment;
import com.pelsalix.ddmb.module.stock.SelctWarehsFgmt;
import com.pelsalix.ddmb.view.CanOutStockView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.List;

/**
 * 申请调整货位
 */
public class AdjustWarehsApplyFragment extends BaseFragment {

    private static final String DATA = "data";
    @ViewInject(R.id.tv_time)
    private TextView timeTv;
    @ViewInject(R.id.ll_stocks)
    private LinearLayout stocksLl;
    @ViewInject(R.id.tv_warehs)
    private TextView warehsTv;
    @ViewInject(R.id.tv_reason)
    private TextView reasonTv;
    @ViewInject(R.id.ll_visibility)
    private LinearLayout llVisibility;

    private Warehouse mSelctWarehs;
    /**
     * Request codes passed to the warehouse picker and the split screen, so onActivityResult can
     * tell their results apart.
     */
    private final int REQUEST_WAREHOUSE = 10;
    private final int REQUEST_SPLIT = 11;
    /**
     * Read from the arguments once in initContent; mStockIds is the comma-joined id list derived
     * from it and sent as "ids".
     */
    private List<Stock> mStocks;
    private String mStockIds;

    @Override
    public int layoutId() {
        return R.layout.fgmt_adjust_warehs_apply;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.title_tc_apply)));
    }

    @Override
    public void initContent() {
        // The arguments must hold a LoadingListBean under the key "stocks".
        LoadingListBean loadingListBean = (LoadingListBean) getArguments().getSerializable("stocks");
        mStocks = loadingListBean.getStocks();
        // The ids are built before the emptiness check, so an empty or null list still yields ""
        // instead of skipping the field.
        mStockIds = assembleIdsByStocks(mStocks);
        if (!ArrayUtils.isEmpty(mStocks)) {
            for (Stock stock : mStocks) {
                List<StockStandard> stockStandards = stock.getStockStandards();
                // Each standard gets its own row, so a stock with three standards adds three rows.
                for (StockStandard stockStandard : stockStandards) {
                    stocksLl.addView(new CanOutStockView(base, stockStandard));
                }
            }
        }
    }


    /**
     * Appends every id followed by a comma, then cuts off the last character; for ids 5 and 8 this
     * gives "5,8," and then "5,8". An empty or null list returns "".
     */
    private String assembleIdsByStocks(List<Stock> stocks) {
        String result;
        if (ArrayUtils.isEmpty(stocks)) {
            result = "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (Stock stock : stocks) {
                sb.append(stock.getId() + ",");
            }
            result = sb.substring(0, sb.length() - 1);
        }
        return result;
    }

    /**
     * xUtils binds clicks on these three view ids to this method.
     */
    @OnClick({R.id.tv_time, R.id.tv_warehs, R.id.submit})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                clickTime();
                break;
            case R.id.tv_warehs:
                clickWarehs();
                break;
            case R.id.submit:
                clickSubmit();
                break;
        }
    }

    /**
     * Submitting does not send anything yet; the split screen's result under REQUEST_SPLIT
     * triggers applyChangeWarehs.
     */
    private void clickSubmit() {
        if(isDataOk()){
            setUpFragment(ExtractSplitStockFragment.newInstance(mStocks, this, REQUEST_SPLIT));
        }
    }

    private boolean isDataOk() {
        // Passes only when TextUtil.isEmptyAndHint reports neither the warehouse text nor the time
        // text as empty.
        return !TextUtil.isEmptyAndHint(warehsTv) && !TextUtil.isEmptyAndHint(timeTv);
    }

    private void clickTime() {
        // timeTv is handed to the date dialog, and its text is later sent as bean.changeTime.
        ZNDialogUtils.buildDateSelect(base, true, timeTv);
    }

    private void clickWarehs() {
        SelctWarehsFgmt selctWarehsFgmt = SelctWarehsFgmt.newInstance(true, true);
        // The target fragment and REQUEST_WAREHOUSE route the picker's result back to
        // onActivityResult here.
        selctWarehsFgmt.setTargetFragment(this, REQUEST_WAREHOUSE);
        setUpFragment(selctWarehsFgmt);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on requestCode only; resultCode is not checked and data is read directly.
        switch (requestCode) {
            case REQUEST_WAREHOUSE:
                // The chosen warehouse is kept for its id in the request, and its name fills
                // warehsTv, which isDataOk checks.
                mSelctWarehs = (Warehouse) data.getSerializableExtra("result_warehs");
                warehsTv.setText(mSelctWarehs.name_());
                base.backToTragetFragment(getTag());
                break;
            case REQUEST_SPLIT:
                // Returns to this fragment first, then reads the split JSON and sends the
                // application.
                base.backToTragetFragment(getTag());
                String stocksJson = data.getStringExtra("resultJson");
                applyChangeWarehs(stocksJson);
                break;
        }
    }

    private void applyChangeWarehs(String stocksJson) {
        // Parameters are passed as alternating key and value strings. The response is the Long id
        // of the created change record.
        NetUtil.get(URL.CHANGE_WAREHS_APPLY, new ZnybHttpCallBack<Long>(){
            @Override
            protected void getResult(Long changeWarehouseID) {
                T.showShort("申请成功");
                // Opens the details of the record that was just created.
                AdjustWarehsDetailsFragment.create(base, changeWarehouseID);
            }
        }, "ids", mStockIds, "bean.changeTime", TextUtil.fromTv(timeTv), "splitJson", stocksJson,
                "bean.destWarehouse.id", ""+mSelctWarehs.getId(), "bean.remark", TextUtil.fromTv(reasonTv));
    }


    /**
     * Card for one stock: protocol number, product name, the first standard and its quantity in
     * the header, and the other standards in a collapsible list.
     */
    private static class StockView extends FrameLayout {

        @ViewInject(R.id.tv_num)
        private TextView numTv;
        @ViewInject(R.id.tv_standard)
        private TextView standardTv;
        @ViewInject(R.id.tv_product)
        private TextView productTv;
        @ViewInject(R.id.tv_protocal_no)
        private TextView protocalNoTv;
        @ViewInject(R.id.ll_standards)
        private LinearLayout standardsLl;
        @ViewInject(R.id.vg_product)
        private ViewGroup productVg;
        @ViewInject(R.id.cb)
        private CheckBox cb;

        private Stock stock;

        public StockView(Context context, Stock stock) {
            super(context);
            this.stock = stock;
            init();
        }

        private void init() {
            // Inflates into this view, then injects the annotated fields from the inflated layout.
            View v = View.inflate(getContext(), R.layout.tools_adjust_warehs_stock_item, this);
            ViewUtils.inject(this, v);

            protocalNoTv.setText("协议编号：" + stock.getProtocolNo());
            // The stock id is stored as the tag so detailLis can read it back.
            protocalNoTv.setTag(stock.getId());
            protocalNoTv.setOnClickListener(detailLis);
            List<StockStandard> stockStandards = stock.getStockStandards();
            standardsLl.removeAllViews();
            if (!ArrayUtils.isEmpty(stockStandards)) {
                productTv.setText(stock.getProductName());
                StockStandard firstStandard = stockStandards.get(0);
                standardTv.setText(firstStandard.getProductStandard().getName());
                numTv.setText(Arith.fForNum(firstStandard.getMainPresellNum().getNum())
                        +firstStandard.getMainPresellNum().getUnit());
                // The expand checkbox and header click are set up only when there is more than one
                // standard, since a single standard has nothing to expand.
                if (stockStandards.size() > 1) {
                    cb.setVisibility(VISIBLE);
                    productVg.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An unchecked box shows the list and a checked one hides it, and then
                            // the box is toggled. Clicking once from unchecked shows the list and
                            // checks the box; clicking again hides it and unchecks it.
                            boolean isExpend = cb.isChecked();
                            standardsLl.setVisibility(isExpend ? GONE : VISIBLE);
                            cb.toggle();
                        }
                    });

                }
                // Starts at index 1 because the first standard is already shown in the header.
                for (int i = 1; i < stockStandards.size(); i++) {
                    StockStandard stockStandard = stockStandards.get(i);
                    StandardView standardView = new StandardView(getContext(), stockStandard);
                    standardsLl.addView(standardView);
                }
            }
        }

        /**查看货物详情*/
        View.OnClickListener detailLis = new OnClickListener(){
            @Override
            public void onClick(View v) {
                // The cast needs the tag to be a Long, as set from stock.getId() in init.
                long id = (long) v.getTag();
                // Fetches the full stock by id, then opens its detail screen with its credit. The
                // view's context must be a BaseActivity.
                NetUtil.get(URL.STOCK_INFO, new ZnybHttpCallBack<Stock>() {
                    @Override
                    protected void getResult(Stock stock) {
                        GoodsDetailFragment.create((BaseActivity) StockView.this.getContext(),
                                stock, stock.getCredit());
                    }
                }, "id", "" + id);
            }
        };

        /**
         * Row for one additional standard: its name, and its main presell quantity formatted by
         * Arith.fForNum followed by the unit.
         */
        static class StandardView extends FrameLayout {

            @ViewInject(R.id.tv_num)
            private TextView numTv;
            @ViewInject(R.id.tv_standard)
            private TextView standardTv;
            private StockStandard stockStandard;

            public StandardView(Context context, StockStandard stockStandard) {
                super(context);
                this.stockStandard = stockStandard;
                init();
            }

            private void init() {
                View v = View.inflate(getContext(), R.layout.tools_adjust_warehs_standard_item, this);
                ViewUtils.inject(this, v);
                standardTv.setText(stockStandard.getProductStandard().getName());
                numTv.setText(Arith.fForNum(stockStandard.getMainPresellNum().getNum())
                        +stockStandard.getMainPresellNum().getUnit());
            }
        }
    }
}
