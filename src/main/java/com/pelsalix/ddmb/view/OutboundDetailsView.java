/*
 * Header for an outbound detail screen built from a Stock: product name, status label, agreement
 * number and warehouse, one AdjustStandardListView per stock standard, and a grid of the stock's
 * non-empty properties laid out two per row. addInfo fills rows through the shared curLine field,
 * which tracks the row being filled, and newLine creates rows whose weight sum of 2 lets two cells
 * of weight 1 split the width evenly.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;

import java.util.List;

/**
 * @desc: 出库明细的头部
 */
public class OutboundDetailsView extends LinearLayout {

    private static final String TAG = "OutboundDetailsView";

    /**
     * Container for property rows; it is assigned in the constructor before any addInfo call,
     * which relies on it being set.
     */
    private LinearLayout mInformation;
    /**
     * Row currently being filled; null until the first property is added, then replaced once it
     * already holds two cells.
     */
    private LinearLayout curLine = null;

    public OutboundDetailsView(Context context, Stock stock) {
        this(context, null, stock);
    }

    public OutboundDetailsView(Context context, AttributeSet attrs, Stock stock) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.view_outbound_details, this);
        TextView category = (TextView) view.findViewById(R.id.tv_product_category);
        TextView status = (TextView) view.findViewById(R.id.tv_stock_status);
        TextView protocol = (TextView) view.findViewById(R.id.tv_protocol_no);
        TextView warehouse = (TextView) view.findViewById(R.id.tv_warehouse);
        mInformation = (LinearLayout) view.findViewById(R.id.ll_information);
        LinearLayout informationList = (LinearLayout) view.findViewById(R.id.ll_information_list);
        List<StockStandard> stockStandards = stock.getStockStandards();
        if (stockStandards != null) {
            for (int i = 0; i < stockStandards.size(); i++) {
                // Each standard view is given its list index along with the stock and that
                // standard.
                informationList.addView(new AdjustStandardListView(context, i, stock, stockStandards.get(i)));
            }
        }

        category.setText(stock.getProductName());
        Log.d(TAG, "StockSheetView: ====" + stock.getStatus().getLabel());
        status.setText(stock.getStatus().getLabel());
        protocol.setText("协议编号:" + stock.getProtocolNo());
        warehouse.setText(stock.getWarehouseName());

        List<StockProperty> stockProperties = stock.getStockProperties();
        if (stockProperties != null) {
            for (StockProperty stockProperty : stockProperties) {
                // Comparing references with the last list element detects the final property; the
                // padding is applied at that point, before its value check, so it is set even when
                // the last value is empty.
                if (stockProperty == stockProperties.get(stockProperties.size() - 1)) {
                    // 设置底边间隙
                    int left = (int) context.getResources().getDimension(R.dimen.padding_left);
                    int top = (int) context.getResources().getDimension(R.dimen.padding_top);
                    mInformation.setPadding(left, top, left, top);
                }
                String value = stockProperty.getValue();
                // Properties with empty values are skipped, so they neither take a cell nor
                // advance the two-per-row count.
                if (!TextUtils.isEmpty(value)) {
                    addInfo(stockProperty.getName() + ": ", value);
                }
            }
        }
    }

    private void addInfo(String name, String value) {
        // An empty value adds nothing and leaves curLine unchanged.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // For example five properties give rows of 2, 2 and 1 cells, and the last row keeps an
        // empty half because its weight sum stays 2.
        if (curLine == null || curLine.getChildCount() == 2) {
            curLine = newLine();
            mInformation.addView(curLine);
        }
        TextView tv = new TextView(getContext());
        blackText(tv, name, value);
        // Zero width with weight 1 makes each cell take half of the row; the height is a fixed 15
        // dp with a 3 dp bottom margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(0), UIUtils.dip2px(15), 1);
        layoutParams.bottomMargin = UIUtils.dip2px(3);
        curLine.addView(tv, layoutParams);
    }

    private LinearLayout newLine() {
        LinearLayout ll = new LinearLayout(getContext());
        ll.setWeightSum(2);
        return ll;
    }

    private void blackText(TextView tv, String pref, String end) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize13));
        tv.setText(pref);
        // The name prefix keeps the TextView's default color, and only the value is appended with
        // the highlight color.
        tv.append(StringUtils.getHighLightText(end, UIUtils.getColor(R.color.font_gray_66)));
    }
}
