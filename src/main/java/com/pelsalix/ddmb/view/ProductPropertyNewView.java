/*
 * Shows a product category name and, below it, the non-empty properties of a StockTemplate laid
 * out two per row. The constructor passes each property to addInfo, which uses curLine to keep
 * filling the current row until it holds two cells, then appends a new row from newLine to
 * mInformation.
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
import com.pelsalix.ddmb.beans.warehouse.StockProperty;
import com.pelsalix.ddmb.beans.warehouse.StockTemplate;

import java.util.List;

public class ProductPropertyNewView extends RelativeLayout {
    private static final String TAG = "AdjystWarehsDetailsView";
    private LinearLayout mInformation;
    private LinearLayout curLine = null;

    public ProductPropertyNewView(Context context, StockTemplate stockTemplate) {
        this(context, null, stockTemplate);
    }

    public ProductPropertyNewView(Context context, AttributeSet attrs, StockTemplate stockTemplate) {
        super(context, attrs);

        View v = View.inflate(context, R.layout.view_product_property, this);
        TextView tvProtocol = (TextView) v.findViewById(R.id.tv_protocol);
        mInformation = (LinearLayout) v.findViewById(R.id.ll_information);

        tvProtocol.setText(stockTemplate.getProductCategory().getName());
        List<StockProperty> stockProperties = stockTemplate.getStockProperties();
        // Only a null list hides the property area; an empty list leaves it visible with no rows.
        if (stockProperties != null) {
            for (StockProperty stockProperty : stockProperties) {
                final String value = stockProperty.getValue();
                if (!TextUtils.isEmpty(value)) {
                    addInfo(stockProperty.getName() + ": ", value);
                }
            }
        } else {
            mInformation.setVisibility(GONE);
        }

    }

    /**
     * Each cell is 15 dp tall, with width 0 and weight 1 in a row of weightSum 2, so two cells
     * split the row evenly; an odd count leaves the last row half filled.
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
                    UIUtils.dip2px(0), UIUtils.dip2px(15), 1);
            layoutParams.bottomMargin = UIUtils.dip2px(3);
            curLine.addView(tv, layoutParams);
        }
    }

    private LinearLayout newLine() {
        LinearLayout ll = new LinearLayout(getContext());
        ll.setWeightSum(2);
        return ll;
    }

    /**
     * The name prefix keeps the default color; only the value is passed to getHighLightText with
     * the font_gray_66 color.
     */
    private void blackText(TextView tv, String pref, String end) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize14));
        tv.setText(pref);
        tv.append(StringUtils.getHighLightText(end, UIUtils.getColor(R.color.font_gray_66)));
    }


}
