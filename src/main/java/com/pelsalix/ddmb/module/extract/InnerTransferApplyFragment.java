/*
 * Collects an inner-transfer application for the stocks given to create. The stocks travel in a
 * LoadingListBean, and each of their standards is shown as a CanOutStockView. Submitting with a
 * time chosen opens ExtractSplitStockFragment with this fragment as its target. When the split
 * JSON returns through onActivityResult, the fragment sends the joined stock ids, time, split JSON
 * and remark to URL.INNER_TRANSFER_APPLY, and on success opens the transfer details for the
 * returned id. The nested StockView shows one stock as a card: its first standard inline, the rest
 * in a list that can be toggled, and the protocol number loads the stock's goods detail.
 */
package com.pelsalix.ddmb.module.extract;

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
import com.pelsalix.ddmb.bean.LoadingListBean;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.presell.GoodsDetailFragment;
import com.pelsalix.ddmb.module.record.InnerTransferDetailsFragment;
import com.pelsalix.ddmb.view.CanOutStockView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.List;

public class InnerTransferApplyFragment extends BaseFragment {

    /**
     * Passed as the target request code to ExtractSplitStockFragment; onActivityResult acts only
     * on this code.
     */
    private final int REQUEST_SPLIT= 11;
    private static final String DATA = "data";
    @ViewInject(R.id.tv_time)
    private TextView timeTv;
    @ViewInject(R.id.ll_stocks)
    private LinearLayout stocksLl;
    @ViewInject(R.id.tv_reason)
    private TextView reasonTv;
    private List<Stock> mStocks;
    /**
     * Comma-joined stock ids, computed once in initContent and sent as the "ids" parameter.
     */
    private String mStockIds;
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
        // The key "stocks" must match the one create uses; the list is carried inside a
        // Serializable LoadingListBean.
        LoadingListBean loadingListBean= (LoadingListBean) getArguments().getSerializable("stocks");
        mStocks= loadingListBean.getStocks();
        mStockIds=assembleIdsByStocks(mStocks);
        // Each standard of each stock becomes one row; a null or empty stock list shows none.
        if(!ArrayUtils.isEmpty(mStocks)){
            for(Stock stock:mStocks){
                List<StockStandard> stockStandards= stock.getStockStandards();
                for(StockStandard stockStandard:stockStandards){
                    stocksLl.addView(new CanOutStockView(base,stockStandard));
                }
            }
        }
    }

    /**
     * Example: ids 3, 7 and 9 give "3,7,9", and the substring removes the trailing comma; a null
     * or empty list gives "".
     */
    private String assembleIdsByStocks(List<Stock> stocks){
        String ids;
        if(ArrayUtils.isEmpty(stocks)){
            ids= "";
        }else {
            StringBuilder sb=new StringBuilder();
            for(Stock stock:stocks){
                sb.append(stock.getId()+",");
            }
            ids= sb.substring(0,sb.length()-1);
        }
        return ids;
    }

    /**
     * Bound by the xUtils OnClick annotation; both views dispatch here by id.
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
        if(isDataOk()){
            // Passing this fragment as target with REQUEST_SPLIT routes the split fragment's
            // result back to onActivityResult below.
            setUpFragment(ExtractSplitStockFragment.newInstance(mStocks,this, REQUEST_SPLIT));
        }
    }

    private boolean isDataOk(){
        // The only check before splitting is that TextUtil.isEmptyAndHint reports the time field
        // as filled.
        return !TextUtil.isEmptyAndHint(timeTv);
    }

    private void clickTime() {
        // Opens a date picker through ZNDialogUtils that writes the chosen date into timeTv.
        ZNDialogUtils.buildDateSelect(base, true, timeTv);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SPLIT:
                // The extra holds the JSON built by ExtractSplitStockFragment.getSplitStocksJson.
                String stocksJson = data.getStringExtra(ExtractSplitStockFragment.RESULT_JSON);
                applyChangeWarehs(stocksJson);
                break;
        }
    }


    private void applyChangeWarehs(String stocksJson) {
        // Request parameters follow the callback as alternating name and value strings.
        NetUtil.get(URL.INNER_TRANSFER_APPLY, new ZnybHttpCallBack<Long>() {
            @Override
            protected void getResult(Long categoryTransformId) {
                T.showShort("申请成功");
                // The Long returned by the server identifies the created record and is used to
                // open its details.
                InnerTransferDetailsFragment.create(base, categoryTransformId);

            }
        }, "ids", mStockIds, "bean.transformTime", TextUtil.fromTv(timeTv), "splitJson", stocksJson
                , "bean.remark", TextUtil.fromTv(reasonTv));
    }
    /**
     * Wraps the stocks in a LoadingListBean under "stocks", the key initContent reads, and shows a
     * new instance through the activity.
     */
    public static void create(final BaseActivity base, List<Stock> stocks) {
        Bundle bundle = new Bundle();
        LoadingListBean loadingListBean=new LoadingListBean();
        loadingListBean.setStocks(stocks);
        bundle.putSerializable("stocks", loadingListBean);
        base.setUpFragment(new InnerTransferApplyFragment(), bundle);
    }


    /**
     * Card for one stock: product, first standard and its main presell number in the header, with
     * any further standards listed below.
     */
    static class StockView extends FrameLayout {
        @ViewInject(R.id.tv_product)
        private TextView productTv;
        @ViewInject(R.id.tv_standard)
        private TextView standardTv;
        @ViewInject(R.id.tv_num)
        private TextView numTv;
        @ViewInject(R.id.tv_protocal_no)
        private TextView protocalNoTv;
        @ViewInject(R.id.ll_standards)
        private LinearLayout standardsLl;
        @ViewInject(R.id.cb)
        private CheckBox cb;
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
            // The stock id is kept as the view tag so the shared detailLis knows which stock to
            // load.
            protocalNoTv.setTag(stock.getId());
            protocalNoTv.setOnClickListener(detailLis);
            List<StockStandard> stockStandards = stock.getStockStandards();
            standardsLl.removeAllViews();
            if (!ArrayUtils.isEmpty(stockStandards)) {
                productTv.setText(stock.getProductName());
                StockStandard firstStandard = stockStandards.get(0);
                standardTv.setText(firstStandard.getProductStandard().getName());
                numTv.setText(Arith.fForNum(firstStandard.getMainPresellNum().getNum()) + firstStandard.getMainPresellNum().getUnit());
                // The expand toggle is set up only for more than one standard, since the first
                // standard is already in the header and the list below starts at index 1.
                if (stockStandards.size() > 1) {
                    cb.setVisibility(VISIBLE);
                    productVg.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the checkbox before toggling it: if checked, the list is
                            // hidden; if not, it is shown, and the toggle then flips the box to
                            // match.
                            boolean isExpend = cb.isChecked();
                            standardsLl.setVisibility(isExpend ? GONE : VISIBLE);
                            cb.toggle();
                        }
                    });
                }
                //规格列表
                for (int i = 1; i < stockStandards.size(); i++) {
                    StockStandard stockStandard = stockStandards.get(i);
                    StandardView standardView = new StandardView(getContext(), stockStandard);
                    standardsLl.addView(standardView);
                }
            }
        }

        View.OnClickListener detailLis=new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the tag back to long, which relies on the tag set from stock.getId() in
                // init.
                final long id= (long) v.getTag();
                NetUtil.get(URL.STOCK_INFO, new ZnybHttpCallBack<Stock>() {
                    @Override
                    protected void getResult(Stock stock) {
                        // Casts the view's context to BaseActivity, so this card must be built
                        // with a BaseActivity context.
                        GoodsDetailFragment.create((BaseActivity) getContext(), stock, stock.getCredit());
                    }
                }, "id", id + "");
            }
        };

        /**
         * Line for one extra standard of a stock: the standard's name and its main presell number
         * with unit.
         */
        static class StandardView extends FrameLayout {
            private StockStandard stockStandard;
            @ViewInject(R.id.tv_standard)
            private TextView standardTv;
            @ViewInject(R.id.tv_num)
            private TextView numTv;

            public StandardView(Context context, StockStandard stockStandard) {
                super(context);
                this.stockStandard = stockStandard;
                init();
            }

            private void init() {
                View view = View.inflate(getContext(), R.layout.tools_adjust_warehs_standard_item, this);
                ViewUtils.inject(this, view);
                standardTv.setText(stockStandard.getProductStandard().getName());
                numTv.setText(Arith.fForNum(stockStandard.getMainPresellNum().getNum()) + stockStandard.getMainPresellNum().getUnit());
            }

        }
    }

}
