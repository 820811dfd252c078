/*
 * Shows the detail of one redemption application (showView 2) or stock-out application (showView
 * 3), with the type chosen by the fragment arguments read in initTitleBar. initContent subscribes
 * to RefreshEvent on RxBus and calls requestData. requestData fetches the record by selectId and
 * fills the status title, the item list, the fee rows, the settlement totals, the payment records
 * and the action buttons. Each action button calls an endpoint and then refresh(), which requests
 * the data again and marks the apply list as changed. The RxBus subscription is kept in a field
 * and released in onDestroy, and a showView of 1 sets the presell title but requestData has no
 * case for it.
 */
package com.pelsalix.ddmb.module.presell;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.rx.RxBus;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.adapters.ThreeInOneBillingRecordsAdapter;
import com.pelsalix.ddmb.adapters.ThreeInOneConfirmAdapter;
import com.pelsalix.ddmb.beans.credit.Redemption;
import com.pelsalix.ddmb.beans.credit.enumtype.PresellStatusEnum;
import com.pelsalix.ddmb.beans.credit.enumtype.RedemptionActionEnum;
import com.pelsalix.ddmb.beans.credit.enumtype.RedemptionStatusEnum;
import com.pelsalix.ddmb.beans.fee.ReceiptCountVO;
import com.pelsalix.ddmb.beans.fee.Settlement;
import com.pelsalix.ddmb.beans.fee.SettlementFees;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.warehouse.StockOut;
import com.pelsalix.ddmb.beans.warehouse.enumtype.StockOutActionEnum;
import com.pelsalix.ddmb.beans.warehouse.enumtype.StockOutStatusEnum;
import com.pelsalix.ddmb.events.RefreshEvent;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.settle.FundDetailOnFragment;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.pelsalix.zn.widget.MatchListView;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Des:总结界面
 */
public class ThreeInOneDetailFragment extends BaseFragment {

    /**
     * Argument key for the id of the record to show; requestData sends it as the "id" query
     * parameter.
     */
    public static final String DETAIL_SELECT_ID = "detailSelectId";
    @ViewInject(R.id.fptioct_tv_title)
    private TextView mTitleTv;
    @ViewInject(R.id.fptioct_mlv_datchs)
    private MatchListView mDatchsMlv;
    @ViewInject(R.id.fptioc_rcf_ll_detail)
    private LinearLayout mRepContentFinishDetailLl;
    @ViewInject(R.id.fptioc_ll_redempotion_content_finish)
    private LinearLayout mRepContentFinishLl;
    @ViewInject(R.id.fptioc_rcf_ll_content)
    private LinearLayout mRepContentFinishContentLl;

    // 预售的记录
    @ViewInject(R.id.fptioc_pcf_rl_title)
    private ViewGroup mPresellContentFinishTitleRl;
    @ViewInject(R.id.fptioc_pcf_tv_title)
    private TextView mPresellContentFinishTitleTv;
    @ViewInject(R.id.fptioc_pcf_tv_time)
    private TextView mPresellContentFinishTime;
    @ViewInject(R.id.fptioc_pcf_mlv_billing_records)
    private MatchListView mPresellContentFinishbrMlv;

    @ViewInject(R.id.fptioc_rcf_ll_btns)
    private LinearLayout mRepContentFinishBtnsLl;// 动作按钮底层View
    @ViewInject(R.id.fptioc_rcf_btn_transfer_three)
    private Button mCancelBtn;
    @ViewInject(R.id.fptioc_rcf_btn_transfer_accounts_znym)
    private Button mConfirmBtn;
    @ViewInject(R.id.fptioc_rcf_btn_transfer_accounts_znw)
    private Button mRejectBtn;
    @ViewInject(R.id.fptioc_rcf_ll_custom_btns)
    private LinearLayout mRepContentCBtnsLl;// 自定义按钮的底层View

    @ViewInject(R.id.fptioc_tv_stockout_content_finish)
    private TextView mStockoutContentFinsihTv;

    @ViewInject(R.id.fptioc_rcf_ll_pickerup)
    private LinearLayout mStockoutPickerInfoLl;// 代客户提货人信息

    @ViewInject(R.id.fptioc_pf_rl_return_fee)
    private RelativeLayout mReturnFeeRl;// 回购
    @ViewInject(R.id.fptioc_pf_tv_return_fee)
    private TextView mReturnFeeTv;

    public static boolean needRefresh = false;
    @ViewInject(R.id.fptioc_rcf_tv_picker_name)
    private TextView pickerNameTv;
    @ViewInject(R.id.fptioc_rcf_tv_picker_ID_no)
    private TextView pickerIDNoTv;
    @ViewInject(R.id.fptioc_rcf_tv_picker_licence_no)
    private TextView pickerLicenceNoTv;
    @ViewInject(R.id.fptioc_rcf_tv_picker_phone)
    private TextView pickerPhoneTv;

    /**
     * Argument key for an int that picks the view type: 1 presell, 2 redemption, 3 stock-out. It
     * decides the title, the endpoint requestData calls and what ThreeInOneConfirmAdapter
     * receives.
     */
    public static final String CONFIRM_SHOW_VIEW = "confirmMutilOper";
    /**
     * Replaced with a new adapter on every setTopContentData call, so each reload rebinds the item
     * list from scratch.
     */
    private ThreeInOneConfirmAdapter mDatachsAdapter;
    private String selectId;

    private int showView;
    /**
     * Created in initContent and released in onDestroy; while active, every RefreshEvent reloads
     * this screen.
     */
    private Subscription subscribe;

    @Override
    public int layoutId() {
        return R.layout.fragment_presell_three_in_one_detail;
    }

    @Override
    public void initTitleBar() {
        Bundle bundle = getArguments();
        // getArguments() is expected to be set; if CONFIRM_SHOW_VIEW is absent, getInt returns 0,
        // which matches no branch below and leaves the title empty.
        selectId = bundle.getString(DETAIL_SELECT_ID);
        showView = bundle.getInt(CONFIRM_SHOW_VIEW);

        String title = "";
        if (showView == 3) {
            // 出库
            title = UIUtils.getString(R.string.fragment_apply_outstock_detail);
        } else if (showView == 1) {
            // 预售
            title = UIUtils.getString(R.string.fragment_apply_presell_detail);
        } else if (showView == 2) {
            // 赎货
            title = UIUtils.getString(R.string.fragment_apply_redemption_detail);
        }
        backBtnTitleBarView(textTitleTb(title));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on initContent having assigned subscribe before the fragment is destroyed.
        if (!subscribe.isUnsubscribed())
            subscribe.unsubscribe();
    }

    @Override
    public void initContent() {

        // 订阅刷新消息
        subscribe = RxBus.getDefault().toObservable(RefreshEvent.class).subscribe(new Action1<RefreshEvent>() {
            @Override
            public void call(RefreshEvent refreshEvent) {
                requestData();
            }
        });

        // 请求接口
        requestData();
    }

    @Override
    public boolean onBackPressed() {

        // When ThreeInOneConfirmFragment is still on the back stack, two entries are popped so
        // back skips past it; returning true consumes the press.
        if (base.isTargetFragmentExist(ThreeInOneConfirmFragment.class.getSimpleName())) {
            // 确认界面在栈里,栈往下走两位
            base.popBackStarck(2);
            return true;
        } else
            return super.onBackPressed();
    }

    /**
     * check提货人信息
     */
    private void setUpPickerUpInfo(LinearLayout layout, StockOut stockOut) {
        // Called for every loaded stock-out, whatever its status, so the picker section is always
        // visible on that screen.
        layout.setVisibility(View.VISIBLE);
        pickerNameTv.setText(stockOut.getPickerName());
        pickerIDNoTv.setText(stockOut.getPickerIDNo());
        pickerLicenceNoTv.setText(stockOut.getPickerLicenceNo());
        pickerPhoneTv.setText(stockOut.getPickerPhone());
    }

    /**
     * Des:设置详细记录表
     */
    private void setUpRecordingListView(boolean presellOrOther, List<FundTransfer> fundTransfers, BigDecimal totalFinancing) {

        // Null or empty transfers leave the title row and list at whatever visibility they already
        // had.
        if (fundTransfers == null || fundTransfers.size() == 0)
            return;

        mPresellContentFinishTitleRl.setVisibility(View.VISIBLE);
        mPresellContentFinishbrMlv.setVisibility(View.VISIBLE);

        // setBottomContentData always passes false, so this screen shows the repayment-records
        // title rather than the collection one.
        if (presellOrOther) {
            mPresellContentFinishTitleTv.setText(R.string.fsa_presell_billing_records_collet);
        } else {
            mPresellContentFinishTitleTv.setText(R.string.fsa_presell_billing_records_repay);
        }

        if (!ArrayUtils.isEmpty(fundTransfers)) {
            // The header time comes from the first transfer in the list, formatted by STD.dts.
            mPresellContentFinishTime.setText(STD.dts(fundTransfers.get(0).getAddTime()));
            ThreeInOneBillingRecordsAdapter threeInOneBillingRecordsAdapter = new ThreeInOneBillingRecordsAdapter(base,
                    fundTransfers);
            mPresellContentFinishbrMlv.setAdapter(threeInOneBillingRecordsAdapter);
        }
    }

    /**
     * Des:多条补费用的Content
     */
    private void setUpMutilFeeView(boolean showOrDismiss, List<SettlementFees> settlementFees) {

        // With false the fee container is hidden and its old rows stay; with true fillPettyAct
        // rebuilds the rows and may hide it again when the list is empty.
        if (!showOrDismiss) {
            mRepContentFinishContentLl.setVisibility(View.GONE);
        } else {
            mRepContentFinishContentLl.setVisibility(View.VISIBLE);
            //添加明细的view,并更改内容
            fillPettyAct(settlementFees);
        }
    }

    private void dealBtnByAction(Object item) {

        // Runs after every reload, so custom transfer buttons are cleared and the confirm/reject
        // bar hidden first; later steps show them again only if the current actions allow.
        mRepContentCBtnsLl.removeAllViews();
        showOrGoneView(mRepContentFinishBtnsLl, false);

        if (item instanceof Redemption) {
            Redemption redemption = (Redemption) item;
            List<RedemptionActionEnum> actions = redemption.getActions();
            // getActions() is expected to be non-null; an empty list leaves the cancel button as
            // the caller set it (hidden) and adds no buttons.
            if (!actions.isEmpty()) {
                showOrGoneView(mCancelBtn, actions.contains(RedemptionActionEnum.cancel));
                // The cancel listener is installed even when cancel is not an allowed action; the
                // button is then GONE and cannot be clicked.
                dealCancelAct(UIUtils.getString(R.string.fapd_cancel_redeem), URL.CANCEL_REDEEM, redemption.getId());
                // reject takes precedence: it shows the confirm/reject pair. Only without it does
                // transfer add per-receiver payment buttons from the settlement.
                if (actions.contains(RedemptionActionEnum.reject)) {//二合一
                    dealRejectAct(UIUtils.getString(R.string.fapd_confirm_redeem), UIUtils.getString(R.string.fapd_whether_redeem),
                            URL.REDEMPTION_USER_CONFIRM, UIUtils.getString(R.string.fapd_whether_reject),
                            URL.REDEMPTION_USER_REJECT, redemption.getId());
                } else if (actions.contains(RedemptionActionEnum.transfer)) {//（一合一--支付）
                    transActionBySetle(redemption.getSettlement());
                }
            }
        } else if (item instanceof StockOut) {
            StockOut stockOut = (StockOut) item;
            List<StockOutActionEnum> actions = stockOut.getActions();
            if (!actions.isEmpty()) {
                showOrGoneView(mCancelBtn, actions.contains(StockOutActionEnum.cancel));
                dealCancelAct(UIUtils.getString(R.string.fapd_cancel_outstock), URL.CANCEL_OUTSTOCK, stockOut.getId());
                // Same branching as for redemptions, but with stock-out strings and the outstock
                // confirm/reject endpoints.
                if (actions.contains(StockOutActionEnum.reject)) {//二合一
                    dealRejectAct(UIUtils.getString(R.string.fapd_confirm_outstock), UIUtils.getString(R.string.fapd_whether_stockout),
                            URL.OUTSTOCK_USER_CONFIRM, UIUtils.getString(R.string.fapd_whether_reject),
                            URL.OUTSTOCK_USER_REJECT, stockOut.getId());
                } else if (actions.contains(StockOutActionEnum.transfer)) {//（一合一--支付）
                    transActionBySetle(stockOut.getSettlement());
                }
            }
        }
    }

    private void dealCancelAct(final String title, final String url, final long id) {

        // The dialog collects a reason; it is sent as "remark" together with the record id.
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZNDialogUtils.initInputDialog(base, title, "请输入原因...", new ZNDialogUtils.InputAction() {
                    @Override
                    public void dealContent(String content) {

                        NetUtil.get(url, new ZnybHttpCallBack<Object>() {
                            @Override
                            protected void getResult(Object o) {
                                // On success the screen reloads and the apply list is flagged as
                                // changed.
                                refresh();
                            }
                        }, "id", id + "", "remark", content);
                    }
                });
            }
        });
    }

    private void dealRejectAct(String title, String message, String url, String rejectTitle, String rejectUrl, long id) {
        // Shows the bar holding the confirm and reject buttons and relabels them before wiring
        // their actions.
        showOrGoneView(mRepContentFinishBtnsLl, true);
        mConfirmBtn.setText(UIUtils.getString(R.string.fapd_confirm));
        mRejectBtn.setText(UIUtils.getString(R.string.fapd_reject));
        dealWaitUserConfirm(title, message, url, id);
        dealWaitUserReject(rejectTitle, rejectUrl, id);
    }

    private void transActionBySetle(Settlement settlement) {
        // No payment buttons when there is no settlement or it is settled online; only offline
        // settlements get transfer buttons.
        if (settlement == null || settlement.getIsOnline() == true) return;

        dealTransferAct(settlement.getReceiptCounts());
    }

    private void dealTransferAct(final List<ReceiptCountVO> receiptCounts) {

        // One button row is added per receiver whose payment has not succeeded; paid receivers are
        // skipped.
        if (!ArrayUtils.isEmpty(receiptCounts)) {
            for (final ReceiptCountVO receiver : receiptCounts) {

                if (!receiver.isPaySuccess()) {

                    ViewGroup itemLayout = (ViewGroup) UIUtils.inflate(R.layout.ll_tools_transfer_item);
                    String text;
                    // A fee above zero gives a red "transfer to" button naming the company; zero
                    // or a negative fee keeps the default background and shows a
                    // waiting-for-platform label. Both open the transfer detail for the receiver's
                    // transferId.
                    if (receiver.getFeesAmount().compareTo(BigDecimal.ZERO) > 0) {
                        text = UIUtils.getString(R.string.fap_transfer_to) +
                                receiver.getCompany();
                        itemLayout.getChildAt(0).setBackgroundResource(R.drawable.btn_red_long_group);
                    } else {
                        text = "待平台支付";
                    }

                    ((Button) itemLayout.getChildAt(0)).setText(text);

                    itemLayout.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            readyJumpToFundDetail(receiver.getTransferId());
                        }
                    });
                    // Rows are appended to mRepContentCBtnsLl, which dealBtnByAction clears on
                    // each reload so buttons do not pile up.
                    mRepContentCBtnsLl.addView(itemLayout);
                }
            }
        }
    }

    private void showOrGoneView(View view, boolean show) {
        if (show)
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.GONE);
    }

    private void dealWaitUserConfirm(final String title, final String message, final String url, final long id) {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm path asks only yes/no and sends just the id; the reject path
                // collects a remark.
                ZNDialogUtils.initConfirmDialog(base, title, message, new ZNDialogUtils.ConfirmHelper() {
                    @Override
                    public void confirm() {
                        NetUtil.get(url, new ZnybHttpCallBack<Object>() {
                            @Override
                            protected void getResult(Object o) {
                                refresh();
                            }
                        }, "id", id + "");
                    }
                });
            }
        });
    }

    private void dealWaitUserReject(final String title, final String url, final long id) {
        mRejectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reject reason is sent as "remark" with the id to the reject URL given by
                // dealRejectAct.
                ZNDialogUtils.initInputDialog(base, title, "请输入原因...", new ZNDialogUtils.InputAction() {
                    @Override
                    public void dealContent(String content) {
                        NetUtil.get(url, new ZnybHttpCallBack<Object>() {
                            @Override
                            protected void getResult(Object o) {
                                refresh();
                            }
                        }, "id", id + "", "remark", content);
                    }
                });
            }
        });
    }

    /**
     * Besides reloading this screen, it sets PresellApplyListFragment.isDataChange so the list
     * fragment can tell that an application changed.
     */
    private void refresh() {
        requestData();
        PresellApplyListFragment.isDataChange = true;
    }

    /**
     * All views are looked up inside detailGroup, so the same layout ids must exist in that
     * container.
     */
    private void setDetailData(ViewGroup detailGroup, Settlement settle) {
        detailGroup.setVisibility(View.VISIBLE);

        TextView labelTv = (TextView) detailGroup.findViewById(R.id.fptioc_pf_tv_ammount_label);
        TextView ammountTv = (TextView) detailGroup.findViewById(R.id.fptioc_pf_tv_ammount);

        BigDecimal backFee = settle.getBackFee();
        // getBackFee() is expected to be non-null. compareTo ignores scale, so 0.00 counts as zero
        // and keeps the return-fee row hidden; for example 12.50 shows the row as "￥" plus
        // Arith.fMoney(12.50).
        if (backFee.compareTo(BigDecimal.ZERO) != 0) {
            View view = detailGroup.findViewById(R.id.fptioc_pf_rl_return_fee);
            TextView returnFeeTv = (TextView) detailGroup.findViewById(R.id.fptioc_pf_tv_return_fee);

            view.setVisibility(View.VISIBLE);
            returnFeeTv.setText("￥" + Arith.fMoney(backFee));
        }

        // The label is always the redemption-sum string, including for stock-outs.
        labelTv.setText(R.string.fsa_redemption_sum);
        ammountTv.setText("￥" + Arith.fMoney(settle.getAmount()));

        //利息
        BigDecimal totalInterest = settle.interestAmount;
        // The interest row is shown only when interestAmount is non-null; a zero interest still
        // shows "￥" with the formatted zero.
        if (totalInterest != null) {
            settle.findWaitRepayLoanRefunds();
            TextView interestTv = (TextView) detailGroup.findViewById(R.id.fptioc_pf_tv_fund_interest);

            interestTv.setText("￥" + Arith.fMoney(totalInterest));

            View interestView = detailGroup.findViewById(R.id.fptioc_pf_rl_fund_interest);
            interestView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The status label becomes the title and sets its colour. outTime is non-null only for a
     * successful stock-out, and relationId is the record id passed to the adapter.
     */
    private <T> void setTopContentData(long relationId, String status, List<T> items, Date outTime) {
        mTitleTv.setText(status);
        mTitleTv.setVisibility(View.VISIBLE);
        setTitleStatusColor(status);

        mDatachsAdapter = new ThreeInOneConfirmAdapter(base, items, showView, false,
                outTime, relationId);
        mDatchsMlv.setAdapter(mDatachsAdapter);
    }

    private void setBottomContentData(Settlement settlement, Object statusEnum) {

        // Order of the bottom sections: fee rows first, then the settlement summary, then the
        // payment records list.
        setUpMutilFeeView(true, settlement.getFees());
        setDetailData(mRepContentFinishDetailLl, settlement);

        // 支付记录
        setUpRecordingListView(false, settlement.getTransfers(), settlement.getAmount());
    }

    // 请求接口
    private void requestData() {

        // Case 2 loads a redemption and case 3 a stock-out, both by selectId; any other value,
        // including 1, sends no request and leaves the screen unfilled.
        switch (showView) {
            case 2:
                // 赎货
                NetUtil.get(URL.REDEMPTION_APPLY_DETAIL, new ZnybHttpCallBack<Redemption>() {
                    @Override
                    protected void getResult(Redemption redemption) {
                        // Cancel is hidden before dealBtnByAction, which shows it again only if
                        // the current actions include cancel.
                        showOrGoneView(mCancelBtn, false);

                        dealBtnByAction(redemption);

                        RedemptionStatusEnum rsEnum = redemption.getStatus();

                        // Redemptions list the settlement's credits and never pass an out time.
                        setTopContentData(redemption.getId(), rsEnum.getLabel(),
                                redemption.getSettlement().getCredits(), null);

                        setBottomContentData(redemption.getSettlement(), rsEnum);
                    }
                }, "id", selectId);
                break;
            case 3:
                // 出库
                NetUtil.get(URL.STOCKOUT_APPLY_LIST, new ZnybHttpCallBack<StockOut>() {
                    @Override
                    protected void getResult(StockOut stockOut) {
                        showOrGoneView(mCancelBtn, false);
                        dealBtnByAction(stockOut);

                        StockOutStatusEnum sosEnum = stockOut.getStatus();
                        // Only a SUCCESS stock-out passes its addTime as the out time to the
                        // adapter; any other status passes null.
                        if (sosEnum == StockOutStatusEnum.SUCCESS) {

                            Date outTime = stockOut.getAddTime();
                            setTopContentData(stockOut.getId(), stockOut.getStatus().getLabel(),
                                    stockOut.getSettlement().getStocks(), outTime);
                        } else {
                            setTopContentData(stockOut.getId(), stockOut.getStatus().getLabel(),
                                    stockOut.getSettlement().getStocks(), null);
                        }

                        setBottomContentData(stockOut.getSettlement(), sosEnum);

                        setUpPickerUpInfo(mStockoutPickerInfoLl, stockOut);

                        // 设置提货信息
                        if (sosEnum == StockOutStatusEnum.SUCCESS) {
                            mStockoutContentFinsihTv.setVisibility(View.VISIBLE);
                            // Builds the pickup deadline text from outTime formatted as
                            // yyyy-MM-dd, placed between two string resources.
                            mStockoutContentFinsihTv.setText(base.getString(R.string.fsa_stockout_please) +
                                    STD.dts("yyyy-MM-dd", stockOut.getOutTime())
                                    + base.getString(R.string.fsa_stockout_before_the_date));
                        }
                    }
                }, "id", selectId);
                break;
            default:
                break;
        }
    }

    /**
     * The checks use ==, so a colour applies only when status is the same String object that the
     * enum's getLabel returns; callers pass getLabel() results straight in. Later checks override
     * earlier ones, so WAIT_CONFIRM, tested last, wins over any earlier match.
     */
    private void setTitleStatusColor(String status) {

        // Stays 0 when the status matches none of the listed labels, and is then passed to
        // UIUtils.getColor as is.
        int colorId = 0;
        if (status == PresellStatusEnum.CANCEL.getLabel()) {
            colorId = R.color.font_gray_9c;
        }

        if (status == PresellStatusEnum.WAIT_APPRVOE.getLabel() || status == PresellStatusEnum.WAIT_LOAN.getLabel()
                || status == PresellStatusEnum.WAIT_TRANSFER.getLabel() || status == RedemptionStatusEnum.WAIT_AUDIT.getLabel()
                || status == RedemptionStatusEnum.USER_CONFIRM.getLabel() || status == RedemptionStatusEnum.WAIT_REFUND.getLabel()
                || status == StockOutStatusEnum.WAIT_AUDIT.getLabel() || status == StockOutStatusEnum.WAIT_REFUND.getLabel()
                || status == StockOutStatusEnum.WAIT_PRINT.getLabel() || status == StockOutStatusEnum.ADMIN_CONFIRM.getLabel()) {
            colorId = R.color.font_orange_red;
        }

        if (status == PresellStatusEnum.SUCCESS.getLabel() || status == RedemptionStatusEnum.SUCCESS.getLabel()
                || status == StockOutStatusEnum.SUCCESS.getLabel()) {
            colorId = R.color.font_green_24;
        }

        if (status == PresellStatusEnum.WAIT_CONFIRM.getLabel()) {
            colorId = R.color.font_low_green;
        }
        mTitleTv.setTextColor(UIUtils.getColor(colorId));
    }

    /**
     * Des:补费用
     */
    private void fillPettyAct(List<SettlementFees> fees) {
        // Old rows are removed first so that reloads do not duplicate fee rows.
        mRepContentFinishContentLl.removeAllViews();
        if (fees == null || fees.isEmpty()) {
            mRepContentFinishContentLl.setVisibility(View.GONE);
        } else {
            for (SettlementFees fee : fees) {
                View itemView = UIUtils.inflate(R.layout.ll_tools_fees_item);

                TextView nameTv = (TextView) itemView.findViewById(R.id.tfi_tv_name);
                TextView settlementTv = (TextView) itemView.findViewById(R.id.tfi_tv_settlement);
                TextView fundTv = (TextView) itemView.findViewById(R.id.tfi_tv_fund);

                nameTv.setText(fee.getName());
                // The remark line is hidden when the remark is null or empty; otherwise it is
                // shown with a "备注" prefix.
                if (TextUtils.isEmpty(fee.getRemark()))
                    settlementTv.setVisibility(View.GONE);
                else
                    settlementTv.setText("备注 ：" + fee.getRemark());

                // toPlainString avoids exponent notation, so an amount stored as 1E+3 shows as "￥
                // 1000". The amount is expected to be non-null.
                fundTv.setText("￥ " + fee.getAmount().toPlainString());
                mRepContentFinishContentLl.addView(itemView);
            }
        }
    }

    private void readyJumpToFundDetail(long transferId) {

        // Fetches the full transfer by id first, then opens FundDetailOnFragment with the returned
        // object.
        NetUtil.get(URL.TRANSFER_DETAIL, new ZnybHttpCallBack<FundTransfer>() {
            @Override
            protected void getResult(FundTransfer fundTransfer) {
                FundDetailOnFragment.create(base, fundTransfer);
            }
        }, "id", transferId + "");
    }
}
