/*
 * Shows the detail screen for one credit-delay record, fetched by the id in the fragment's
 * arguments. requestData loads the record, stores it in mUserCreditDelay and hands it to fillView.
 * fillView rebuilds the status title, the action buttons, one row per delay log and the settlement
 * section each time data arrives. The cancel, confirm and reject buttons send a request and
 * refetch on success, while the transfer buttons open a fund transfer's detail. Any RefreshEvent
 * posted on RxBus also triggers a refetch, so initContent must run before onDestroy, which
 * releases that subscription.
 */
package com.pelsalix.ddmb.module.presell;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.rx.RxBus;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.ThreeInOneBillingRecordsAdapter;
import com.pelsalix.ddmb.beans.credit.UserCredit;
import com.pelsalix.ddmb.beans.credit.UserCreditDelay;
import com.pelsalix.ddmb.beans.credit.UserCreditDelayLog;
import com.pelsalix.ddmb.beans.credit.enumtype.DelayLogActionEnum;
import com.pelsalix.ddmb.beans.credit.enumtype.UserCreditDelayStatus;
import com.pelsalix.ddmb.beans.fee.ReceiptCountVO;
import com.pelsalix.ddmb.beans.fee.Settlement;
import com.pelsalix.ddmb.beans.fee.SettlementFees;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.warehouse.Stock;
import com.pelsalix.ddmb.constants.ZNColors;
import com.pelsalix.ddmb.events.RefreshEvent;
import com.pelsalix.ddmb.helps.BoringUtil;
import com.pelsalix.ddmb.helps.DDMBUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.settle.FundDetailOnFragment;
import com.pelsalix.ddmb.widget.PresellStandardView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.pelsalix.zn.widget.WrapListView;

import java.math.BigDecimal;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 延期详情
 */
public class DeferredFgmt extends BaseFragment {

    /**
     * Serves as the argument bundle key and also as the query parameter name for both the delay
     * detail request and the stock info request.
     */
    private static final String ID = "id";

    /**
     * Set in initContent; onDestroy dereferences it without a null check, so the fragment must
     * have passed initContent before it is destroyed.
     */
    private Subscription mSubscription;

    // 状态
    @ViewInject(R.id.fptioct_tv_title)
    private TextView mTitleTv;

    /**
     * Cleared and refilled on every fillView with one DelayLogView per log entry.
     */
    @ViewInject(R.id.ll_logs)
    LinearLayout logsLl;

    // 付款记录
    @ViewInject(R.id.fptioc_pcf_rl_title)
    private ViewGroup mPresellContentFinishTitleRl;

    @ViewInject(R.id.fptioc_pcf_tv_title)
    private TextView mPresellContentFinishTitleTv;

    @ViewInject(R.id.fptioc_pcf_tv_time)
    private TextView mPresellContentFinishTime;

    @ViewInject(R.id.fptioc_pcf_mlv_billing_records)
    private WrapListView mPresellContentFinishbrMlv;

    // 流出费用

    @ViewInject(R.id.fptioc_ll_redempotion_content_finish)
    private LinearLayout mRepContentFinishLl;

    @ViewInject(R.id.fptioc_pf_rl_return_fee)
    private RelativeLayout mReturnFeeRl;

    @ViewInject(R.id.fptioc_pf_tv_return_fee)
    private TextView mReturnFeeTv;

    @ViewInject(R.id.fptioc_rcf_ll_content)
    private LinearLayout mRepContentFinishContentLl;

    @ViewInject(R.id.fptioc_rcf_ll_detail)
    private LinearLayout mRepContentFinishDetailLl;

    // 到账处理
    @ViewInject(R.id.fptioc_rcf_ll_btns)
    private LinearLayout mRepContentFinishBtnsLl;

    @ViewInject(R.id.fptioc_rcf_ll_custom_btns)
    private LinearLayout mRepContentCBtnsLl;

    @ViewInject(R.id.fptioc_rcf_btn_transfer_accounts_znym)
    private Button mConfirmBtn;

    @ViewInject(R.id.fptioc_rcf_btn_transfer_accounts_znw)
    private Button mRejectBtn;

    @ViewInject(R.id.fptioc_rcf_btn_transfer_three)
    private Button mCancelBtn;

    /**
     * Last record returned by the server; DelayLogView clicks do nothing until it is set.
     */
    private UserCreditDelay mUserCreditDelay;

    @Override
    public int layoutId() {
        return R.layout.fgmt_deferred;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("延期详情"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops RefreshEvents from calling requestData on a destroyed fragment and
        // lets the bus release this listener.
        if (!mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void initContent() {

        // Any RefreshEvent posted anywhere in the app makes this screen reload, whatever the
        // event's contents.
        mSubscription = RxBus.getDefault().toObservable(RefreshEvent.class)
                .subscribe(new Action1<RefreshEvent>() {
                    @Override
                    public void call(RefreshEvent refreshEvent) {
                        requestData();
                    }
                });

        requestData();
    }

    /**
     * Reads the id from the arguments, so the fragment must be built through newInstance; null
     * arguments would throw here.
     */
    private void requestData() {
        NetUtil.get(URL.DETAIL_USERCREDIT_DELAY, new ZnybHttpCallBack<UserCreditDelay>() {
            @Override
            protected void getResult(UserCreditDelay userCreditDelay) {
                mUserCreditDelay = userCreditDelay;
                fillView(userCreditDelay);
            }
        }, ID, getArguments().getString(ID));
    }

    /**
     * 设置 付款记录
     */
    private void setUpRecordingListView(List<FundTransfer> frsList, BigDecimal fundpayTotal) {
        // With no transfers the title and list keep whatever visibility the layout gives them,
        // since nothing is shown or hidden.
        if (frsList == null || frsList.size() == 0)
            return;

        mPresellContentFinishTitleRl.setVisibility(View.VISIBLE);
        mPresellContentFinishbrMlv.setVisibility(View.VISIBLE);
        mPresellContentFinishTitleTv.setText("支付记录");
        if (!ArrayUtils.isEmpty(frsList)) {
            // The header time is the add time of the first transfer in server order.
            mPresellContentFinishTime.setText(STD.dts(frsList.get(0).getAddTime()));

            ThreeInOneBillingRecordsAdapter threeInOneBillingRecordsAdapter = new ThreeInOneBillingRecordsAdapter(
                    base, frsList, true);
            mPresellContentFinishbrMlv.setAdapter(threeInOneBillingRecordsAdapter);
        }
    }

    /**
     * 设置 流出费用
     */
    private void setUpMutilFeeView(final boolean isShowMutilFees,
                                   List<SettlementFees> feesList) {
        // The only caller passes true, so in practice the fee container is always shown and then
        // filled.
        if (!isShowMutilFees) {
            mRepContentFinishContentLl.setVisibility(View.GONE);
        } else {
            mRepContentFinishContentLl.setVisibility(View.VISIBLE);
            fillPettyAct(feesList);
        }
    }

    /**
     * 根据可执行的动作来处理按钮
     */
    private void dealBtnByAction(final UserCreditDelay tp) {
        // Clears the dynamic transfer buttons and hides the confirm/reject row first, so a refresh
        // with fewer actions leaves no stale buttons behind.
        mRepContentCBtnsLl.removeAllViews();
        showOrGoneView(mRepContentFinishBtnsLl, false);

        final List<DelayLogActionEnum> acts = tp.getActions();

        if (acts == null || acts.isEmpty())
            return;

        // The cancel button is shown only for a cancel action, but its click listener is attached
        // in every case where actions are non-empty.
        showOrGoneView(mCancelBtn, acts.contains(DelayLogActionEnum.cancel));
        dealCancelAct(UIUtils.getString(R.string.fapd_cancel_redeem), URL.CANCEL_REDEEM, tp.getId());

        // Reject takes precedence over transfer: if both actions come back, only the
        // confirm/reject row is set up and no transfer buttons are built.
        if (acts.contains(DelayLogActionEnum.reject)) {
            dealRejectAct(UIUtils.getString(R.string.fapd_confirm_redeem),
                    UIUtils.getString(R.string.fapd_whether_redeem), URL.REDEMPTION_USER_CONFIRM,
                    UIUtils.getString(R.string.fapd_whether_reject), URL.REDEMPTION_USER_REJECT,
                    tp.getId());
        } else if (acts.contains(DelayLogActionEnum.transfer)) {
            transActionBySetle(tp.getSettlement());
        }
    }

    /**
     * On click, opens an input dialog and sends the typed reason as "remark" together with the
     * record id, then reloads the detail on success.
     */
    private void dealCancelAct(final String title, final String url, final long id) {
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZNDialogUtils.initInputDialog(base, title, "请输入原因...",
                        new ZNDialogUtils.InputAction() {
                            @Override
                            public void dealContent(String content) {
                                NetUtil.get(url, new ZnybHttpCallBack<Object>() {
                                    @Override
                                    protected void getResult(Object detail) {
                                        requestData();
                                    }
                                }, "id", id + "", "remark", content);
                            }
                        });
            }
        });
    }

    /**
     * title and message feed the confirm dialog for url; title2 feeds the reason input dialog for
     * url2; both requests carry the same id.
     */
    private void dealRejectAct(final String title, final String message, final String url,
                               final String title2, final String url2,
                               final long id) {
        // The row hidden in dealBtnByAction becomes visible only on this path.
        showOrGoneView(mRepContentFinishBtnsLl, true);
        mConfirmBtn.setText(UIUtils.getString(R.string.fapd_confirm));
        mRejectBtn.setText(UIUtils.getString(R.string.fapd_reject));

        dealWaitUserConfirm(title, message, url, id);
        dealWaitUserReject(title2, url2, id);
    }

    private void transActionBySetle(Settlement settlement) {
        // A missing settlement or an online one gets no manual transfer buttons.
        if (settlement == null || settlement.getIsOnline()) {
            return;
        }

        dealTransferAct(settlement.getReceiptCounts());
    }

    /**
     * Builds one button per receiver that is not yet paid. For example, with one paid receiver and
     * one owed 100, a single "transfer to" button appears for the second.
     */
    private void dealTransferAct(final List<ReceiptCountVO> feeDtls) {
        if (ArrayUtils.isEmpty(feeDtls))
            return;

        for (final ReceiptCountVO receiver : feeDtls) {
            if (receiver.isPaySuccess()) {
                continue;
            }
            final ViewGroup transferBtn = (ViewGroup) UIUtils
                    .inflate(R.layout.ll_tools_transfer_item);
            String text = "";
            // A positive fee gets a red "transfer to <company>" button. A zero or negative fee
            // shows "待平台支付" with the default background, and is still clickable.
            if (receiver.getFeesAmount().compareTo(BigDecimal.ZERO) > 0) {
                text = UIUtils.getString(R.string.fap_transfer_to) + receiver.getCompany();
                transferBtn.getChildAt(0).setBackgroundResource(R.drawable.btn_red_long_group);
            } else {
                text = "待平台支付";
            }
            ((Button) transferBtn.getChildAt(0)).setText(text);
            // receiver is captured per iteration, so each button opens its own transfer.
            transferBtn.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readyJumpToFundDetail(receiver.getTransferId());
                }
            });

            mRepContentCBtnsLl.addView(transferBtn);
        }
    }

    private void showOrGoneView(View view, boolean show) {
        if (show) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike reject, the confirm request sends only the id, with no remark, after the user accepts
     * the dialog.
     */
    private void dealWaitUserConfirm(final String title, final String message, final String url,
                                     final long redemptionId) {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZNDialogUtils.initConfirmDialog(base, title, message, new ZNDialogUtils.ConfirmHelper() {
                    @Override
                    public void confirm() {
                        NetUtil.get(url, new ZnybHttpCallBack<Object>() {
                            @Override
                            protected void getResult(Object detail) {
                                requestData();
                            }
                        }, "id", redemptionId + "");
                    }
                });
            }
        });
    }

    /**
     * The reject request needs a reason: the input dialog text goes out as "remark".
     */
    private void dealWaitUserReject(final String title, final String url, final long id) {
        mRejectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZNDialogUtils.initInputDialog(base, title, "请输入原因...",
                        new ZNDialogUtils.InputAction() {
                            @Override
                            public void dealContent(String content) {
                                NetUtil.get(url, new ZnybHttpCallBack<Object>() {
                                    @Override
                                    protected void getResult(Object detail) {
                                        requestData();
                                    }
                                }, "id", id + "", "remark", content);
                            }
                        });
            }
        });
    }

    private void setDetailData(Settlement settlement) {
        // Views outside the injected fields are looked up on viewRoot on each call.
        TextView tvStatus = (TextView) viewRoot.findViewById(R.id.fptioc_pf_tv_ammount_label);
        TextView tvMontant = (TextView) viewRoot.findViewById(R.id.fptioc_pf_tv_ammount);
        tvStatus.setText("结算总金额");
        tvMontant.setText("￥" + Arith.fMoney(settlement.getAmount()));

        // The interest row is made visible only when interestAmount is non-null; this method never
        // hides it.
        if (settlement.interestAmount != null) {
            viewRoot.findViewById(R.id.fptioc_pf_rl_fund_interest).setVisibility(View.VISIBLE);
            TextView tvInterest = (TextView) viewRoot.findViewById(R.id.fptioc_pf_tv_fund_interest);
            tvInterest.setText("￥" + Arith.fMoney(settlement.interestAmount));
        }
    }

    /**
     * 设置 结算记录
     */
    private void setBottomContentData(final Settlement settlement) {
        // A null settlement leaves the whole fee, amount and payment section untouched.
        if (settlement == null) {
            return;
        }

        // Fees are filled first, then the totals, then the payment records.
        setUpMutilFeeView(true, settlement.getFees());
        setDetailData(settlement);

        setUpRecordingListView(settlement.getTransfers(), settlement.getAmount());
    }

    /**
     * 填充 费用列表
     */
    private void fillPettyAct(List<SettlementFees> feesList) {
        // Clearing first keeps refreshes from stacking duplicate fee rows. An empty list hides the
        // container even though setUpMutilFeeView has just shown it.
        mRepContentFinishContentLl.removeAllViews();
        if (feesList == null || feesList.isEmpty()) {
            mRepContentFinishContentLl.setVisibility(View.GONE);
            return;
        }
        for (SettlementFees sfi : feesList) {
            // 取出item 以及item中的控件
            View itemView = UIUtils.inflate(R.layout.ll_tools_fees_item);

            TextView tfi_tv_name = (TextView) itemView.findViewById(R.id.tfi_tv_name);
            TextView tfi_tv_settlement = (TextView) itemView
                    .findViewById(R.id.tfi_tv_settlement);
            TextView tfi_tv_fund = (TextView) itemView.findViewById(R.id.tfi_tv_fund);
            tfi_tv_name.setText(sfi.getName());
            // The remark line is hidden when empty instead of showing a bare label.
            if (TextUtils.isEmpty(sfi.getRemark())) {
                tfi_tv_settlement.setVisibility(View.GONE);
            } else {
                tfi_tv_settlement.setText("备注 ：" + sfi.getRemark());
            }
            // toPlainString keeps amounts out of exponent form; a value stored as 1E+3 prints as
            // 1000.
            tfi_tv_fund.setText("￥ " + sfi.getAmount().toPlainString());
            mRepContentFinishContentLl.addView(itemView);
        }

    }

    /**
     * Fetches the full transfer by id, then opens the fund detail screen with the result.
     */
    private void readyJumpToFundDetail(long tfId) {
        NetUtil.get(URL.TRANSFER_DETAIL, new ZnybHttpCallBack<FundTransfer>() {
            @Override
            protected void getResult(FundTransfer detail) {
                FundDetailOnFragment.create(base, detail);
            }
        }, "id", tfId + "");
    }

    private void fillView(UserCreditDelay userCreditDelay) {
        viewRoot.findViewById(R.id.content).setVisibility(View.VISIBLE);
        // The cancel button is hidden first so it stays hidden when the record has no actions;
        // dealBtnByAction shows it again if cancel is allowed.
        showOrGoneView(mCancelBtn, false);

        dealBtnByAction(userCreditDelay);

        UserCreditDelayStatus status = userCreditDelay.getStatus();
        setColorByStatus(mTitleTv, status);

        logsLl.removeAllViews();
        if (!ArrayUtils.isEmpty(userCreditDelay.getLogs())) {
            for (UserCreditDelayLog log : userCreditDelay.getLogs()) {
                logsLl.addView(new DelayLogView(base, log));
            }
        }

        setBottomContentData(userCreditDelay.getSettlement());
    }

    /**
     * A null status clears the text. Only four statuses get a color, and any other status keeps
     * whatever text color the view already had.
     */
    public static void setColorByStatus(TextView tv, UserCreditDelayStatus rsStatus) {
        if (rsStatus == null) {
            tv.setText("");
            return;
        }

        tv.setText(rsStatus.getLabel());
        switch (rsStatus) {
            case WAIT_AUDIT:
                tv.setTextColor(ZNColors.blue);
                break;
            case WAIT_TRANSFER:
                tv.setTextColor(ZNColors.maroon);
                break;
            case SUCCESS:
                tv.setTextColor(ZNColors.green);
                break;
            case CANCEL:
                tv.setTextColor(ZNColors.gray);
                break;
        }
    }

    /**
     * Stores the id as a string in the arguments, where requestData reads it back.
     */
    public static DeferredFgmt newInstance(String id) {
        Bundle args = new Bundle();
        args.putString(ID, id);
        DeferredFgmt fragment = new DeferredFgmt();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An inner, non-static view that reads the fragment's base context and mUserCreditDelay; it
     * renders one delay log, with stock summary rows, and opens the goods detail when its content
     * area is tapped.
     */
    private class DelayLogView extends FrameLayout {

        @ViewInject(R.id.psv)
        private PresellStandardView psv;

        @ViewInject(R.id.ll_content)
        private ViewGroup contentLl;

        // 业务名称
        @ViewInject(R.id.tv_business)
        private TextView businessTv;

        // 协议编号
        @ViewInject(R.id.tv_no)
        private TextView noTv;

        // 货物状态
        @ViewInject(R.id.tv_status)
        private TextView stockStatusTv;

        // 仓库
        @ViewInject(R.id.tv_warehs)
        private TextView warehsTv;

        // 其它费用
        @ViewInject(R.id.tv_other_cash)
        private TextView otherCashTv;

        private UserCreditDelayLog log;

        public DelayLogView(Context context, UserCreditDelayLog log) {
            super(context);
            // The layout is inflated into this view before injection, so the annotated ids can be
            // found among its children.
            inflate(context, R.layout.fgmt_tools_deferred_logs, this);
            ViewUtils.inject(this);
            this.log = log;

            Stock stock = log.getStock();
            psv.setData(stock);

            // Assumes the log's stock and the stock's business are both non-null.
            businessTv.setText(stock.getBusiness().getLabel());
            businessTv.setTextColor(ZNColors.gray);
            noTv.setText("协议编号" + stock.getProtocolNo());

            DDMBUtils.setColorForStockStatus(base, stockStatusTv, stock);

            warehsTv.setText(BoringUtil.warehsName(stock.getWarehouseName()));

            UserCredit credit = log.getUserCredit();
            // The fee shown comes from the log's user credit, not from the stock.
            otherCashTv.setText("延期结算费用￥" + Arith.fMoney(credit.delayLogAmount));

            // Builds at least two rows, stock-in time and delay days, plus a red remark row when
            // the stock has a remark. A color of 0 keeps the default text color.
            contentLl.removeAllViews();
            contentLl.addView(setUpBatchOtherContentView(UIUtils.getString(R.string.fsa_stockout_stock_in_time),
                    0, STD.dts(stock.getAddTime()), 0));
            contentLl.addView(setUpBatchOtherContentView("延期天数：",
                    0, log.getDays() + UIUtils.getString(R.string.day), ZNColors.gray));

            String remark = stock.getStockRemark();
            if (!TextUtils.isEmpty(remark)) {
                contentLl.addView(setUpBatchOtherContentView(UIUtils.getString(R.string.fsa_all_remark),
                        ZNColors.red, stock.getStockRemark(), ZNColors.red));
            }
        }

        /**
         * Loads the full stock by the log's stock id and opens its goods detail together with the
         * stock's credit.
         */
        @OnClick(R.id.ll_content)
        public void onClick(View v) {
            // Ignores taps until the first detail response has arrived.
            if (mUserCreditDelay == null) return;

            NetUtil.get(URL.STOCK_INFO, new ZnybHttpCallBack<Stock>() {
                @Override
                protected void getResult(Stock stock) {
                    GoodsDetailFragment.create(base, stock, stock.getCredit());
                }
            }, ID, log.getStock().getId() + "");
        }

        /**
         * 构建一行 标题 + 数据
         */
        protected LinearLayout setUpBatchOtherContentView(String content,
                                                          int contenClor, String data, int dataClor) {
            LinearLayout ll = new LinearLayout(base);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ll.setLayoutParams(lp);
            ll.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            ll.setOrientation(LinearLayout.HORIZONTAL);

            TextView tvContnet = new TextView(base);
            tvContnet.setText(content);
            // The dimension is applied as raw pixels, so it is not scaled again as sp.
            tvContnet.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    UIUtils.getDimens(R.dimen.textsize14));
            if (contenClor != 0) {
                tvContnet.setTextColor(contenClor);
            }
            ll.addView(tvContnet);

            TextView tvData = new TextView(base);
            tvData.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    UIUtils.getDimens(R.dimen.textsize14));
            tvData.setText(data);
            if (dataClor != 0) {
                tvData.setTextColor(dataClor);
            }
            // The value view reuses the row's MATCH_PARENT width params, so it takes the space
            // left after the title in the horizontal row.
            ll.addView(tvData, lp);
            return ll;
        }
    }
}
