/*
 * Builds one loan refund record card from a BxtLoanRefund and switches its layout between a
 * settled form and an outstanding form based on the refund status. In the settled form, the
 * interest icon opens a dialog with a per-step interest table. In the outstanding form, a button
 * either opens the pending repayment screen for an existing reback id or, after the user confirms,
 * asks the server for one using the loan id. The amount, day-count and date fields are filled
 * after the branch for every status, including views the branch has hidden.
 */
package com.pelsalix.ddmb.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.bxt.BxtLoan;
import com.pelsalix.ddmb.beans.bxt.BxtLoanRefund;
import com.pelsalix.ddmb.beans.bxt.BxtLoanRefundStatusEnum;
import com.pelsalix.ddmb.beans.bxt.InterestRateStep;
import com.pelsalix.ddmb.events.OrderDetailEvent;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.bxt.BxtWaitRebackDetailFragment;
import com.pelsalix.framework.core.util.DateUtil;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BxtCrdeitRefundDetailView extends RelativeLayout {

    /**
     * Convenience constructor for cards created in code; no XML attributes are applied.
     */
    public BxtCrdeitRefundDetailView(Context context, BxtLoanRefund loanRefund, BxtLoan loan) {
        this(context, null, loanRefund, loan);
    }

    /**
     * The context and both beans are final because the click listeners created below capture them
     * and read them only when the user taps.
     */
    public BxtCrdeitRefundDetailView(final Context context, AttributeSet attrs, final BxtLoanRefund bxtLoanRefund, final BxtLoan bxtLoan) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.view_bxt_crdeit_refund_detail, this);

        TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
        TextView tvDays = (TextView) view.findViewById(R.id.tv_days);
        TextView tvAmount = (TextView) view.findViewById(R.id.tv_amount);
        TextView tvPayAmount = (TextView) view.findViewById(R.id.tv_pay_amount);
        TextView tvInterest = (TextView) view.findViewById(R.id.tv_interest);
        ImageView ivInterest = (ImageView) view.findViewById(R.id.iv_interest);
        TextView tvPayInterestAmount = (TextView) view.findViewById(R.id.tv_pay_interest_amount);
        TextView tvUninterest = (TextView) view.findViewById(R.id.tv_wait_interest);
        TextView tvFeeAmount = (TextView) view.findViewById(R.id.tv_fee_amount);
        TextView tvPayFeeAmount = (TextView) view.findViewById(R.id.tv_pay_fee_amount);
        Button butConfirm = (Button) view.findViewById(R.id.but_confirm);
        RelativeLayout rlCompletePay = (RelativeLayout) view.findViewById(R.id.rl_complete_pay);
        TextView tvPayAllAmount = (TextView) view.findViewById(R.id.tv_pay_all_amount);
        TextView tvPayMode = (TextView) view.findViewById(R.id.tv_pay_mode);

        BxtLoanRefundStatusEnum refundStatus = bxtLoanRefund.getStatus();

        // SUCCESS shows the paid-so-far fields and the completed total and hides the outstanding
        // amount and the action button. Every other status does the reverse.
        if (refundStatus == BxtLoanRefundStatusEnum.SUCCESS) {
            //已经还清了
            ivInterest.setVisibility(VISIBLE);
            tvPayAmount.setVisibility(VISIBLE);
            tvPayInterestAmount.setVisibility(VISIBLE);
            tvPayFeeAmount.setVisibility(VISIBLE);
            rlCompletePay.setVisibility(VISIBLE);
            tvUninterest.setVisibility(GONE);
            butConfirm.setVisibility(GONE);
            ivInterest.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new dialog and item layout are inflated on every tap, so repeated taps
                    // never add rows to an existing table.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    View item = View.inflate(context, R.layout.item_bxt_crdeit_interest_detail, null);
                    builder.setView(item);
                    AlertDialog dialog = builder.create();
                    TextView tvInterest = (TextView) item.findViewById(R.id.tv_interest);
                    TableView tableView = (TableView) item.findViewById(R.id.table);

                    //利息
                    UIUtils.setTextColor(tvInterest, "利息:", Arith.f2(bxtLoanRefund.getInterestAmount()), getResources().getString(R.string.text_color_bule));
                    List<InterestRateStep> interestRateSteps = bxtLoanRefund.getInterestRateSteps();
                    // The table appears only when there are rate steps. With a null or empty list,
                    // the dialog shows just the interest total.
                    if (interestRateSteps != null && interestRateSteps.size() > 0) {
                        tableView.setVisibility(VISIBLE);
                        tableView = tableView.clearTableContents();
                        // Four colors, one per column, in the same order as the header: day range,
                        // rate, days, interest.
                        tableView.setTextColors(new String[]{getResources().getString(R.string.text_color_33), getResources().getString(R.string.text_color_bule), getResources().getString(R.string.text_color_33), getResources().getString(R.string.text_color_red)});
                        tableView.setHeader("贷款天数", "贷款利率", "天数", "利息");
                        for (InterestRateStep interestRateStep : interestRateSteps) {
                            // A step with an end day gets a bounded range label. A step whose end
                            // is null is the open-ended tier and gets the "and above" label. A
                            // null day count is shown as 0.
                            if (interestRateStep.getEndDays() != null) {
                                tableView.addContent(interestRateStep.getStartDays() + 1 + "～" + interestRateStep.getEndDays() + "天", Arith.f2(interestRateStep.getRate()) + "%", interestRateStep.getDays() == null ? String.valueOf(0) : String.valueOf(interestRateStep.getDays())
                                        , Arith.f2(interestRateStep.getAmount()));
                            } else {
                                tableView.addContent(interestRateStep.getStartDays() + 1 + "天以上", Arith.f2(interestRateStep.getRate()) + "%", interestRateStep.getDays() == null ? String.valueOf(0) : String.valueOf(interestRateStep.getDays())
                                        , Arith.f2(interestRateStep.getAmount()));
                            }
                        }
                        // Called once after all rows have been added, not once per row.
                        tableView.refreshTable();
                    }
                    dialog.show();
                }
            });
        } else {
            //未还清，带有按钮的
            tvUninterest.setVisibility(VISIBLE);
            butConfirm.setVisibility(VISIBLE);
            ivInterest.setVisibility(GONE);
            tvPayAmount.setVisibility(GONE);
            tvPayInterestAmount.setVisibility(GONE);
            tvPayFeeAmount.setVisibility(GONE);
            rlCompletePay.setVisibility(GONE);
            butConfirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a nonzero reback id, the pending repayment screen opens at once for
                    // that id. With 0, the user must first confirm, and the id comes from the
                    // server instead.
                    long rebackApplyId = bxtLoanRefund.getRebackId();
                    if (rebackApplyId != 0) {
                        // The context is cast to BaseActivity here, so this card must be created
                        // with one.
                        BxtWaitRebackDetailFragment.create((BaseActivity) context, rebackApplyId);
                    } else {
                        ZNDialogUtils.initConfirmDialog(context, "提示", "亲 是否前去还款", new ZNDialogUtils.ConfirmHelper() {
                            @Override
                            public void confirm() {
                                // The request sends the loan id as the "ids" parameter. The
                                // Integer result is used as the reback id for the screen that
                                // opens next.
                                NetUtil.get(URL.BXT_REBACK_APPLY_INFO, new ZnybHttpCallBack<Integer>(true) {
                                    @Override
                                    protected void getResult(Integer integer) {
                                        // Posted before navigating, so subscribers on the default
                                        // EventBus are notified whenever the request succeeds.
                                        EventBus.getDefault().post(new OrderDetailEvent(true));
                                        BxtWaitRebackDetailFragment.create((BaseActivity) context, integer);
                                    }
                                }, "ids", String.valueOf(bxtLoan.getId()));
                            }
                        });

                    }
                }
            });

            // Only WAIT_REBACK and WAIT_PAY keep the button, each with its own label. CANCEL and
            // every other status hide it, though the click listener set above stays attached.
            if (refundStatus == BxtLoanRefundStatusEnum.WAIT_REBACK) {
                butConfirm.setText("去还款");
            } else if (refundStatus == BxtLoanRefundStatusEnum.WAIT_PAY) {
                butConfirm.setText("待支付");
            } else if (refundStatus == BxtLoanRefundStatusEnum.CANCEL) {
                butConfirm.setVisibility(GONE);
            } else {
                butConfirm.setVisibility(GONE);
            }
        }

        //计息天数
        tvDays.setText("计息天数:" + bxtLoanRefund.getDays() + "天");

        //本金
        UIUtils.setTextColor(tvAmount, "本金:", Arith.f2(bxtLoanRefund.getAmount()), getResources().getString(R.string.text_color_bule));

        //已还本金
        UIUtils.setTextColor(tvPayAmount, "已还本金:", Arith.f2(bxtLoanRefund.getPayAmount()), getResources().getString(R.string.text_color_green));

        //利息
        UIUtils.setTextColor(tvInterest, "利息:", Arith.f2(bxtLoanRefund.getInterestAmount()), getResources().getString(R.string.text_color_bule));

        //已还利息
        UIUtils.setTextColor(tvPayInterestAmount, "已还利息:", Arith.f2(bxtLoanRefund.getPayInterestAmount()), getResources().getString(R.string.text_color_green));

        //手续费
        UIUtils.setTextColor(tvFeeAmount, "手续费:", Arith.f2(bxtLoanRefund.getFeeAmount()), getResources().getString(R.string.text_color_bule));

        //已还手续费
        UIUtils.setTextColor(tvPayFeeAmount, "已还手续费:", Arith.f2(bxtLoanRefund.getPayFeeAmount()), getResources().getString(R.string.text_color_green));

        //已还总金额
        UIUtils.setTextColor(tvPayAllAmount, "已还总金额:", Arith.f2(bxtLoanRefund.getTotalPayAmount()), getResources().getString(R.string.text_color_green));

        //待还
        UIUtils.setTextColor(tvUninterest, "待还:", Arith.f2(bxtLoanRefund.getTotalUnpayAmount()), getResources().getString(R.string.text_color_red));

        // With a reback time, the period is shown from the start date to the reback date. Without
        // one, the period runs from the start date to the present. Both dates use the yyyy-MM-dd
        // pattern.
        if (bxtLoanRefund.getRebackTime() != null) {
            tvTime.setText(DateUtil.format(bxtLoanRefund.getStartTime(), "yyyy-MM-dd") + "～" + DateUtil.format(bxtLoanRefund.getRebackTime(), "yyyy-MM-dd"));
        } else {
            tvTime.setText(DateUtil.format(bxtLoanRefund.getStartTime(), "yyyy-MM-dd") + "～至今");
        }
    }
}
