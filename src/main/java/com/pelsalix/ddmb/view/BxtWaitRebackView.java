/*
 * Builds a summary card for one pending repayment entry. It unwraps the BxtLoanRefund inside a
 * BxtRebackRefund and shows its start date, total, principal, fee, day count and interest, each as
 * a colored label and value. Tapping the total amount opens the refund detail screen for that
 * refund's loan.
 */
package com.pelsalix.ddmb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.bxt.BxtLoanRefund;
import com.pelsalix.ddmb.beans.bxt.BxtRebackRefund;
import com.pelsalix.ddmb.module.bxt.BxtCrdeitRefundDetailFragment;
import com.pelsalix.framework.core.util.DateUtil;
import com.pelsalix.zn.helps.Arith;

public class BxtWaitRebackView extends RelativeLayout {

    public BxtWaitRebackView(Context context, BxtRebackRefund rebackRefund) {
        this(context, null, rebackRefund);
    }

    /**
     * The context is final because the click listener below uses it. It is cast to BaseActivity on
     * tap, so it must be one.
     */
    public BxtWaitRebackView(final Context context, AttributeSet attrs, BxtRebackRefund waitRebackRefund) {
        super(context, attrs);

        View view = View.inflate(context, R.layout.view_bxt_wait_reback, this);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        TextView tvTotalAmount = (TextView) view.findViewById(R.id.tv_total_amount);
        TextView tvAmount = (TextView) view.findViewById(R.id.tv_amount);
        TextView tvFeeAmount = (TextView) view.findViewById(R.id.tv_fee_amount);
        TextView tvDays = (TextView) view.findViewById(R.id.tv_days);
        TextView tvInterestAmount = (TextView) view.findViewById(R.id.tv_interest_amount);

        // Final so the listener can read the loan id when tapped. Every field below reads from
        // this refund.
        final BxtLoanRefund refund = waitRebackRefund.getRefund();
        // Only the start date is shown, with no time part.
        tvTime.setText(DateUtil.format(refund.getStartTime(), "yyyy-MM-dd"));
        UIUtils.setTextColor(tvTotalAmount, "还款金额:", Arith.f2(refund.getTotalAmount()), UIUtils.getString(R.string.text_color_red));
        UIUtils.setTextColor(tvAmount, "本金:", Arith.f2(refund.getAmount()), UIUtils.getString(R.string.text_color_red));
        UIUtils.setTextColor(tvFeeAmount, "手续费:", Arith.f2(refund.getFeeAmount()), UIUtils.getString(R.string.text_color_red));
        // The day count is the only value not passed through Arith.f2. It appears as a plain
        // number in blue, while the money values are red.
        UIUtils.setTextColor(tvDays, "天数:", String.valueOf(refund.getDays()), UIUtils.getString(R.string.text_color_bule));
        UIUtils.setTextColor(tvInterestAmount, "利息:", Arith.f2(refund.getInterestAmount()), UIUtils.getString(R.string.text_color_red));

        tvTotalAmount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                BxtCrdeitRefundDetailFragment.create((BaseActivity) context, refund.getLoanId());
            }
        });
    }
}
