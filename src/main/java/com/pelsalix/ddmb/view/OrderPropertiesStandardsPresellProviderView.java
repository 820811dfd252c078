/*
 * Builds an order summary block from a trade detail: the product name, an optional stock agreement
 * number and warehouse, one OrderStandardView row per trade order, and the summed amount of all
 * orders. When the trade carries stock ids, the stock fields are made visible and filled later
 * from a network lookup of the first id; otherwise they are hidden. The total is computed locally
 * in the constructor and does not wait for that lookup.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.trade.Trade;
import com.pelsalix.ddmb.beans.trade.TradeOrder;
import com.pelsalix.ddmb.beans.vo.TradeDetailVO;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;
import java.util.List;

public class OrderPropertiesStandardsPresellProviderView extends LinearLayout {

    private static final String TAG = "PaymentDetailsView";

    public OrderPropertiesStandardsPresellProviderView(Context context, TradeDetailVO tradedetail) {
        this(context, null, tradedetail);
    }

    public OrderPropertiesStandardsPresellProviderView(final Context context, AttributeSet attrs, TradeDetailVO tradedetail) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.view_order_properties_standards_presell_provider, this);
        final TextView stockno = (TextView) view.findViewById(R.id.tv_stockno);
        final TextView warehouse = (TextView) view.findViewById(R.id.tv_warehouse);
        TextView productCategory = (TextView) view.findViewById(R.id.tv_product_category);
        TextView allMoney = (TextView) view.findViewById(R.id.tv_all_money);
        LinearLayout standard = (LinearLayout) view.findViewById(R.id.ll_standard);
        RelativeLayout rlvisibility = (RelativeLayout) view.findViewById(R.id.rl_visibility);

        Trade trade = tradedetail.getTrade();
        List<TradeOrder> tradeOrders = trade.getOrders();
        String productName = trade.getProductName();
        String stockIds = trade.getStockIds();
        String imageIds = trade.getImageIds();
        if(!TextUtils.isEmpty(stockIds)){
            stockno.setVisibility(VISIBLE);
            warehouse.setVisibility(VISIBLE);
            rlvisibility.setVisibility(VISIBLE);
            // Only the first comma-separated id is queried; for example "12,15" requests stock 12,
            // and the remaining ids do not affect the display.
            String[] split = stockIds.split(",");
            // The callback sets the texts after the constructor has returned, so these views keep
            // their inflated content until the response arrives.
            NetUtil.get(URL.STOCK_INFO, new ZnybHttpCallBack<Stock>() {
                @Override
                protected void getResult(Stock stock) {
                    stockno.setText("协议编号：" + stock.getProtocolNo());
                    warehouse.setText(stock.getWarehouseName());
                }
            },"id",""+split[0]);
        }else{
            stockno.setVisibility(GONE);
            warehouse.setVisibility(GONE);
            rlvisibility.setVisibility(GONE);
        }

        if(!TextUtils.isEmpty(productName)){
            productCategory.setText(tradedetail.getTrade().getProductName());
        }else{
            // With no product name the category view is hidden rather than left blank.
            productCategory.setVisibility(GONE);
        }

        // Amounts are summed as BigDecimal, so values such as 10.50 and 2.25 give exactly 12.75,
        // which is then formatted by Arith.fMoney before the currency suffix is appended.
        BigDecimal money = BigDecimal.ZERO;
        // Clearing first means only the rows added by the loop below remain in the container.
        standard.removeAllViews();
        for (TradeOrder tradeOrder : tradeOrders) {
            money = money.add(tradeOrder.getAmount());
            standard.addView(new OrderStandardView(context, tradeOrder, imageIds));
        }
        allMoney.setText(Arith.fMoney(money) + "元");
    }
}
