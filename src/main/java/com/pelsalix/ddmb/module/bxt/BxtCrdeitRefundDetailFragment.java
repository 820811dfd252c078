/*
 * Shows the details of one loan. The static create fetches the loan by id and opens this fragment
 * with the loan serialized in its arguments; initContent reads it back in initData and fills the
 * views in initView. initView sets the date, status, repaid and outstanding amounts, a table of
 * interest-rate steps and one row view per refund. An OrderDetailEvent with isRefresh set fetches
 * the same loan again by id and reruns initView. initView empties the table and the refund
 * container before refilling them, so repeated refreshes replace the rows instead of adding to
 * them.
 */
package com.pelsalix.ddmb.module.bxt;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.bxt.BxtLoan;
import com.pelsalix.ddmb.beans.bxt.BxtLoanRefund;
import com.pelsalix.ddmb.beans.bxt.InterestRateStep;
import com.pelsalix.ddmb.events.OrderDetailEvent;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.fund.PaymentRecordsDetailsFragment;
import com.pelsalix.ddmb.view.BxtCrdeitRefundDetailView;
import com.pelsalix.ddmb.view.TableView;
import com.pelsalix.framework.core.util.DateUtil;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BxtCrdeitRefundDetailFragment extends BaseFragment {

    private static final String TAG = "BxtCrdeitRefundDetailFr";
    @ViewInject(R.id.tv_time)
    private TextView tvTime;
    @ViewInject(R.id.tv_state)
    private TextView tvState;
    @ViewInject(R.id.tv_details)
    private TextView tvDetails;
    @ViewInject(R.id.tv_day)
    private TextView tvDay;
    @ViewInject(R.id.tv_amount)
    private TextView tvAmount;
    @ViewInject(R.id.tv_wait_pay_amount)
    private TextView tvWaitPayAmount;
    @ViewInject(R.id.tv_pay_amount)
    private TextView tvPayAmount;
    @ViewInject(R.id.table)
    private TableView table;
    @ViewInject(R.id.tv_all_pay_poundage_amount)
    private TextView tvAllPayPoundageAmount;
    @ViewInject(R.id.tv_pay_poundage_amount)
    private TextView tvPayPoundageAmount;
    @ViewInject(R.id.tv_all_pay_interest_amount)
    private TextView tvAllPayInterestAmount;
    @ViewInject(R.id.tv_pay_interest_amount)
    private TextView tvPayInterestAmount;
    @ViewInject(R.id.tv_all_amount)
    private TextView tvAllAmount;
    @ViewInject(R.id.tv_all_unamount)
    private TextView tvAllUnamount;
    @ViewInject(R.id.ll_bxt_loan_refund)
    private LinearLayout llBxtLoanRefund;

    private BxtLoan mBxtLoan;
    /**
     * Argument key written by create and read by initData; both must use this same constant.
     */
    private static final String BXT_LOAN = "BxtLoan";

    @Override
    public int layoutId() {
        return R.layout.fragment_bxt_crdeit_refund_detail;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("板信通借款详情"));
    }

    @Override
    public void initContent() {

        // initData must come first: initView dereferences mBxtLoan on its first line.
        initData();
        initView();
        initListener();

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * event:{"isRefresh":true}
     */
    @Subscribe
    public void onMessageEvent(OrderDetailEvent event) {
        boolean isRefresh = event.getIsRefresh();
        Log.d(TAG, "onMessageEvent: ====" + isRefresh);
        if (isRefresh){
            // Refetches by the id of the loan on screen, so mBxtLoan must already be set by
            // initData when the event arrives.
            String[] params = {"id", String.valueOf(mBxtLoan.getId())};
            NetUtil.get(URL.BXT_LOAN_DETAIL_INFO, new ZnybHttpCallBack<BxtLoan>(true) {
                @Override
                protected void getResult(BxtLoan bxtLoan) {
                    // The fresh loan replaces the old one and every field is redrawn from it.
                    mBxtLoan = bxtLoan;
                    initView();
                }
            }, params);
        }

    }

    /**
     * EventBus3.0 Subscribe订阅者中onMessage方法的名字可以自定义
     */
    @Subscribe
    public void handleSomethingElse(OrderDetailEvent event) {
    }

    private void initData() {

        // Expects the arguments to hold a BxtLoan under BXT_LOAN, as create puts it there.
        mBxtLoan = (BxtLoan) getArguments().getSerializable(BXT_LOAN);
    }

    private void initView() {

        tvTime.setText(DateUtil.format(mBxtLoan.getAddTime(), "yyyy-MM-dd"));
        mBxtLoan.getStatus();
        tvState.setText(mBxtLoan.getStatus().getLabel());
        tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the payment-record screen for this loan's transfer, using its id.
                PaymentRecordsDetailsFragment.create(base, mBxtLoan.getLoanTransfer().getId());
            }
        });
        tvDay.setText("计息天数:" + mBxtLoan.getDays() + "天");
        tvAmount.setText(Arith.f2(mBxtLoan.getAmount()));
        mBxtLoan.getAmount().subtract(mBxtLoan.getPayAmount());

        // Each amount is shown as label plus value with a colour resource by kind: the red
        // resource for amounts still owed, the green one for amounts repaid, the "bule" one for
        // totals.
        UIUtils.setTextColor(tvWaitPayAmount, "待还本金:", Arith.f2(mBxtLoan.getUnpayAmount()), getResources().getString(R.string.text_color_red));
        UIUtils.setTextColor(tvPayAmount, "已还本金:", Arith.f2(mBxtLoan.getPayAmount()), getResources().getString(R.string.text_color_green));

        UIUtils.setTextColor(tvAllPayPoundageAmount, "手续费:", Arith.f2(mBxtLoan.getFeeAmount()), getResources().getString(R.string.text_color_bule));
        UIUtils.setTextColor(tvPayPoundageAmount, "已还手续费:", Arith.f2(mBxtLoan.getPayFeeAmount()), getResources().getString(R.string.text_color_green));

        UIUtils.setTextColor(tvAllPayInterestAmount, "利息:", Arith.f2(mBxtLoan.getInterestAmount()), getResources().getString(R.string.text_color_bule));
        UIUtils.setTextColor(tvPayInterestAmount, "已还利息:", Arith.f2(mBxtLoan.getPayInterestAmount()), getResources().getString(R.string.text_color_green));

        UIUtils.setTextColor(tvAllAmount, "应还总金额:", Arith.f2(mBxtLoan.getTotalAmount()), getResources().getString(R.string.text_color_bule));
        UIUtils.setTextColor(tvAllUnamount, "待还总金额:", Arith.f2(mBxtLoan.getTotalUnpayAmount()), getResources().getString(R.string.text_color_red));

        List<InterestRateStep> interestRateSteps = mBxtLoan.getInterestRateSteps(); // 借款利率
        // The rate table is shown only when the loan has at least one step; a null or empty list
        // hides it.
        if (interestRateSteps != null && interestRateSteps.size() > 0) {
            table.setVisibility(View.VISIBLE);
            // Clearing the old rows first lets initView run again after a refresh without
            // duplicating rows.
            TableView tableView = table.clearTableContents();
            tableView.setTextColors(new String[]{
                    getResources().getString(R.string.text_color_33),
                    getResources().getString(R.string.text_color_bule)
            });
            tableView.setHeader("贷款天数", "贷款利率");
            for (InterestRateStep interestRateStep : interestRateSteps) {
                // Each row covers the days after startDays: startDays 0 with endDays 30 gives
                // "1～30天", and a step with no end, such as startDays 30, gives "31天以上".
                if (interestRateStep.getEndDays() != null) {
                    tableView.addContent((interestRateStep.getStartDays().intValue() + 1) + "～" + interestRateStep.getEndDays() + "天", Arith.f2(interestRateStep.getRate()) + "%");
                } else {
                    tableView.addContent((interestRateStep.getStartDays().intValue() + 1) + "天以上", Arith.f2(interestRateStep.getRate()) + "%");
                }
            }
            tableView.refreshTable();
        } else {
            table.setVisibility(View.GONE);
        }

        List<BxtLoanRefund> refunds = mBxtLoan.getRefunds();

        // Old refund rows are removed first so that a refresh redraws the list; null refunds leave
        // the container empty.
        llBxtLoanRefund.removeAllViews();
        if (refunds != null) {
            for (BxtLoanRefund bxtLoanRefund : refunds) {
                llBxtLoanRefund.addView(new BxtCrdeitRefundDetailView(base, bxtLoanRefund, mBxtLoan));
            }
        }
    }

    private void initListener() {

    }

    /**
     * Entry point: the fragment is opened only after the detail request returns a loan, so on
     * failure no screen is shown.
     */
    public static void create(BaseActivity base, long bxtLoadId) {
        Log.e(TAG, "create: ========" + bxtLoadId);
        String[] params = {"id", String.valueOf(bxtLoadId)};
        NetUtil.get(URL.BXT_LOAN_DETAIL_INFO, new ZnybHttpCallBack<BxtLoan>(true) {
            @Override
            protected void getResult(BxtLoan bxtLoan) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(BXT_LOAN, bxtLoan);
                // The fetched loan travels to the new fragment through the bundle under BXT_LOAN.
                base.setUpFragment(new BxtCrdeitRefundDetailFragment(), bundle);
            }

        }, params);
    }
}
