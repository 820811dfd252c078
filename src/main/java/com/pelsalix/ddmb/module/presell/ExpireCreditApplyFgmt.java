/*
 * Collects a credit-extension application for a list of stocks and submits it. create places the
 * stocks in the arguments under DATA; initContent reads them back, builds a comma-separated id
 * string and adds one StockView per stock. Submitting first requires a time value, then opens
 * InnerTransferSplitStockFgmt under REQUEST_SPLIT. Its returned JSON is then sent with the ids,
 * the time text and the reason to EXPIRE_CREDIT_APPLY. On success a toast is shown and the delay
 * list screen is opened, so the calls must run in the order create, initContent, submit, split
 * result, apply.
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
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpireCreditApplyFgmt extends BaseFragment {

    @ViewInject(R.id.ll_stocks)
    private LinearLayout stocksLl;
    @ViewInject(R.id.tv_time)
    private TextView timeTv;
    @ViewInject(R.id.tv_reason)
    private TextView reasonTv;

    private String mStockIds;
    private List<Stock> mStocks;
    private final int REQUEST_SPLIT = 11;

    @Override
    public int layoutId() {
        return R.layout.fgmt_expire_credit_apply;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.title_expirecredit_apply)));
    }

    @Override
    public void initContent() {
        // Unchecked cast; the arguments are expected to come from create, which stores an
        // ArrayList of Stock under DATA.
        mStocks = (List<Stock>) getArguments().getSerializable(DATA);
        mStockIds = assembleIdsByStocks(mStocks);
        if (!ArrayUtils.isEmpty(mStocks)) {
            for (Stock stock : mStocks) {
                stocksLl.addView(new StockView(base, stock));
            }
        }
    }

    /**
     * For stocks with ids 5, 9 and 12 the builder holds "5,9,12," and the trailing comma is cut,
     * giving "5,9,12"; a null or empty list returns "".
     */
    private String assembleIdsByStocks(List<Stock> stocks) {
        String ids = "";
        if (!ArrayUtils.isEmpty(stocks)) {
            StringBuilder sb = new StringBuilder();
            for (Stock stock : stocks) {
                sb.append(stock.getId() + ",");
            }
            ids = sb.substring(0, sb.length() - 1);
        }
        return ids;
    }

    /**
     * tv_time opens the date dialog through clickTime; submit starts the apply flow.
     */
    @OnClick({R.id.submit, R.id.tv_time})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:// 申请
                clickSubmit();
                break;
            case R.id.tv_time:
                clickTime();
                break;
        }
    }

    private void clickSubmit() {
        if (isDataOk()) {
            // The split screen gets the full stock list and reports back through onActivityResult
            // with REQUEST_SPLIT.
            InnerTransferSplitStockFgmt.create(base, mStocks, this, REQUEST_SPLIT);
        }
    }

    private boolean isDataOk() {
        // Only the time field is checked; the reason is sent as-is, even when empty.
        return !TextUtil.isEmptyAndHint(timeTv);
    }

    private void clickTime() {
        // Whatever text the dialog leaves in timeTv is later sent as the days parameter.
        ZNDialogUtils.buildDateSelect(base, true, timeTv);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SPLIT:// 拆垛返回
                // The split screen's JSON, read from resultJson, is passed on unchanged as
                // splitJson.
                String stocksJson = data.getStringExtra("resultJson");
                applyChangeWarehs(stocksJson);
                break;
        }
    }

    private void applyChangeWarehs(String stocksJson) {
        // The stock ids are the string built in initContent, not the split result, so both
        // describe the same stocks.
        NetUtil.get(URL.EXPIRE_CREDIT_APPLY, new ZnybHttpCallBack<Object>() {
            @Override
            protected void getResult(Object o) {
                T.showShort("申请成功");
                // After a successful apply the delay list is opened, so the user sees the new
                // record.
                ExpireCreditApplyFgmt.this.setUpFragment(new DeferredListFgmt());
            }
        }, new String[]{"ids", mStockIds, "days", TextUtil.fromTv(timeTv),
                "splitJson", stocksJson, "delayReason", TextUtil.fromTv(reasonTv)});
    }

    /**
     * Shared key for the stock list written by create and read by initContent.
     */
    private static final String DATA = "data";

    /**
     * One stock card: the protocol number opens the stock's details, the first standard fills the
     * header row, and any further standards are listed in standardsLl, which the header can
     * collapse.
     */
    static class StockView extends FrameLayout {

        @ViewInject(R.id.cb)
        private CheckBox cb;
        @ViewInject(R.id.tv_protocal_no)
        private TextView protocalNoTv;
        @ViewInject(R.id.tv_num)
        private TextView numTv;
        @ViewInject(R.id.tv_standard)
        private TextView standardTv;
        @ViewInject(R.id.tv_product)
        private TextView productTv;
        @ViewInject(R.id.vg_product)
        private ViewGroup productVg;
        @ViewInject(R.id.ll_standards)
        private LinearLayout standardsLl;

        private Stock stock;

        public StockView(Context context, Stock stock) {
            super(context);
            this.stock = stock;
            init();
        }

        private void init() {
            View view = inflate(getContext(), R.layout.tools_adjust_warehs_stock_item, this);
            ViewUtils.inject(this, view);
            protocalNoTv.setText("协议编号：" + stock.getProtocolNo());
            // detailLis casts this tag to Long, which relies on getId returning a long value.
            protocalNoTv.setTag(stock.getId());
            protocalNoTv.setOnClickListener(detailLis);

            List<StockStandard> stockStandards = stock.getStockStandards();
            standardsLl.removeAllViews();
            if (!ArrayUtils.isEmpty(stockStandards)) {
                productTv.setText(stock.getProductName());
                StockStandard firstStandard = stockStandards.get(0);
                standardTv.setText(firstStandard.getProductStandard().getName());
                numTv.setText(Arith.fForNum(firstStandard.getMainPresellNum().getNum())
                        + firstStandard.getMainPresellNum().getUnit());

                // The checkbox and toggle appear only with two or more standards; with 3
                // standards, the first sits in the header and the other 2 go into standardsLl.
                if (stockStandards.size() > 1) {
                    cb.setVisibility(View.VISIBLE);
                    productVg.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Checked means expanded: a tap on a checked box hides the list and
                            // unchecks it, and a tap on an unchecked box shows the list and checks
                            // it.
                            boolean isExpend = cb.isChecked();
                            standardsLl.setVisibility(isExpend ? GONE : VISIBLE);
                            cb.toggle();
                        }
                    });
                }

                // Starts at 1 because the standard at index 0 is already shown in the header.
                for (int i = 1; i < stockStandards.size(); i++) {
                    StockStandard stockStandard = stockStandards.get(i);
                    StandardView standardView = new StandardView(getContext(), stockStandard);
                    standardsLl.addView(standardView);
                }
            }
        }

        View.OnClickListener detailLis = new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches the full stock by id before opening the detail screen; the view's
                // context must be a BaseActivity for the cast below.
                long id = (Long) view.getTag();
                NetUtil.get(URL.STOCK_INFO, new ZnybHttpCallBack<Stock>() {
                    @Override
                    protected void getResult(Stock stock) {
                        GoodsDetailFragment.create((BaseActivity) StockView.this.getContext(), stock, stock.getCredit());
                    }
                }, new String[]{"id", "" + id});
            }
        };

        /**
         * One extra standard row for a stock: its name, and its main presell quantity followed by
         * the unit.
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
                View view = inflate(getContext(), R.layout.tools_adjust_warehs_standard_item, this);
                ViewUtils.inject(this, view);
                standardTv.setText(stockStandard.getProductStandard().getName());
                numTv.setText(Arith.fForNum(stockStandard.getMainPresellNum().getNum())
                        + stockStandard.getMainPresellNum().getUnit());
            }
        }
    }

    /**
     * Entry point: the stocks travel in the fragment's arguments under DATA, where initContent
     * expects them.
     */
    public static void create(BaseActivity base, ArrayList<Stock> stocks) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, stocks);
        base.setUpFragment(new ExpireCreditApplyFgmt(), bundle);
    }

}
