/*
 * Shows the details of a warehouse transfer. It fills in the source warehouse from the stock, the
 * target name passed in, and the product, status, protocol number and warehouse. It adds one
 * AdjustStandardListView per stock standard and lays out the stock's non-empty properties two per
 * line in an information panel. addInfo, newLine and blackText build that grid as
 * AdjustStandardListView does, here with 14-size text and no line padding.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.ChangeStock;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;

import java.util.List;

/**
 * 调仓详情
 */
public class AdjystWarehsDetailsView extends RelativeLayout {
    private static final String TAG = "AdjystWarehsDetailsView";
    private LinearLayout mInformation;
    /**
     * The information line currently being filled. It is null until the first property is added.
     */
    private LinearLayout curLine = null;

    public AdjystWarehsDetailsView(Context context, ChangeStock changeStock, String warehouse) {
        this(context, null, changeStock, warehouse);
    }

    /**
     * changeStock, its stock, the stock's standard list and its status must be non-null, since
     * they are dereferenced without checks. Only the property list is null-checked.
     */
    public AdjystWarehsDetailsView(Context context, AttributeSet attrs, ChangeStock changeStock, String warehouse) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.view_adjyst_warehs_details, this);
        // 货物信息
        TextView tvCategory = (TextView) view.findViewById(R.id.tv_product_category);
        TextView tvStockStatus = (TextView) view.findViewById(R.id.tv_stock_status);
        TextView tvProtocolNo = (TextView) view.findViewById(R.id.tv_protocol_no);
        TextView tvWarehouse = (TextView) view.findViewById(R.id.tv_warehouse);
        mInformation = (LinearLayout) view.findViewById(R.id.ll_information);
        // 货物列表
        LinearLayout mLlContent = (LinearLayout) view.findViewById(R.id.ll_content);
        // 仓库名称
        TextView tvOut = (TextView) view.findViewById(R.id.tv_out);
        TextView tvIn = (TextView) view.findViewById(R.id.tv_into);

        Stock stock = changeStock.getStock();

        tvOut.setText(stock.getWarehouseName());
        tvIn.setText(warehouse);

        List<StockStandard> stockStandards = stock.getStockStandards();
        for (int i = 0; i < stockStandards.size(); i++) {
            // This constructor passes isToast as false, so each row keeps its converted total
            // count hidden.
            AdjustStandardListView adjustStandardListView = new AdjustStandardListView(context, i, stock, stockStandards.get(i));
            mLlContent.addView(adjustStandardListView);
        }

        tvCategory.setText(stock.getProductName());
        Log.d(TAG, "StockSheetView: ====" + stock.getStatus().getLabel());
        tvStockStatus.setText(stock.getStatus().getLabel());
        tvProtocolNo.setText("协议编号:" + stock.getProtocolNo());
        tvWarehouse.setText(stock.getWarehouseName());

        // Properties are added in list order, so their order decides their position in the
        // two-column grid.
        List<StockProperty> stockProperties = stock.getStockProperties();
        if (stockProperties != null) {
            for (StockProperty stockProperty : stockProperties) {
                String value = stockProperty.getValue();
                // Empty values are filtered here and again inside addInfo, so a skipped property
                // takes no cell.
                if (!TextUtils.isEmpty(value)) {
                    addInfo(stockProperty.getName() + ": ", value);
                }
            }
        } else {
            // Only a null list hides the panel. An empty list, or one whose values are all empty,
            // leaves the panel visible with no lines.
            mInformation.setVisibility(GONE);
        }
    }

    /**
     * A new line is added when curLine is null or already holds two cells, and each cell takes
     * weight 1 of the sum 2. Example: three properties give two lines, and the second line is half
     * filled.
     */
    private void addInfo(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (curLine == null || curLine.getChildCount() == 2) {
                curLine = newLine();
                mInformation.addView(curLine);
            }
            TextView tvinfo = new TextView(getContext());
            blackText(tvinfo, key, value);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, UIUtils.dip2px(15), 1.0f);
            params.bottomMargin = UIUtils.dip2px(3);
            curLine.addView(tvinfo, params);
        }
    }

    private LinearLayout newLine() {
        LinearLayout ll = new LinearLayout(getContext());
        ll.setWeightSum(2);
        return ll;
    }

    /**
     * The value is highlighted in gray 66 after the plain label. The size comes from a pixel
     * dimension resource.
     */
    private void blackText(TextView tv, String pref, String end) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize14));
        tv.setText(pref);
        tv.append(StringUtils.getHighLightText(end, UIUtils.getColor(R.color.font_gray_66)));
    }
}
