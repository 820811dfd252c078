/*
 * Builds one internal transfer application card from a Stock, all in the constructor. It inflates
 * the card layout, fills protocol number, delivery number, warehouse, listing state and product
 * name, then appends one StockStandardListView per stock standard. The text views are public
 * fields, so callers can restyle or overwrite them after construction.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.ddmb.helps.BoringUtil;

import java.util.List;

/**
 * Des: 内部发货申请
 **/
public class InnerTransferApplyView extends LinearLayout {
    Context mContext;

    public TextView noTv;
    public TextView deNoTv;
    public TextView warehsTv;
    public TextView hangTv;
    public TextView tidanNoTv;
    public TextView productTv;
    public LinearLayout standardsLl;
    protected final String NO;
    protected final String DENO;


    public InnerTransferApplyView(Context context, Stock stock) {
        this(context, null, stock);
    }

    public InnerTransferApplyView(Context context, @Nullable AttributeSet attrs, Stock stock) {
        super(context, attrs);
        this.mContext = context;
        // Both prefixes come from string resources and are put in front of the raw values, e.g. NO
        // followed by the protocol number.
        NO = context.getString(R.string.fpl_no);
        DENO = context.getString(R.string.fpl_deno);

        View view = View.inflate(context, R.layout.view_inner_transfer_apply, this);
        noTv = (TextView) view.findViewById(R.id.tpi_tv_no);
        deNoTv = (TextView) view.findViewById(R.id.tpi_tv_deno);
        warehsTv = (TextView) view.findViewById(R.id.tpi_tv_warehs);
        hangTv = (TextView) view.findViewById(R.id.tpi_tv_hang);
        tidanNoTv = (TextView) view.findViewById(R.id.tv_tidan_no);
        productTv = (TextView) view.findViewById(R.id.tpi_tv_product);
        standardsLl = (LinearLayout) view.findViewById(R.id.ll_standards);

        noTv.setText(NO + stock.getProtocolNo());
        deNoTv.setText(DENO + stock.getDeliveryNo());
        warehsTv.setText(BoringUtil.warehsName(stock.getWarehouseName()));
        hangTv.setText(stock.getIsListing() ? "已挂牌" : "未挂牌");
        productTv.setText(stock.getProductName());
        // The container is cleared before rows are added. The standards list must be non-null,
        // since the loop dereferences it. Each row receives the whole stock as well as its own
        // standard.
        standardsLl.removeAllViews();
        List<StockStandard> sses = stock.getStockStandards();
        for (StockStandard sse : sses) {
            standardsLl.addView(new StockStandardListView(context,stock, sse));
        }
    }


}
