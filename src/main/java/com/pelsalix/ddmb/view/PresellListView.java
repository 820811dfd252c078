/*
 * Renders one presale stock sheet from a PresellStockListVO: a header with category, agreement
 * number and warehouse, one AdjustStandardListView row per standard of every stock, and, when
 * isShow is true, the first stock's properties as a two-column grid. The grid is built by addInfo,
 * which shares curLine with newLine to fill rows of two cells before starting another row inside
 * mInformation. All content is added in the constructor.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.vo.PresellStockListVO;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;

import java.util.List;

public class PresellListView extends RelativeLayout {

    /**
     * Container receiving the property rows; padding is applied to it only when the first stock
     * has at least one property.
     */
    private LinearLayout mInformation;
    /**
     * Row currently being filled; null until the first property is added, then replaced once it
     * holds two cells.
     */
    private LinearLayout curLine = null;

    public PresellListView(Context context, PresellStockListVO presellStockListVO) {
        this(context, null, presellStockListVO, false);
    }

    public PresellListView(Context context, PresellStockListVO presellStockListVO, boolean isShow) {
        this(context, null, presellStockListVO, isShow);
    }

    public PresellListView(Context context, AttributeSet attrs, PresellStockListVO presellStockListVO, boolean isShow) {
        super(context, attrs);

        View v = View.inflate(context, R.layout.view_stock_sheet_presell, this);

        TextView tvProductCategory = (TextView) v.findViewById(R.id.tv_product_category);
        TextView tvProtocolNo = (TextView) v.findViewById(R.id.tv_protocol_no);
        TextView tvWarehouse = (TextView) v.findViewById(R.id.tv_warehouse);
        LinearLayout llContent = (LinearLayout) v.findViewById(R.id.ll_content);
        mInformation = (LinearLayout) v.findViewById(R.id.ll_information);
        final List<Stock> stocks = presellStockListVO.getStocks();
        if (stocks != null) for (Stock stock : stocks) {
            List<StockStandard> stockStandards = stock.getStockStandards();
            if (stockStandards != null) {
                // Each standard becomes its own row, numbered j from zero within its stock, so the
                // index restarts for every stock.
                for (int j = 0; j < stockStandards.size(); j++) {
                    llContent.addView(new AdjustStandardListView(context, j, stock, stockStandards.get(j), true));
                }
            }
        }
        tvProductCategory.setText(presellStockListVO.getProductCategoryName());
        tvProtocolNo.setText("协议编号:" + presellStockListVO.getProtocolNo());
        tvWarehouse.setText(presellStockListVO.getWarehouseName());

        // Only the first stock's properties are shown, even when the list holds several stocks.
        if (isShow) {
            if (stocks != null && stocks.size() > 0) {
                Stock stock = stocks.get(0);
                final List<StockProperty> stockProperties = stock.getStockProperties();
                if (stockProperties != null) {
                    for (StockProperty stockProperty : stockProperties) {
                        // Compares by reference with the last element, so the padding is set
                        // during the loop, and it is set even when that last property has an empty
                        // value and adds no cell.
                        if (stockProperty == stockProperties.get(stockProperties.size() - 1)) {
                            int space_left = (int) context.getResources().getDimension(R.dimen.padding_left);
                            int space_top = (int) context.getResources().getDimension(R.dimen.padding_top);
                            mInformation.setPadding(space_left, space_top, space_left, space_top);
                        }

                        final String value = stockProperty.getValue();
                        if (!TextUtils.isEmpty(value)) {
                            addInfo(stockProperty.getName() + ": ", value);
                        }
                    }
                }
            }
        }
    }

    /**
     * Cells get width 0 and weight 1 in a row whose weightSum is 2, so each takes half the row;
     * with three non-empty properties the first row holds two cells and the second holds one cell
     * in its left half.
     */
    private void addInfo(String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (curLine == null || curLine.getChildCount() == 2) {
                curLine = newLine();
                mInformation.addView(curLine);
            }

            TextView tv = new TextView(getContext());
            blackText(tv, name, value);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    UIUtils.dip2px(0), UIUtils.dip2px(17), 1);
            layoutParams.bottomMargin = UIUtils.dip2px(3);
            curLine.addView(tv, layoutParams);
        }
    }

    private LinearLayout newLine() {
        LinearLayout ll = new LinearLayout(getContext());
        ll.setWeightSum(2);
        return ll;
    }

    private void blackText(TextView tv, String pref, String end) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize13));
        tv.setText(pref);
        tv.append(StringUtils.getHighLightText(end, UIUtils.getColor(R.color.font_gray_66)));
    }
}
