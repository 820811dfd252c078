/*
 * Builds a warehouse change request for the stocks passed in through create. The user picks a
 * date, picks a destination warehouse in SelctWarehsFgmt, then submits. Submitting first goes
 * through SplitStockFgmt. Both child screens report back through onActivityResult with their own
 * request code. The split result JSON is sent together with the joined stock ids, the date, the
 * warehouse id and the reason. On success the details screen opens with the returned id.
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
import com.pelsalix.ddmb.beans.warehouse.Warehouse;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.record.AdjustWarehsDetailsFragment;
import com.pelsalix.ddmb.module.stock.SelctWarehsFgmt;
import com.pelsalix.ddmb.module.stock.SplitStockFgmt;
import com.pelsalix.ddmb.view.InnerTransferApplyView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：申请换仓
 */
public class AdjustWarehsApplyFgmt extends BaseFragment {
    /**
     * Request codes given to the child fragments so that onActivityResult can tell a warehouse
     * choice from a split result.
     */
    private final int REQUEST_WAREHOUSE = 10;
    private final int REQUEST_SPLIT = 11;
    private static final String DATA = "data";
    /**
     * Set only when the warehouse picker returns; applyChangeWarehs reads its id, so a warehouse
     * must be chosen before submitting.
     */
    private Warehouse mSelctWarehs;
    /**
     * Comma-joined ids of mStocks, built once in initContent and sent as the "ids" parameter.
     */
    private String mStockIds;
    private List<Stock> mStocks;
    @ViewInject(R.id.tv_time)
    private TextView timeTv;
    @ViewInject(R.id.tv_warehs)
    private TextView warehsTv;
    @ViewInject(R.id.tv_reason)
    private TextView reasonTv;
    @ViewInject(R.id.ll_stocks)
    private LinearLayout stocksLl;
    @ViewInject(R.id.ll_visibility)
    private LinearLayout llVisibility;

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
        // The arguments must hold the list under DATA, as create puts it there; the cast is
        // unchecked.
        mStocks = (List<Stock>) getArguments().getSerializable(DATA);
        llVisibility.setVisibility(View.VISIBLE);
        mStockIds = assembleIdsByStocks(mStocks);
        if (!ArrayUtils.isEmpty(mStocks)) {
            for (Stock stock : mStocks) {
                stocksLl.addView(new InnerTransferApplyView(base, stock));
            }
        }
    }

    /**
     * Joins the stock ids with commas: ids 3, 5 and 9 give "3,5,9". A null or empty list gives "".
     */
    private String assembleIdsByStocks(List<Stock> stocks) {
        String ids = "";
        if (!ArrayUtils.isEmpty(stocks)) {
            StringBuilder sb = new StringBuilder();
            for (Stock stock : stocks) {
                sb.append(stock.getId()+",");
            }
            // Drops the trailing comma that the loop leaves after the last id.
            ids = sb.substring(0,sb.length()-1);
        }
        return ids;
    }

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
            default:
                break;
        }
    }

    /**
     * The split screen gets this fragment and REQUEST_SPLIT, and its JSON result comes back
     * through onActivityResult.
     */
    private void clickSubmit() {
        if (isDataOk()) {
            setUpFragment(SplitStockFgmt.newInstance(mStocks, this, REQUEST_SPLIT));
        }
    }

    /**
     * Both the warehouse text and the date text must be filled. The warehouse text is set in this
     * class only together with mSelctWarehs.
     */
    private boolean isDataOk() {
        return !TextUtil.isEmptyAndHint(warehsTv) && !TextUtil.isEmptyAndHint(timeTv);
    }

    private void clickTime() {
        ZNDialogUtils.buildDateSelect(base, true, timeTv);
    }

    /**
     * Setting this fragment as target with REQUEST_WAREHOUSE sends the chosen warehouse back to
     * onActivityResult.
     */
    private void clickWarehs() {
        SelctWarehsFgmt selctWarehsFgmt = SelctWarehsFgmt.newInstance(true, true);
        selctWarehsFgmt.setTargetFragment(this, REQUEST_WAREHOUSE);
        setUpFragment(selctWarehsFgmt);
    }

    /**
     * Both cases read extras from data, so the child screens must return a non-null Intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Stores the chosen Warehouse from "result_warehs", shows its name, then calls
            // backToTragetFragment with this fragment's tag.
            case REQUEST_WAREHOUSE:
                //仓库
                mSelctWarehs = (Warehouse) data.getSerializableExtra("result_warehs");
                warehsTv.setText(mSelctWarehs.name_());
                base.backToTragetFragment(getTag());
                break;
            // Calls backToTragetFragment with this fragment's tag, then submits the "resultJson"
            // from the split screen.
            case REQUEST_SPLIT:
                base.backToTragetFragment(getTag());
                String stocksJson = data.getStringExtra("resultJson");
                applyChangeWarehs(stocksJson);
                break;
        }
    }

    /**
     * Sends the request as name/value pairs. The date and the reason are read straight from their
     * text views; the reason is not validated and may be empty. On success a toast is shown and
     * AdjustWarehsDetailsFragment opens with the returned Long id.
     */
    private void applyChangeWarehs(String stocksJson) {
        NetUtil.get(URL.CHANGE_WAREHS_APPLY, new ZnybHttpCallBack<Long>() {
            @Override
            protected void getResult(Long changeWarehouseID) {
                T.showShort("申请成功");
                AdjustWarehsDetailsFragment.create(base, changeWarehouseID);

            }
        },
                "ids", mStockIds,
                "bean.changeTime", TextUtil.fromTv(timeTv),
                "splitJson", stocksJson,
                "bean.destWarehouse.id", mSelctWarehs.getId() + "",
                "bean.remark", TextUtil.fromTv(reasonTv));
    }

    /**
     * Puts the list in the bundle under DATA and pushes a new instance; initContent reads the list
     * back from there.
     */
    public static void create(BaseActivity base, ArrayList<Stock> stocks) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, stocks);
        base.setUpFragment(new AdjustWarehsApplyFgmt(), bundle);
    }

    /**
     * Row for one stock: a protocol number that opens goods details when tapped, the first
     * standard's name and quantity in the header, and the other standards in a list that the
     * product row shows or hides.
     */
    private static class StockView extends FrameLayout {
        @ViewInject(R.id.tv_protocal_no)
        private TextView protocalNoTv;
        @ViewInject(R.id.tv_product)
        private TextView productTv;
        @ViewInject(R.id.tv_standard)
        private TextView standardTv;
        @ViewInject(R.id.tv_num)
        private TextView numTv;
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

        /**
         * Inflates into this view and injects the annotated fields before they are used. A stock
         * with no standards leaves the product, standard and quantity fields empty.
         */
        private void init() {
            View view = View.inflate(getContext(), R.layout.tools_adjust_warehs_stock_item, this);
            ViewUtils.inject(this, view);
            protocalNoTv.setText("协议编号：" + stock.getProtocolNo());
            // The stock id is stored as a tag so that detailLis knows which stock to load.
            protocalNoTv.setTag(stock.getId());
            protocalNoTv.setOnClickListener(detailLis);
            List<StockStandard> stockStandards = stock.getStockStandards();
            standardsLl.removeAllViews();
            if (!ArrayUtils.isEmpty(stockStandards)) {
                productTv.setText(stock.getProductName());
                StockStandard stockStandard1 = stockStandards.get(0);
                standardTv.setText(stockStandard1.getProductStandard().getName());
                numTv.setText(Arith.fForNum(stockStandard1.getMainPresellNum().getNum()) + stockStandard1.getMainPresellNum().getUnit());
                // The checkbox and the product-row toggle exist only when there is more than one
                // standard.
                if (stockStandards.size() > 1) {
                    cb.setVisibility(View.VISIBLE);
                    productVg.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A checked box hides the list and then unchecks, and an unchecked box
                            // shows it and then checks, so after each tap checked means the list
                            // is visible.
                            boolean expend = cb.isChecked();
                            standardsLl.setVisibility(expend ? GONE : VISIBLE);
                            cb.toggle();
                        }
                    });
                }
                // Starts at index 1 because the first standard is already in the header row.
                for (int i = 1; i < stockStandards.size(); i++) {
                    StockStandard stockStandard = stockStandards.get(i);
                    StandardView standardView = new StandardView(getContext(), stockStandard);
                    standardsLl.addView(standardView);
                }
            }
        }

        /**
         * Field initializers run before the constructor body, so this listener is already assigned
         * when init attaches it.
         */
        View.OnClickListener detailLis = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unboxes the Long id stored by init, then fetches the full stock and opens
                // GoodsDetailFragment with it and its credit.
                long id = (long) v.getTag();
                NetUtil.get(URL.STOCK_INFO, new ZnybHttpCallBack<Stock>() {
                    @Override
                    protected void getResult(Stock stock) {
                        GoodsDetailFragment.create((BaseActivity) getContext(), stock, stock.getCredit());
                    }
                }, "id", id + "");
            }
        };

        /**
         * Extra row for one further standard, showing its name and its quantity formatted by
         * Arith.fForNum, followed by the unit.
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
                numTv.setText(Arith.fForNum(stockStandard.getMainPresellNum().getNum()) + stockStandard.getMainPresellNum().getUnit());
            }
        }
    }
}
