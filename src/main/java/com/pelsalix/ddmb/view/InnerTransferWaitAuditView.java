/*
 * Renders the stock properties of one category-transform standard awaiting audit as a two-column
 * grid of "name: value" pairs. The constructor passes each property that has a value to addInfo.
 * addInfo packs the pairs into horizontal lines inside mInformation, and curLine carries the
 * partly filled line from one call to the next.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.warehouse.CategoryTransformStandard;
import com.pelsalix.ddmb.beans.warehouse.StockProperty;

import java.util.List;

/**
 * Des: 进销存变更详情--待审核
 **/
public class InnerTransferWaitAuditView extends LinearLayout {
    private final static String TAG = "InnerTransferDetailsVie";

    private final LinearLayout mInformation;


    public InnerTransferWaitAuditView(Context context, CategoryTransformStandard categoryTransformStandard) {
        this(context, null, categoryTransformStandard);
    }

    public InnerTransferWaitAuditView(Context context, @Nullable AttributeSet attrs, CategoryTransformStandard categoryTransformStandard) {
        super(context, attrs);

        View view = View.inflate(context, R.layout.view_inner_transfer_wait_audit, this);
        TextView tvProductCategory = (TextView) view.findViewById(R.id.tv_product_category);
        TextView tvStockStatus = (TextView) view.findViewById(R.id.tv_stock_status);
        TextView tvProtocolNo = (TextView) view.findViewById(R.id.tv_protocol_no);
        TextView tvWarehouse = (TextView) view.findViewById(R.id.tv_warehouse);
        mInformation = (LinearLayout) view.findViewById(R.id.ll_information);
        LinearLayout llInformationList = (LinearLayout) view.findViewById(R.id.ll_information_list);

        List<StockProperty> stockProperties = categoryTransformStandard.getStockProperties();
        // A null list ends construction here and leaves the information area empty and unpadded.
        // An empty list adds nothing and applies no padding either.
        if (stockProperties == null) return;
        for (StockProperty stockProperty : stockProperties) {
            // Padding is applied when the loop reaches the list's last element by reference,
            // whether or not that element has a value. So any non-empty list ends with the
            // information area padded.
            if (stockProperty == stockProperties.get(stockProperties.size() - 1)) {
                int padding = (int) context.getResources().getDimension(R.dimen.padding_left);
                int paddingTB = (int) context.getResources().getDimension(
                        R.dimen.padding_top);
                mInformation.setPadding(padding, paddingTB, padding, paddingTB);
            }

            String value = stockProperty.getValue();
            if (!TextUtils.isEmpty(value)) {
                addInfo(stockProperty.getName() + ": ", value);
            }
        }
    }


    // 把字段加到LinearLayout中去
    private void addInfo(final String name, final String value) {
        if (TextUtils.isEmpty(value)){
            return;
        }
        // curLine is null on the first call, because field initializers run before the constructor
        // body. A new line starts whenever the current one already holds two entries, so three
        // valued properties give one line of two and one line of one.
        if (curLine == null || curLine.getChildCount() == 2) {
            curLine = newLine();
            mInformation.addView(curLine);
        }

        TextView tv = new TextView(getContext());
        blackText(tv, name, value);
        // Zero width with weight 1, against a line weight sum of 2, gives each entry half the row.
        // A lone last entry therefore takes only the left half.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dip2px(0), UIUtils.dip2px(15),1);
        layoutParams.bottomMargin = UIUtils.dip2px(3);
        curLine.addView(tv, layoutParams);
    }

    private LinearLayout curLine = null;

    private LinearLayout newLine() {
        LinearLayout ll = new LinearLayout(getContext());
        ll.setWeightSum(2f);
        return ll;
    }


    /**
     * The label keeps the default colour, and the value is appended as a grey highlighted span.
     * Both use the textsize16 dimension, applied in pixels.
     */
    private void blackText(TextView tv, String pref, String end) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize16));
        tv.setText(pref);
        tv.append(StringUtils.getHighLightText(end, UIUtils.getColor(R.color.font_gray_66)));
    }

}
