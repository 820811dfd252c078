/*
 * Shows the summary of a warehouse transfer. It fills in the source warehouse name from the stock,
 * the target name passed in, and the product name, status label, protocol number and warehouse. It
 * adds one AdjustStandardListView per stock standard, each with its converted total hidden. Unlike
 * AdjystWarehsDetailsView, it has no property panel.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.ChangeStock;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;

import java.util.List;

/**
 * 调仓
 */
public class AdjystWarehsView extends RelativeLayout {

    public AdjystWarehsView(Context context, ChangeStock changeStock, String wName) {
        this(context, null, changeStock, wName);
    }

    /**
     * changeStock, its stock, the standard list and the status must be non-null, because each is
     * dereferenced without a check. An empty standard list simply adds no rows.
     */
    public AdjystWarehsView(Context context, AttributeSet attrs, ChangeStock changeStock, String wName) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.view_adjyst_warehs, this);

        TextView tvCategory = (TextView) view.findViewById(R.id.tv_product_category);
        TextView tvStockStatus = (TextView) view.findViewById(R.id.tv_stock_status);
        TextView tvProtocolNo = (TextView) view.findViewById(R.id.tv_protocol_no);
        TextView tvWarehouse = (TextView) view.findViewById(R.id.tv_warehouse);

        // 货物列表
        LinearLayout mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);

        // 仓库名称
        TextView tvOut = (TextView) view.findViewById(R.id.tv_out);
        TextView tvIn = (TextView) view.findViewById(R.id.tv_into);

        Stock stock = changeStock.getStock();

        tvOut.setText(stock.getWarehouseName());
        tvIn.setText(wName);

        List<StockStandard> stockStandards = stock.getStockStandards();
        for (int i = 0; i < stockStandards.size(); i++) {
            // The loop index is passed as the row's position, in list order.
            AdjustStandardListView adjustStandardListView = new AdjustStandardListView(context, i, stock, stockStandards.get(i));
            mLlContent.addView(adjustStandardListView);
        }

        tvCategory.setText(stock.getProductName());
        Log.d("CrashHandler", "StockSheetView: ====" + stock.getStatus().getLabel());
        tvStockStatus.setText(stock.getStatus().getLabel());
        tvProtocolNo.setText("协议编号:" + stock.getProtocolNo());
        tvWarehouse.setText(stock.getWarehouseName());
    }

}
