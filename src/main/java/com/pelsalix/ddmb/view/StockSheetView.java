/*
 * Renders one Stock as a sheet: a header with product name, status label, agreement number and
 * warehouse, plus one AdjustStandardListView row per stock standard, all set once in the
 * constructor.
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
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;

import java.util.List;

public class StockSheetView extends RelativeLayout {

    public StockSheetView(Context context, Stock stock) {
        this(context, null, stock);
    }

    public StockSheetView(Context context, AttributeSet attrs, Stock stock) {
        super(context, attrs);

        View v = View.inflate(context, R.layout.view_stock_sheet, this);

        TextView tvProductCategory = (TextView) v.findViewById(R.id.tv_product_category);
        TextView tvState = (TextView) v.findViewById(R.id.tv_stock_status);
        TextView tvProtocolNo = (TextView) v.findViewById(R.id.tv_protocol_no);
        TextView tvWarehouse = (TextView) v.findViewById(R.id.tv_warehouse);
        LinearLayout llContent = (LinearLayout) v.findViewById(R.id.ll_content);

        List<StockStandard> stockStandards = stock.getStockStandards();
        if (stockStandards != null) {
            // Each row gets its position i, counting from zero, together with the shared stock.
            for (int i = 0; i < stockStandards.size(); i++) {
                llContent.addView(new AdjustStandardListView(context, i, stock, stockStandards.get(i)));
            }
        }

        tvProductCategory.setText(stock.getProductName());
        // getStatus() is read twice, for the debug log and for the label, so the stock must carry
        // a non-null status.
        Log.d("CrashHandler","StockSheetView: ===="+stock.getStatus().getLabel());
        tvState.setText(stock.getStatus().getLabel());
        tvProtocolNo.setText("协议编号:" + stock.getProtocolNo());
        tvWarehouse.setText(stock.getWarehouseName());


    }

}
