/*
 * Renders one trade order row: the specification name, the split quantity and unit when the order
 * has a stock standard, a thumbnail from the first image id, and a price line of quantity times
 * unit price equals amount. The specification name comes from the stock standard's product
 * standard when a stock standard exists, and from the order's own product standard otherwise.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.trade.TradeOrder;
import com.pelsalix.ddmb.beans.warehouse.StockNum;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.helps.MyImageLoader;

/**
 * 描    述:订单详情相应的标准
 */
public class OrderStandardView extends LinearLayout {

    private static final String TAG = "PaymentDetailsView";

    public OrderStandardView(Context context, TradeOrder tradeOrder, String imageIds) {
        this(context, null, tradeOrder, imageIds);
    }

    public OrderStandardView(Context context, AttributeSet attrs, TradeOrder tradeOrder, String imageIds) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.view_order_standards, this);
        TextView quoteStandard = (TextView) view.findViewById(R.id.tv_quote_standard);
        TextView price = (TextView) view.findViewById(R.id.tv_all_money);
        TextView standardNum = (TextView) view.findViewById(R.id.tv_standard_num);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);

        StockStandard stockStandard = tradeOrder.getStockStandard();
        if (stockStandard != null) {
            // The stock standard's product standard may be null; the specification text is then
            // left as inflated.
            if (tradeOrder.getStockStandard().getProductStandard() != null) {
                quoteStandard.setText("规格:" + tradeOrder.getStockStandard().getProductStandard().getName());
            }
            StockNum splitNum = stockStandard.getSplitNum();
            if (splitNum != null) {
                // Html.fromHtml lets the number, already formatted by Arith.f2, carry its own
                // color while the unit keeps the default one.
                standardNum.setText(Html.fromHtml("<font color='#21adff'>" + Arith.f2(splitNum.getNum()) + "</font>" + splitNum.getUnit()));
            }
        } else {
            if (tradeOrder.getProductStandard() != null) {
                quoteStandard.setText("规格:" + tradeOrder.getProductStandard().getName());
            }
        }

        // The empty check keeps split from running on null; the length check covers strings made
        // only of commas, since ",," splits into an empty array.
        if (!TextUtils.isEmpty(imageIds)) {
            String[] split = imageIds.split(",");
            if (split.length > 0) {
                String url = SystemUrl.DOWLOAD + "?id=" + split[0];
                Log.d(TAG, "getView3222: =====" + url);
                // Only the first id is displayed; for example "8,9" loads image 8.
                MyImageLoader.displayImage(icon, split[0], MyImageLoader.ImageOptions.buyImgOpt);
            }
        }

        // The amount is shown as stored on the order and is not recomputed from num and price.
        price.setText(
                Html.fromHtml("<font color='#21adff'>" + Arith.f2(tradeOrder.getNum()) + "</font>" + tradeOrder.getUnit() + " * " +
                        "<font color='#ff3300'>" + Arith.f2(tradeOrder.getPrice()) + "元" + "</font>" + "=" +
                        "<font color='#ff3300'>" + Arith.f2(tradeOrder.getAmount()) + "元" + "</font>"));
    }
}
