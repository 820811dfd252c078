/*
 * Dialog content showing the details of a settlement's first stock: protocol number, status,
 * product, business type, then the first standard's name and quantity. Below these come rows for
 * the warehouse, the credit days if present, each fee and the total of the fees. The constructor
 * inflates and injects the views first, then fills them. It stops early when there are no stocks
 * or no standards, and whatever it has not set stays as the layout defines it.
 */
package com.pelsalix.ddmb.module.stock;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fee.Settlement;
import com.pelsalix.ddmb.beans.fee.SettlementFees;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.beans.warehouse.enumtype.BusinessEnum;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.ddmb.helps.DDMBUtils;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;
import java.util.List;

public class BatchDialogView extends FrameLayout {
    @ViewInject(R.id.tv_protocal_no)
    private TextView protocalNoTv;
    @ViewInject(R.id.tv_status)
    private TextView statusTv;
    @ViewInject(R.id.tv_product)
    private TextView productTv;
    @ViewInject(R.id.tv_stock_type)
    private TextView businessTypeTv;
    @ViewInject(R.id.tv_standard)
    private TextView standardTv;
    @ViewInject(R.id.tv_num)
    private TextView numTv;
    @ViewInject(R.id.ll_extractitems)
    private LinearLayout extractItemsLl;

    /**
     * initView must come first: the injected TextViews are null until ViewUtils.inject has run.
     */
    public BatchDialogView(Context context, Settlement settlement) {
        super(context);
        initView();
        initDatas(settlement);
    }

    private void initView() {
        View rootView = inflate(getContext(), R.layout.dialog_batch_detail_new, this);
        ViewUtils.inject(this, rootView);
    }

    private void initDatas(Settlement settlement) {
        List<Stock> stocks = settlement.getStocks();
        // With no stocks, nothing is filled in.
        if (ArrayUtils.isEmpty(stocks))
            return;
        Stock stock = stocks.get(0);
            protocalNoTv.setText("协议编号" + stock.getProtocolNo());
        DDMBUtils.setColorForStockStatus(getContext(), statusTv, stock);
        productTv.setText(stock.getProductName());
        setColorByBusinessStatus(businessTypeTv, stock.getBusiness());

        List<StockStandard> stockStandards = stock.getStockStandards();
        // With no standards, the header fields set above stay, but the standard, the quantity and
        // every extra row are left out.
        if (ArrayUtils.isEmpty(stockStandards))
            return;
        StockStandard stockStandard = stockStandards.get(0);
        standardTv.setText(stockStandard.getProductStandard().getName());
        numTv.setText(Arith.fForNum(stockStandard.getMainPresellNum().getNum()) + stockStandard.getMainPresellNum().getUnit());

        // Extra rows are appended in a fixed order: warehouse, then credit, then each fee, then
        // the total.
        View warehouseView = createExtraItem("仓库", BoringUtil.warehsName(stock.getWarehouseName()));
        extractItemsLl.addView(warehouseView);

        if (stock.getCredit() != null) {
            String credit = stock.getCredit().getDays() + "天";
            View creditView = createExtraItem("到款时长", credit);

            extractItemsLl.addView(creditView);
        }

        if (!ArrayUtils.isEmpty(stock.getFees())) {
            // Running total of the fee amounts; for example, fees of 12.50 and 7.50 give a final
            // row showing 20.00, in red.
            BigDecimal amountSum = BigDecimal.ZERO;
            for (SettlementFees fee : stock.getFees()) {
                extractItemsLl.addView(createExtraItem(fee.getName(), "￥" + Arith.fMoney(fee.getAmount())));
                amountSum = amountSum.add(fee.getAmount());
            }
            View returnFeeView = createExtraItem("退款预测数", "￥" + Arith.fMoney(amountSum));
            TextView returnFeeTv = (TextView) returnFeeView.findViewById(R.id.tv_value);
            returnFeeTv.setTextColor(ZNColors.red);
            extractItemsLl.addView(returnFeeView);
        }
    }

    protected void setColorByBusinessStatus(TextView tv, BusinessEnum status) {
        switch (status) {
            case PLATE_SUPPLY_CHAIN:
                break;
            default:
                break;
        }
        // Every business type ends up gray with its own label; a null status would throw in the
        // switch.
        tv.setTextColor(ZNColors.gray);
        tv.setText(status.getLabel());
    }

    /**
     * Inflated with no parent, so the caller decides where the row is added.
     */
    private View createExtraItem(String name, String value) {
        View extraItemView = inflate(getContext(), R.layout.dialog_batch_detail_extraitem, null);
        TextView nameTv = (TextView) extraItemView.findViewById(R.id.tv_label);
        TextView valueTv = (TextView) extraItemView.findViewById(R.id.tv_value);
        nameTv.setText(name);
        valueTv.setText(value);
        return extraItemView;
    }
}
