/*
 * Order summary block tied to one stock. When a stock is given, it lists only the trade orders
 * whose standard belongs to that stock or that have no standard, fills agreement number, category
 * and warehouse from the stock, and totals just those orders. Without a stock it lists every order
 * under the trade's product name and hides the agreement number and the rl_visibility container.
 * Each listed order becomes an OrderStandardView that receives the trade's image ids.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.trade.Trade;
import com.pelsalix.ddmb.beans.trade.TradeOrder;
import com.pelsalix.ddmb.beans.vo.TradeDetailVO;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;
import java.util.List;

public class OrderPropertiesStandardsView extends LinearLayout {

    private static final String TAG = "PaymentDetailsView";

    public OrderPropertiesStandardsView(Context context, Stock stock, TradeDetailVO tradedetail) {
        this(context, null, stock, tradedetail);
    }

    public OrderPropertiesStandardsView(Context context, AttributeSet attrs, Stock stock, TradeDetailVO tradedetail) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.view_order_properties_standards, this);
        TextView stockno = (TextView) view.findViewById(R.id.tv_stockno);
        TextView productCategory = (TextView) view.findViewById(R.id.tv_product_category);
        TextView warehouse = (TextView) view.findViewById(R.id.tv_warehouse);
        TextView allMoney = (TextView) view.findViewById(R.id.tv_all_money);
        LinearLayout standard = (LinearLayout) view.findViewById(R.id.ll_standard);
        RelativeLayout rlvisibility = (RelativeLayout) view.findViewById(R.id.rl_visibility);

        List<TradeOrder> tradeOrders = tradedetail.getTrade().getOrders();
        Trade trade = tradedetail.getTrade();
        String imageIds = trade.getImageIds();

        BigDecimal money = BigDecimal.ZERO;
        if (stock != null) {

            // This id is compared with each order's stock id; with orders for stocks 5, 5 and 7
            // and stock 5 passed in, only the first two are listed and summed.
            long id = stock.getId();

            standard.removeAllViews();

            for (TradeOrder tradeOrder : tradeOrders) {
                StockStandard stockStandard = tradeOrder.getStockStandard();
                if (stockStandard != null) {
                    long stockid = stockStandard.getStock().getId();
                    if (id == stockid) {
                        // The header texts are rewritten with the same stock values on every
                        // included order; if no order is included they keep their inflated content
                        // and the total shows 0.
                        stockno.setText("协议编号：" + stock.getProtocolNo());
                        productCategory.setText(stock.getProductCategory().getName());
                        warehouse.setText(stock.getWarehouseName());
                        money = money.add(tradeOrder.getAmount());
                        standard.addView(new OrderStandardView(context, tradeOrder, imageIds));
                    }
                } else {
                    stockno.setText("协议编号：" + stock.getProtocolNo());
                    productCategory.setText(stock.getProductCategory().getName());
                    warehouse.setText(stock.getWarehouseName());
                    money = money.add(tradeOrder.getAmount());
                    standard.addView(new OrderStandardView(context, tradeOrder, imageIds));
                }

            }
            allMoney.setText(Arith.fMoney(money) + "元");
        } else {
            productCategory.setText(trade.getProductName());

            // Only the agreement number and the rl_visibility container are hidden here; the
            // warehouse view's own visibility is not changed.
            stockno.setVisibility(GONE);
            rlvisibility.setVisibility(GONE);

            for (TradeOrder tradeOrder : tradeOrders) {
                money = money.add(tradeOrder.getAmount());
                standard.addView(new OrderStandardView(context, tradeOrder, imageIds));
            }
            allMoney.setText(Arith.fMoney(money) + "元");
        }
    }
}
