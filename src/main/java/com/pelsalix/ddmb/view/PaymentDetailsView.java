/*
 * Builds one row describing a stock loan repayment from a LoanRefund: the agreement number, a
 * repaid or unpaid label, the category, the summed quantity and two money amounts. Every value is
 * set once in the constructor, so the view shows a snapshot and must be rebuilt if the LoanRefund
 * changes. highLightLast leaves each label prefix in the default color and colors only the
 * appended value.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.funduse.LoanRefund;
import com.pelsalix.ddmb.beans.warehouse.StockStandard;
import com.pelsalix.zn.helps.Arith;

import java.math.BigDecimal;
import java.util.List;

public class PaymentDetailsView extends LinearLayout {
    private static final String TAG = "PaymentDetailsView";

    public PaymentDetailsView(Context context, LoanRefund loanRefund) {
        this(context, null, loanRefund);
    }

    public PaymentDetailsView(Context context, AttributeSet attrs, LoanRefund loanRefund) {
        super(context, attrs);

        View v = View.inflate(context, R.layout.view_payment_details, this);

        TextView tvCategoryNumber = (TextView) v.findViewById(R.id.tv_category_number);
        TextView tvType = (TextView) v.findViewById(R.id.tv_type);
        TextView tvCategory = (TextView) v.findViewById(R.id.tv_category);
        TextView tvNumber = (TextView) v.findViewById(R.id.tv_number);
        TextView tvAmount = (TextView) v.findViewById(R.id.tv_amount);
        TextView tvInterestAmount = (TextView) v.findViewById(R.id.tv_interest_amount);

        String protocolNo = loanRefund.getStockLoan().getStock().getProtocolNo();
        // A missing agreement number shows a fixed placeholder after the label instead of the text
        // null.
        if (protocolNo != null) {
            tvCategoryNumber.setText("协议编号:" + protocolNo);
        } else {
            tvCategoryNumber.setText("协议编号:暂无");
        }

        // The repaid flag picks both the label text and its color, font_bule_4f for repaid and
        // font_red_fe for unpaid.
        if (loanRefund.isRebacked()) {
            tvType.setText("已还");
            tvType.setTextColor(UIUtils.getColor(R.color.font_bule_4f));
        } else {
            tvType.setText("未还");
            tvType.setTextColor(UIUtils.getColor(R.color.font_red_fe));
        }
        highLightLast(tvCategory, "品类:", loanRefund.getStockLoan().getStock().getProductCategory().getName(), R.color.font_gray_66);
        BigDecimal num = BigDecimal.ZERO;
        String unit = "";
        List<StockStandard> stockStandards = loanRefund.getStockLoan().getStock().getStockStandards();
        // Quantities of every standard are added up, while the unit is overwritten on each pass,
        // so the last standard's unit is shown; standards of 10 and 5.5 give 15.5, and an empty
        // list leaves zero with no unit.
        for (StockStandard stockStandard : stockStandards) {
            num = num.add(stockStandard.getMainTradeNum().getNum());
            unit = stockStandard.getMainTradeNum().getUnit();
        }
        highLightLast(tvNumber, "数量:", Arith.format(num) + unit, R.color.font_gray_66);
        highLightLast(tvAmount, "已使用金额:", "￥" + formtNum(loanRefund.getAmount()), R.color.font_red_fe);
        highLightLast(tvInterestAmount, "已生产利息:", "￥" + formtNum(loanRefund.getInterestAmount()), R.color.font_red_fe);

    }

    private String formtNum(BigDecimal num) {
        return Arith.fMoney(num);
    }

    /**
     * Colors the span from prefix.length() to the end of the joined text, which is exactly the
     * suffix; a 3-character prefix with a 4-character suffix gives the span 3 to 7.
     */
    private void highLightLast(TextView tv, String prefix, String suffix, int colorId) {
        final String content = prefix + suffix;
        tv.setText(StringUtils.getHighLightText(content, UIUtils.getColor(colorId), prefix.length(), content.length()));
    }

}
