/*
 * Shows the screen for requesting an inner transfer of a list of Stock objects handed in by
 * create. Each stock becomes an InnerTransferApplyView row, and the user picks a time and may type
 * a reason. Submit opens InnerTransferSplitStockFgmt and waits for its result. When that result
 * comes back under REQUEST_SPLIT, its "resultJson" string is sent with the comma-joined stock ids,
 * the time and the reason to the transfer-apply URL, and the returned id opens
 * InnerTransferDetailsFragment. The nested StockView and StandardView show one stock with its
 * first standard inline and the other standards in a list that folds and unfolds.
 */
package com.pelsalix.ddmb.module.presell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.record.InnerTransferDetailsFragment;
import com.pelsalix.ddmb.view.InnerTransferApplyView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class InnerTransferApplyFgmt extends BaseFragment {
    /**
     * Bundle key written by create and read by initContent; both must use it for the stock list to
     * arrive.
     */
    private static final String DATA = "data";
    @ViewInject(R.id.tv_time)
    private TextView timeTv;
    @ViewInject(R.id.tv_reason)
    private TextView reasonTv;
    /**
     * Request code handed to the split screen and matched in onActivityResult; any other code is
     * ignored there.
     */
    private final int REQUEST_SPLIT = 11;
    /**
     * Comma-joined ids of mStocks, built once in initContent and sent as the "ids" parameter when
     * applying.
     */
    private String mStockIds;
    @ViewInject(R.id.ll_stocks)
    private LinearLayout stocksLl;
    private List<Stock> mStocks;

    @Override
    public int layoutId() {
        return R.layout.fgmt_inner_transfer_apply;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.title_innertransfer_apply)));
    }

    @Override
    public void initContent() {
        // Reads the ArrayList that create stored; the cast is unchecked, so the bundle must hold
        // Stock elements.
        mStocks  = (List<Stock>) getArguments().getSerializable(DATA);
        // Ids are joined in the order of the passed list, which is also the order the rows are
        // added below.
        mStockIds = assembleIdsByStocks(mStocks);
        // A null or empty list leaves stocksLl empty, and assembleIdsByStocks has already turned
        // it into an empty id string.
        if (!ArrayUtils.isEmpty(mStocks)) {
            for (Stock stock : mStocks) {
                stocksLl.addView(new InnerTransferApplyView(base, stock));
            }
        }
    }



    /**
     * Joins every stock id with commas. For example, ids 3 and 7 build "3,7," and the last
     * character is cut, leaving "3,7". Null or empty input gives "".
     */
    private String assembleIdsByStocks(List<Stock> stocks) {
        String ids = null;
        if (ArrayUtils.isEmpty(stocks)) {
            ids = "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (Stock stock : stocks) {
                sb.append(stock.getId() + ",");
            }
            // This branch always holds at least one id followed by a comma, because the empty case
            // took the other branch, so cutting one character removes only the final comma.
            ids = sb.substring(0, sb.length() - 1);
        }
        return ids;
    }

    /**
     * The xUtils OnClick annotation binds this handler to the time field and the submit button.
     */
    @OnClick({R.id.tv_time, R.id.submit})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_time:
                clickTime();
                break;
            case R.id.submit:
                clickSubmit();
                break;
        }
    }

    private void clickSubmit() {
        // Only the time is checked before going on; the reason may be blank and is sent as read
        // from reasonTv.
        if (isDataOk()) {
            InnerTransferSplitStockFgmt.create(base, mStocks, this, REQUEST_SPLIT);
        }
    }

    /**
     * Passes only when TextUtil.isEmptyAndHint reports timeTv as filled.
     */
    private boolean isDataOk() {
        return !TextUtil.isEmptyAndHint(timeTv);
    }

    private void clickTime() {
        // Hands timeTv to the date dialog helper; the same field is later checked by isDataOk and
        // sent as bean.transformTime.
        ZNDialogUtils.buildDateSelect(base, true, timeTv);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_SPLIT is handled; the split screen's JSON under "resultJson" becomes the
        // splitJson parameter.
        switch (requestCode) {
            case REQUEST_SPLIT:
                String stocksJson = data.getStringExtra("resultJson");
                applyChangeWarehs(stocksJson);
                break;
        }
    }



    //内部调拨申请
    private void applyChangeWarehs(String stocksJson) {
        // Parameters follow as name/value pairs: ids, bean.transformTime, splitJson, bean.remark.
        // On success the callback receives the new transfer id as a Long, shows a short toast and
        // opens the details screen for that id.
        NetUtil.get(URL.INNER_TRANSFER_APPLY, new ZnybHttpCallBack<Long>() {
            @Override
            protected void getResult(Long categoryTransformId) {
                T.showShort("申请成功");
                InnerTransferDetailsFragment.create(base,categoryTransformId);
            }
        }, "ids", mStockIds, "bean.transformTime", TextUtil.fromTv(timeTv),
                "splitJson", stocksJson,
                "bean.remark", TextUtil.fromTv(reasonTv));


    }

    /**
     * Entry point: stores the list under DATA and lets the activity host a new instance; taking an
     * ArrayList keeps the value Serializable for putSerializable.
     */
    public static void create(BaseActivity base, ArrayList<Stock> stocks) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, stocks);
        base.setUpFragment(new InnerTransferApplyFgmt(), bundle);
    }

    /**
     * Row for one stock: protocol number, product, first standard with its quantity, and a
     * fold-out list of the remaining standards.
     */
    static class StockView extends FrameLayout {

        @ViewInject(R.id.tv_protocal_no)
        private TextView protocalNoTv;
        @ViewInject(R.id.tv_product)
        private TextView productTv;
        @ViewInject(R.id.tv_standard)
        private TextView standardTv;
        @ViewInject(R.id.tv_num)
        private TextView numTv;
        @ViewInject(R.id.cb)
        private CheckBox cb;
        @ViewInject(R.id.ll_standards)
        private LinearLayout standardsLl;
        @ViewInject(R.id.vg_product)
        private ViewGroup productVg;
        private Stock stock;

        public StockView(Context context, Stock stock) {
            super(context);
            this.stock = stock;
            init();
        }

        private void init() {
            View view = View.inflate(getContext(), R.layout.tools_adjust_warehs_stock_item, this);
            ViewUtils.inject(this, view);
            protocalNoTv.setText("协议编号：" + stock.getProtocolNo());

            // The stock id is kept as the tag so detailLis can read it back when the protocol
            // number is tapped.
            protocalNoTv.setTag(stock.getId());
            protocalNoTv.setOnClickListener(detailLis);
            List<StockStandard> stockStandards = stock.getStockStandards();
            standardsLl.removeAllViews();
            // With no standards, only the protocol number is set; the product, standard and number
            // views keep their layout defaults.
            if (!ArrayUtils.isEmpty(stockStandards)) {
                productTv.setText(stock.getProductName());
                StockStandard firstStandard = stockStandards.get(0);
                standardTv.setText(firstStandard.getProductStandard().getName());
                // Quantity text is the Arith.fForNum result followed directly by the unit string.
                numTv.setText(Arith.fForNum(firstStandard.getMainPresellNum().getNum())
                        + firstStandard.getMainPresellNum().getUnit());

                // The checkbox and fold toggle appear only with two or more standards, since a
                // single standard has no extra rows to fold.
                if (stockStandards.size() > 1) {
                    cb.setVisibility(VISIBLE);
                    productVg.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the box before toggling it: checked means unfolded, so the
                            // list is hidden and the box cleared; unchecked shows the list and
                            // checks the box.
                            boolean isExpend = cb.isChecked();
                            standardsLl.setVisibility(isExpend ? GONE : VISIBLE);
                            cb.toggle();
                        }
                    });
                }

                // Starts at index 1 because the standard at index 0 is already shown in the row
                // itself.
                for (int i = 1; i < stockStandards.size(); i++) {
                    StockStandard stockStandard = stockStandards.get(i);
                    StandardView standardView = new StandardView(getContext(), stockStandard);
                    standardsLl.addView(standardView);
                }
            }
        }

        View.OnClickListener detailLis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unboxes the id tag set in init, sends it as a string to fetch the full stock,
                // then opens GoodsDetailFragment with that stock and its credit.
                long id = (long) v.getTag();
                NetUtil.get(URL.STOCK_INFO, new ZnybHttpCallBack<Stock>() {
                    @Override
                    protected void getResult(Stock stock) {
                        GoodsDetailFragment.create((BaseActivity) StockView.this.getContext(), stock, stock.getCredit());
                    }
                }, "id", id + "");

            }
        };

        /**
         * Row for one extra standard, using the same name and quantity-with-unit format as the
         * first standard.
         */
        static class StandardView extends FrameLayout {
            @ViewInject(R.id.tv_standard)
            private TextView standardTv;
            @ViewInject(R.id.tv_num)
            private TextView numTv;
            private StockStandard stockStandard;

            public StandardView(Context context, StockStandard stockStandard) {
                super(context);
                this.stockStandard = stockStandard;
                init();
            }

            private void init() {
                View view = View.inflate(getContext(), R.layout.tools_adjust_warehs_standard_item, this);
                ViewUtils.inject(this, view);
                standardTv.setText(stockStandard.getProductStandard().getName());
                numTv.setText(Arith.fForNum(stockStandard.getMainPresellNum().getNum())
                        + stockStandard.getMainPresellNum().getUnit());
            }
        }
    }
}
