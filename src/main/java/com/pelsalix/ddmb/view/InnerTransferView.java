/*
 * Summarises one stock's category change. The header shows product name, stock status label,
 * protocol number and warehouse, and the content list gets one AdjustStandardListView per
 * transform standard. Everything is built in the constructor from a single CategoryTransformStock,
 * whose stock must be non-null.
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
import com.pelsalix.ddmb.beans.warehouse.CategoryTransformStandard;
import com.pelsalix.ddmb.beans.warehouse.CategoryTransformStock;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;

import java.util.List;

/**
 * Des: 进销存变更详情
 **/
public class InnerTransferView extends RelativeLayout {
    private final static String TAG = "InnerTransferView";


    public InnerTransferView(Context context, CategoryTransformStock categoryTransformStock) {
        this(context, null, categoryTransformStock);
    }

    public InnerTransferView(Context context, AttributeSet attrs, CategoryTransformStock categoryTransformStock) {
        super(context, attrs);

        View view = View.inflate(context, R.layout.view_inner_transfer, this);
        TextView tvProductCategory = (TextView) view.findViewById(R.id.tv_product_category);
        TextView tvStockStatus = (TextView) view.findViewById(R.id.tv_stock_status);
        TextView tvProtocolNo = (TextView) view.findViewById(R.id.tv_protocol_no);
        TextView tvWarehouse = (TextView) view.findViewById(R.id.tv_warehouse);
        LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_content);

        List<CategoryTransformStandard> transformStandards = categoryTransformStock.getTransformStandards();
        Stock stock = categoryTransformStock.getStock();
        // Each row gets its position i, the shared parent stock and the outgoing standard of its
        // transform entry. With three entries, rows 0, 1 and 2 are added in list order. The
        // transform list must be non-null.
        for (int i = 0; i < transformStandards.size(); i++) {
            CategoryTransformStandard categoryTransformStandard = transformStandards.get(i);
            StockStandard outStockStandard = categoryTransformStandard.getOutStockStandard();
            llContent.addView(new AdjustStandardListView(context, i, stock, outStockStandard));
        }

        tvProductCategory.setText(stock.getProductName());
        // getStatus must be non-null, because its label is read both for the log line and for the
        // status text.
        Log.d(TAG, "StockSheetView: ====" + stock.getStatus().getLabel());
        tvStockStatus.setText(stock.getStatus().getLabel());
        tvProtocolNo.setText("协议编号:" + stock.getProtocolNo());
        tvWarehouse.setText(stock.getWarehouseName());

    }

}
