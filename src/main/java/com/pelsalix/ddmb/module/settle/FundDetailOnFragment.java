/*
 * Shows one fund transfer that is paid from balances and lets the current user pay for it or
 * cancel it. The transfer comes in serialized in the fragment arguments, or is fetched by id
 * first. prepareData then decides whether the user is the payer, and initContent fills the header,
 * the middle section and the bottom buttons in that order. While the status is WAIT_TRANSFER, the
 * payer sees one PayWayView row per usable balance. Checking rows recomputes, in row order, how
 * much each balance covers, the extra fee and the remaining shortfall, through the shared fields
 * needAmmount, totalAfford, fundTypes and mPayScale. Paying, cancelling and the external success
 * or cancel callbacks all end by starting a pull-to-refresh, whose listener reloads the transfer
 * and redraws the status-dependent parts.
 */
package com.pelsalix.ddmb.module.settle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.rx.RxBus;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.app.framework.myview.pulltorefresh.PullToRefreshBase;
import com.pelsalix.app.framework.myview.pulltorefresh.PullToRefreshScrollView;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fund.FundAccountInfo;
import com.pelsalix.ddmb.beans.fund.FundPayment;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.fund.enumtype.FundBalanceTypeEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundPaymentStatusEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferStatusEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferTypeEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferWayEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.TradeFeeTypeEnum;
import com.pelsalix.ddmb.beans.vo.fund.UseableBalanceVO;
import com.pelsalix.ddmb.events.RefreshEvent;
import com.pelsalix.ddmb.events.RefreshViewEnum;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.DDMBUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.trade.OrderDetailFragment;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.utils.DialogUtils;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FundDetailOnFragment extends BaseFragment {

    /**
     * Bundle key under which create stores the serialized transfer and onCreate reads it back.
     */
    private static final String FUNDTRANSFER = "fundTransfer";

    /**
     * The transfer on screen; every fill method reads it, and each refresh result replaces it as a
     * whole.
     */
    private FundTransfer mFundTransfer;

    /**
     * Handle of the latest detail request started by the refresh listener.
     */
    private HttpHandler<String> refreshTransHandler;

    private ProgressDialog pg;
    /**
     * global bean
     **/
    private boolean isPayer;
    /**
     * Names of the checked balance types in row order, joined with commas as balancesType when
     * paying. fillPayWayView creates this list, so refreshExpreViews must not run before it.
     */
    private LinkedList<String> fundTypes;
    /**
     * Fee, derived from each row's feeRate, that the leftover balances of checked rows have not
     * yet covered. refreshExpreViews resets it to zero and useAmount carries it from row to row.
     */
    private BigDecimal totalAfford = BigDecimal.ZERO;
    /**
     * Payment percentage sent as bean.payScale. Building a row that has a maximum seeds it, and
     * that row's edit field updates it, so with several such rows the last one written wins.
     */
    private BigDecimal mPayScale = BigDecimal.ZERO;
    /**
     * Part of the transfer amount that the checked balances leave uncovered. It stays null until
     * refreshExpreViews first runs, and a positive value blocks paying.
     */
    private BigDecimal needAmmount;
    /**
     * first view
     **/
    @ViewInject(R.id.fdo_rv_body)
    private PullToRefreshScrollView refreshLayout;

    @Override
    public int layoutId() {
        return R.layout.fragment_fund_detail_online;
    }

    /**
     * Only BALANCE-way transfers open this screen; a null transfer or any other way is ignored
     * without any message.
     */
    public static void create(BaseActivity base, final FundTransfer transfer) {
        if (transfer != null && transfer.getTransferWay() == FundTransferWayEnum.BALANCE) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(FUNDTRANSFER, transfer);
            base.setUpFragment(new FundDetailOnFragment(), bundle);
        }
    }

    /**
     * Fetches the transfer by id and hands it to the other create, so the same way check applies;
     * an id of zero or below starts no request.
     */
    public static void create(final BaseActivity base, long transferId) {
        if (transferId > 0) {
            NetUtil.get(URL.TRANSFER_DETAIL, new ZnybHttpCallBack<FundTransfer>() {
                @Override
                protected void getResult(FundTransfer fundTransfer) {
                    FundDetailOnFragment.create(base, fundTransfer);
                }
            }, "id", transferId + "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by create; the serialized transfer is the only data the
        // screen starts with.
        mFundTransfer = (FundTransfer) getArguments().getSerializable(FUNDTRANSFER);
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.o_pay)));
    }

    /*###########view inject##########*/
    /*=======second============*/
    @ViewInject(R.id.fdo_rl_order_content)
    private RelativeLayout orderContentRl;

    @ViewInject(R.id.fdo_iv_company_logo)
    private ImageView logoIv;

    @ViewInject(R.id.fdo_tv_status)
    private TextView statusTv;

    @ViewInject(R.id.fdo_tv_company)
    private TextView companyTv;

    @ViewInject(R.id.fdo_tv_date)
    private TextView dateTv;

    @ViewInject(R.id.fdo_tv_trade_ammount)
    private TextView tradeAmtTv;

    @ViewInject(R.id.fdo_tv_fund_type)
    private TextView fundTypeTv;

    @ViewInject(R.id.fd_tv_trade_detail)
    private TextView tradeDetailTv;

    @ViewInject(R.id.fdo_tv_watermark)
    private TextView watermarkTv;
    /*=======third==============*/
    @ViewInject(R.id.fdo_ll_payviews)
    private LinearLayout payViewsLl;

    @ViewInject(R.id.fdo_tv_warn_need)
    private TextView warnNeedTv;

    @ViewInject(R.id.fdo_ll_pay_way)
    private LinearLayout payWayLl;

    @ViewInject(R.id.fdo_ll_pay_info)
    private LinearLayout payInfoLl;

    @ViewInject(R.id.fdo_ll_recharge)
    private LinearLayout rechargeLl;

    @ViewInject(R.id.tpv_tv_comp_expre)
    private TextView compExpreTv;

    @ViewInject(R.id.tpv_tv_remark)
    private TextView sRemarkTv;

    @ViewInject(R.id.tpv_tv_balance_name)
    private TextView sbalanceNameTv;

    @ViewInject(R.id.tpv_iv_help)
    private ImageView tipIv;
    /*==========payinfo===========*/
    @ViewInject(R.id.fdo_ll_payinfos)
    private LinearLayout payInfosLl;

    @ViewInject(R.id.tpiv_tv_balance_name)
    private TextView balanceNameTv;

    @ViewInject(R.id.tpiv_tv_cost)
    private TextView costTv;

    @ViewInject(R.id.tpiv_tv_cost_other)
    private TextView costOtherTv;

    @ViewInject(R.id.tpiv_hv_fund_status)
    private TextView fundStatusTv;


    /*=====button layout=====*/

    @ViewInject(R.id.fdo_rl_btns)
    private RelativeLayout btnsRl;

    @ViewInject(R.id.fdo_btn_blue)
    private Button blueBtn;

    @ViewInject(R.id.fdo_btn_red)
    private Button redBtn;

    /*######on click event#########################*/

    @OnClick({R.id.fdo_tv_recharge, R.id.fdo_btn_blue, R.id.fdo_btn_red})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fdo_tv_recharge://充值
                // Account info is fetched on every tap. Top-up opens only when the function flag
                // is "1"; otherwise a tip dialog is shown instead.
                NetUtil.get(URL.ACCOUNT_INFO, new ZnybHttpCallBack<FundAccountInfo>() {
                    @Override
                    protected void getResult(FundAccountInfo fundAccountInfo) {
                        if (fundAccountInfo != null && fundAccountInfo.getFuncFlag().equals("1")) {
                            Intent intentTopUp = new Intent(base, TopUpActivity.class);
                            startActivity(intentTopUp);
                        } else {
                            ZNDialogUtils.buildTipDialog(base, "充值", UIUtils.getString(R.string.pasign_functiontip));
                        }
                    }
                });
                break;
            case R.id.fdo_btn_blue:
                toPay();
                break;
            case R.id.fdo_btn_red:
                toCancelTrade();
                break;
        }
    }

    private void buildContentPop(String tag) {
        // The help text arrives as the tag that PayWayView.setData put on the help icon.
        TextView tipTv = (TextView) base.inflate(R.layout.pop_white_help);
        tipTv.setText(tag);
        DialogUtils.buildViewDialog(base, tipTv, 0);
    }

    private void refreshView() {
        //fill view
        fillThirdView();
        // Runs after a reload. fillThirdView must come before fillBottomView because the payer's
        // button state reads the needAmmount it computes; the header with avatar, name and amount
        // is not redrawn.
        fillBottomView();
        watermarkTv.setText(mFundTransfer.getStatus().getLabel());
    }

    private void requestTransferDetail(String toastStr) {
        if (!TextUtils.isEmpty(toastStr))
            T.showShort(base, toastStr);
        // No request is made here; the reload relies on the refresh listener set in
        // fillRefreshView.
        refreshLayout.setRefreshing();
    }

    private void toPay() {
        List<String> params = new ArrayList<>();
        params.add("id");
        params.add(mFundTransfer.getId() + "");
        // Any status other than these two cases sends only the id.
        switch (mFundTransfer.getStatus()) {
            case WAIT_TRANSFER:
                // This repeats the button's own rule: with an amount of 100 and checked balances
                // covering 80, needAmmount is 20 and nothing is sent.
                if (needAmmount.compareTo(BigDecimal.ZERO) > 0) {
                    T.showShort(base, "余额不足");
                    return;
                }
                params.add("balancesType");
                params.add(getTypesStrFrJomList(fundTypes));
                params.add("bean.payScale");
                params.add(Arith.f2(mPayScale));
                break;
            case WAIT_PAYMENT:
                params.add("balancesType");
                params.add(FundBalanceTypeEnum.PA_SELF.name());
                break;
        }
        NetUtil.get(URL.TRANSFER_PAY, new ZnybHttpCallBack<String>() {

            @Override
            protected void getResult(String t) {
                requestTransferDetail("");
                // After a successful pay, the screen reloads and the follow-up prompt may appear.
                onPayEnd();
            }
        }, params.toArray(new String[0]));
    }

    private String getTypesStrFrJomList(List<String> list) {
        if (ArrayUtils.isEmpty(list))
            return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (String item : list) {
            stringBuilder.append(item).append(",");
        }
        // Removes the trailing comma, so a list of two names A and B becomes "A,B".
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    private void toCancelTrade() {
        NetUtil.get(URL.TRANSFER_CANCEL, new ZnybHttpCallBack<Object>() {
            @Override
            protected void getResult(Object t) {
                requestTransferDetail("该笔资金交易已取消");
            }
        }, "id", mFundTransfer.getId() + "");
    }

    @Override
    protected void prepareData() {
        // isPayer is set here, before initContent, because the fill methods branch on it.
        super.prepareData();
        //global var
        initGlobalVar();
    }

    @Override
    public void initContent() {
        // Order matters: the refresh listener exists before anything can trigger a reload, and
        // fillThirdView computes needAmmount before fillBottomView reads it; the root stays hidden
        // until all parts are filled.
        fillRefreshView();
        fillBasicView();
        fillSecondView();
        fillThirdView();
        fillBottomView();
        viewRoot.setVisibility(View.VISIBLE);
    }

    /**
     * global var init
     * must do first before fill view
     */
    private void initGlobalVar() {
        // Compares the transfer's payer id with the logged-in profile id, so the receiver and any
        // other user both count as not the payer.
        isPayer = mFundTransfer.getPayerId() == BaseDataUtils.getUserProfile().getId();
    }


    /***fill view
     *
     ****first view*****
     */
    private void fillRefreshView() {
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshTransHandler = NetUtil.get(URL.TRANSFER_DETAIL, new ZnybHttpCallBack<FundTransfer>(false) {
                    @Override
                    protected void getResult(FundTransfer t) {
                        // A response that arrives after the fragment is detached is dropped;
                        // otherwise it replaces the transfer and ends the refresh state.
                        if (!isDetached()) {
                            mFundTransfer = t;
                            refreshLayout.onRefreshComplete();
                            // Static flags on the order detail and fund account screens, plus an
                            // RxBus event, mark other views as needing a reload, because the
                            // transfer may have changed.
                            OrderDetailFragment.needRefresh = true;
                            FundAccountFragment.needRefresh = true;
                            RxBus.getDefault().post(new RefreshEvent(RefreshViewEnum.THREEINONE_DETAIL));
                            refreshView();
                        }
                    }
                }, "id", mFundTransfer.getId() + "");
            }
        });
    }

    private void fillBasicView() {
        //fill basic view
        String face;
        String name;
        // Shows the other party: the payer sees the receiver, and everyone else sees the payer.
        if (isPayer) {
            face = mFundTransfer.getReceiverFace();
            name = mFundTransfer.getReceiverName();
        } else {
            face = mFundTransfer.getPayerFace();
            name = mFundTransfer.getPayerName();
        }
        MyImageLoader.displayImage(logoIv, face, MyImageLoader.ImageOptions.faceImgOpt);
        companyTv.setText(name);
        watermarkTv.setText(mFundTransfer.getStatus().getLabel());
        dateTv.setText(STD.dts("yyyy-MM-dd HH:mm", mFundTransfer.getAddTime()));
        FundTransferTypeEnum type = mFundTransfer.getType();
        DDMBUtils.setTextColorForFundType(base, fundTypeTv, type);
        setTradeAmount(tradeAmtTv, mFundTransfer.getAmount(), type, isPayer);
    }

    private void setTradeAmount(TextView ammountTv, BigDecimal amount, FundTransferTypeEnum type, boolean isPay) {
        // Green by default; red only when the user pays and the type is neither RECHARGE nor
        // FINANCING. For example, a PAY transfer seen by its payer is red, and a RECHARGE seen by
        // its payer stays green.
        int colorId = R.color.font_low_green;
        switch (type) {
            case RECHARGE:
            case FINANCING:
                break;
            default:
                if (isPay)
                    colorId = R.color.wk_red;
                break;
        }
        ammountTv.setTextColor(UIUtils.getColor(colorId));
        ammountTv.setText(Arith.f2(amount));
    }

    /*######second view #########################
     *
     ****expose detail view*****
     */
    private void fillSecondView() {
        //显示订单
        showOrderInfoView();

    }

    private void showOrderInfoView() {
        //order info is hidden
        orderContentRl.setVisibility(View.GONE);
    }

    /*######third view ################
     *
     ****expose detail view*****
     *
     *
     ****PayWay*****
     */
    private void fillThirdView() {
        FundTransferStatusEnum status = mFundTransfer.getStatus();
        // Only WAIT_TRANSFER lets the user choose balances; every other status lists the recorded
        // payments.
        switch (status) {
            case WAIT_TRANSFER:
                fillPayWayView();
                break;
            default:
                fillPayInfoView();
                break;
        }
    }

    /**
     * 支付方式
     */
    private void fillPayWayView() {
        // Nothing is filled for non-payers, so both sections keep their previous visibility.
        if (isPayer) {
            payInfoLl.setVisibility(View.GONE);
            payWayLl.setVisibility(View.VISIBLE);
            // Old rows are removed first so that a refresh does not stack a second set.
            payViewsLl.removeAllViews();
            fundTypes = new LinkedList<>();
            int size = mFundTransfer.getUseableBalanceVOs().size();
            for (int i = 0; i < size; i++) {
                UseableBalanceVO balanceVO = mFundTransfer.getUseableBalanceVOs().get(i);
                PayWayView payWayView = createPayWayView(balanceVO, i, size);
                payViewsLl.addView(payWayView);
            }
            // A single recompute runs once all rows are added, because row construction sets
            // initial values before it attaches listeners.
            refreshExpreViews();
        }
    }


    private TextView createNoPerTv(UseableBalanceVO balanceVO) {
        TextView tv = new TextView(base);
        tv.setText(balanceVO.getType().getLabel() + "无支付权限");
        tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_triangle_warn, 0, 0, 0);
        tv.setCompoundDrawablePadding(UIUtils.dip2px(3));
        tv.setPadding(0, UIUtils.dip2px(5), 0, UIUtils.dip2px(5));
        tv.setTextColor(UIUtils.getColor(R.color.font_red));
        return tv;
    }

    private PayWayView createPayWayView(UseableBalanceVO balanceVO, int i, int size) {
        return new PayWayView(base, balanceVO);
    }

    private void refreshExpreViews() {
        // Starts from the full amount and walks the rows in layout order, so earlier checked rows
        // consume the amount first.
        needAmmount = mFundTransfer.getAmount();
        totalAfford = BigDecimal.ZERO;
        fundTypes.clear();
        for (int i = 0; i < payViewsLl.getChildCount(); i++) {
            View childAt = payViewsLl.getChildAt(i);
            if (childAt instanceof PayWayView) {
                PayWayView payWayView = (PayWayView) childAt;
                if (payWayView.isChecked()) {
                    fundTypes.add(payWayView.balance.getType().name());//mark fund type
                    // Unchecked rows are skipped here, so their check listener resets their own
                    // text instead.
                    needAmmount = payWayView.useAmount(needAmmount);
                }
            }
        }
        setupRechargeView();
        setBtnStatusByMoney(needAmmount);
    }

    private void setupRechargeView() {
        int visib = View.GONE;
        // The shortfall counts both the uncovered amount and any uncovered fee. For example, need
        // 20 with totalAfford 0.30 gives 20.30, while the pay button looks at need alone.
        BigDecimal totalRemain = needAmmount.add(totalAfford);
        if (totalRemain.compareTo(BigDecimal.ZERO) > 0) {
            visib = View.VISIBLE;
            warnNeedTv.setText("还需￥" + Arith.f2(totalRemain));
        }
        rechargeLl.setVisibility(visib);
    }

    /**
     * 支付信息
     */
    private void fillPayInfoView() {
        payWayLl.setVisibility(View.GONE);
        payInfoLl.setVisibility(View.VISIBLE);
        payInfosLl.removeAllViews();
        // With no payments, the whole info section is hidden.
        if (ArrayUtils.isEmpty(mFundTransfer.getPayments()))
            payInfoLl.setVisibility(View.GONE);
        else {
            for (FundPayment payment : mFundTransfer.getPayments()) {
                View createPayInfo = createPayInfo(payment);
                // A payment in which the user is neither payer nor receiver yields null and is
                // skipped.
                if (createPayInfo != null)
                    payInfosLl.addView(createPayInfo(payment));
            }
        }
    }

    private View createPayInfo(FundPayment payment) {
        View payInfoView = base.inflate(R.layout.fragment_tools_pay_info_view);
        // Rebinds the fragment's balanceNameTv, costTv, costOtherTv and fundStatusTv to this newly
        // inflated row, so the setText calls below write into it. Each call moves these fields to
        // the newest row.
        ViewUtils.inject(this, payInfoView);
        long userProfileId = BaseDataUtils.getUserProfileId();
        if (userProfileId == payment.getPayerId() || userProfileId == payment.getReceiverId()) {
            // The user starts as the paying side only when they are this payment's payer.
            boolean thisPayer = false;
            if (userProfileId == payment.getPayerId())
                thisPayer = true;
            FundBalanceTypeEnum payType = payment.getPayType();
            FundBalanceTypeEnum recvType = payment.getRecvType();
            // A REAL pay type switches to the receive-side label and a REAL receive type switches
            // to the pay-side label. The second check runs last, so it wins when both types are
            // REAL.
            if (payType == FundBalanceTypeEnum.REAL)
                thisPayer = false;
            if (recvType == FundBalanceTypeEnum.REAL)
                thisPayer = true;
            balanceNameTv.setText(thisPayer ? payType.getLabel() : recvType.getLabel());
            costTv.setText(Arith.f2(payment.getAmount()));
            BigDecimal fee = payment.getFee();
            // The fee note appears only for a positive fee, which is appended in its own
            // BigDecimal form rather than through Arith.f2.
            if (fee != null && fee.compareTo(BigDecimal.ZERO) > 0) {
                costOtherTv.setVisibility(View.VISIBLE);
                StringBuffer sb = new StringBuffer("(其中");
                sb.append(payment.getFeeCode().getLabel()).append(fee).append("元)");
                costOtherTv.setText(sb);
            } else {
                costOtherTv.setVisibility(View.GONE);
            }
            setPaymentStatusLabel(fundStatusTv, payment.getStatus());
        } else {
            payInfoView = null;
        }
        return payInfoView;
    }

    private void setPaymentStatusLabel(TextView tv, FundPaymentStatusEnum status) {
        tv.setText(status.getLabel());
        // The colour follows the payment status; any status not listed is shown in gray.
        switch (status) {
            case WAIT_TRANSFER:
                tv.setTextColor(UIUtils.getColor(R.color.font_mazarine));
                break;
            case WAIT_HANDLER:
                tv.setTextColor(UIUtils.getColor(R.color.wk_red));
                break;
            case SUCCESS:
                tv.setTextColor(UIUtils.getColor(R.color.font_low_green));
                break;
            default:
                tv.setTextColor(UIUtils.getColor(R.color.font_gray));
                break;
        }
    }

    /*========================bottom===================*/
    private void fillBottomView() {
        FundTransferStatusEnum status = mFundTransfer.getStatus();
        // Buttons are possible only in WAIT_TRANSFER and WAIT_PAYMENT; every other status shows
        // its label instead.
        switch (status) {
            case WAIT_TRANSFER:
            case WAIT_PAYMENT:
                fillBottomViewFromTransfer();
                break;

            default:
                showBtnOrLabelForBottom(false);
                statusTv.setText(status.getLabel());
                break;
        }
    }

    private void showBtnOrLabelForBottom(boolean showBtn) {
        // Exactly one of the button bar and the status label is visible.
        btnsRl.setVisibility(showBtn ? View.VISIBLE : View.GONE);
        statusTv.setVisibility(!showBtn ? View.VISIBLE : View.GONE);
    }

    private void fillBottomViewFromTransfer() {
        // Only the payer gets the pay and cancel buttons; the other side sees a waiting label.
        showBtnOrLabelForBottom(isPayer);
        if (isPayer) {
            // needAmmount is computed only while pay-way rows are built, in WAIT_TRANSFER; a null
            // value leaves the pay button enabled.
            setBtnStatusByMoney(needAmmount);
            blueBtn.setText(R.string.o_pay_immediately_pay);
            redBtn.setText(R.string.ft_cancel_trade);
        } else {
            statusTv.setText(R.string.o_pay_wait_pay);
        }
    }


    /***==========MsPay Service=======*/
    void setBtnStatusByMoney(BigDecimal money) {
        // A positive value means money is still missing. For example, 20 disables the button,
        // while 0, minus 10 or null enable it.
        if (money != null && money.doubleValue() > 0) {
            blueBtn.setEnabled(false);
        } else {
            blueBtn.setEnabled(true);
        }
    }

    public void onMsSuccess(int requestCode) {
        // Only codes 8 and 116 react and any other code is ignored; code 116 also runs onPayEnd,
        // as toPay does.
        switch (requestCode) {
            case 8:
                requestTransferDetail("提现成功!");
                break;
            case 116:
                requestTransferDetail("支付成功！");
                //支付成功显示是否关注
                onPayEnd();
                break;
        }
    }

    public void onMsCancel(int requestCode) {
        switch (requestCode) {
            case 8:
                requestTransferDetail("提现已取消");
                break;
            case 116:
                // For code 116, PAY_BACK is first called with the transfer id and the reload waits
                // for that response; for code 8 the screen reloads at once.
                NetUtil.get(URL.PAY_BACK, new ZnybHttpCallBack<Object>() {
                    @Override
                    protected void getResult(Object o) {
                        requestTransferDetail("");
                    }
                }, "id", mFundTransfer.getId() + "");
                break;
        }
    }

    /**
     * 付款结束时的操作
     */
    private void onPayEnd() {
        // Only PAY transfers ask whether to show the follow-up prompt.
        if (mFundTransfer.getType() == FundTransferTypeEnum.PAY) {
            NetUtil.get(URL.IS_PAY_TIPS, new ZnybHttpCallBack<Map<Boolean, String>>() {
                @Override
                protected void getResult(Map<Boolean, String> map) {
                    if (map == null || map.isEmpty())
                        return;
                    // The message is the value stored under the key true; if it is missing or
                    // empty, no dialog is shown.
                    String msg = map.get(true);
                    if (!TextUtils.isEmpty(msg))
                        buildAttentionDialog(msg);
                }
            }, "transferId", mFundTransfer.getId() + "");
        }
    }

    /**
     * 是否关注提示
     */
    private Dialog buildAttentionDialog(String msg) {
        final View view = View.inflate(base, R.layout.dialog_ask_concern, null);
        // The dialog cannot be cancelled, so the user has to press one of its two buttons; it is
        // already showing when returned.
        final AlertDialog dialog = new AlertDialog.Builder(base).setView(view).setCancelable(false).show();
        final CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
        TextView msgTv = (TextView) view.findViewById(R.id.sc_tv_msg);
        msgTv.setText(msg);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
                // Both buttons dismiss the dialog first. Confirm always sends the choice, while
                // cancel sends it only when the box is checked, and bean.isPayTips carries the box
                // state.
                if (v.getId() != R.id.sc_btn_cancel || cb.isChecked()) {
                    NetUtil.get(URL.UPDATA_PAY_TIPS, new ZnybHttpCallBack<Object>() {
                        @Override
                        protected void getResult(Object o) {
                            if (v.getId() == R.id.sc_btn_confirm) {
                                T.showShort("关注成功!");
                            }
                        }
                    }, "bean.isPayTips", "" + cb.isChecked(), "transferId", mFundTransfer.getId() + "");
                }
            }
        };
        view.findViewById(R.id.sc_btn_cancel).setOnClickListener(listener);
        view.findViewById(R.id.sc_btn_confirm).setOnClickListener(listener);
        return dialog;
    }

    /**
     * 余额支付成功做的更新操作
     */
    private void msTransSuccess() {
        T.showShort(base, "支付成功!");
        if (!ArrayUtils.isEmpty(mFundTransfer.getPayments())) {
            for (FundPayment fundPayment : mFundTransfer.getPayments()) {
                fundPayment.setStatus(FundPaymentStatusEnum.SUCCESS);
            }
        }
        mFundTransfer.setStatus(FundTransferStatusEnum.SUCCESS);
        refreshView();
        RxBus.getDefault().post(new RefreshEvent(RefreshViewEnum.THREEINONE_DETAIL));
    }

    /*#####pay way view######*/
    private class PayWayView extends FrameLayout {

        @ViewInject(R.id.tpv_iv_help)
        private ImageView tipIv;

        @ViewInject(R.id.tpv_cb_balance_name)
        private CheckBox scb;

        @ViewInject(R.id.tpv_tv_comp_expre)
        private TextView compExpreTv;

        @ViewInject(R.id.tpv_tv_remark)
        private TextView sRemarkTv;

        @ViewInject(R.id.tpv_tv_balance_name)
        private TextView sbalanceNameTv;

        @ViewInject(R.id.ll_payscale)
        private ViewGroup payscaleVg;

        @ViewInject(R.id.tv_payscale_desc)
        private TextView payscaleDescTv;

        @ViewInject(R.id.et_payscale)
        private EditText payscaleEt;

        @ViewInject(R.id.tpv_tv_feerateremark)
        private TextView feeRateRemarkTv;

        /**
         * One selectable balance row. Field initializers for balance and feeRate run before this
         * body even though they are declared below, so the feeRate set here is kept; only PA
         * balances get a fee rate.
         */
        public PayWayView(Context context, UseableBalanceVO balanceVO) {
            super(context);
            balance = balanceVO;
            if (balance.getType() == FundBalanceTypeEnum.PA)
                feeRate = countFeeRate();
            init();
            // Fixed rows get no row click, and setData locks their checkbox.
            if (!balance.isFixed()) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (scb.isEnabled())
                            scb.setChecked(!scb.isChecked());
                    }
                });
            }
        }

        private UseableBalanceVO balance;

        /**
         * Fraction of each covered amount that is owed as extra fee; it stays zero unless
         * countFeeRate sets it.
         */
        private BigDecimal feeRate = BigDecimal.ZERO;

        public boolean isChecked() {
            return scb.isChecked();
        }

        private void init() {
            View.inflate(base, R.layout.fragment_tools_pay_view, this);
            ViewUtils.inject(this);
            setData();
        }

        /**
         * The global withdraw fee is treated as a percentage and turned into a fraction. With a
         * fee of 0.6, EACH_HALF_PAY gives 0.3 × 0.01 = 0.003 and BUYER_PAY gives 0.006; any other
         * type, or no type, gives zero.
         */
        public BigDecimal countFeeRate() {
            BigDecimal res;
            TradeFeeTypeEnum type = mFundTransfer.getTradeFeeType();
            if (type == null) {
                res = BigDecimal.ZERO;
            } else {
                BigDecimal cashFee = BaseDataUtils.getGlobalConfig().getRateWithdrawCachFee();

                switch (type) {
                    case EACH_HALF_PAY:
                        res = Arith.div(cashFee, BigDecimal.valueOf(2), 2).multiply(BigDecimal.valueOf(0.01));
                        break;
                    case BUYER_PAY:
                        res = cashFee.multiply(BigDecimal.valueOf(0.01));
                        break;
                    default:
                        res = BigDecimal.ZERO;
                }
            }
            return res;
        }

        private void setData() {
            sbalanceNameTv.setText(balance.getType().getLabel());
            compExpreTv.setText("(可用：￥" + balance.getUseableBalance() + ")");
            // A row with no pay right or nothing usable is dimmed and gets no listeners, so it
            // stays unchecked and never enters the totals.
            if (!balance.getIsPay() || balance.getUseableBalance().compareTo(BigDecimal.ZERO) <= 0) {
                //无操作权限
                ViewUtil.silientViewGroup(this);
                setAlpha(0.5f);
            } else {
                //有操作权限
                if (balance.isFixed()) {//固定支付方式
                    // A fixed row is checked before its listener is attached, so building it
                    // triggers no recompute, yet it still counts as checked.
                    scb.setChecked(true);
                    scb.setEnabled(false);
                }

                scb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Every row is recomputed because earlier rows change what later rows must
                        // cover; an unchecked row is skipped there, so its plain text is restored
                        // below.
                        refreshExpreViews();
                        payscaleVg.setVisibility(isChecked && Arith.isNumOk(balance.getPayScale()) ? VISIBLE : GONE);
                        if (!isChecked) {
                            compExpreTv.setText("(可用：￥" + balance.getUseableBalance() + ")");
                        }
                        if (isChecked && Arith.isNumOk(feeRate)) {
                            feeRateRemarkTv.setVisibility(VISIBLE);
                        } else {
                            feeRateRemarkTv.setVisibility(GONE);
                        }
                    }
                });
                String remark = balance.getRemark();
                if (TextUtils.isEmpty(remark))
                    sRemarkTv.setVisibility(GONE);
                else {
                    sRemarkTv.setVisibility(VISIBLE);
                    sRemarkTv.setText(remark);
                }
                BigDecimal payScale = balance.getPayScale();
                // The percentage editor appears only for a balance whose maximum passes
                // Arith.isNumOk. mPayScale is seeded, and the text is set, before the watcher is
                // attached.
                if (Arith.isNumOk(payScale)) {
                    payscaleVg.setVisibility(VISIBLE);
                    mPayScale = balance.getPayScale();
                    payscaleEt.setText(Arith.f2(payScale));
                    payscaleEt.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String temp = s.toString();
                            BigDecimal thisPayScale;
                            if (TextUtils.isEmpty(temp))
                                thisPayScale = BigDecimal.ZERO;
                            else {
                                try {
                                    thisPayScale = new BigDecimal(temp);
                                } catch (NumberFormatException e) {
                                    thisPayScale = BigDecimal.ZERO;
                                }
                            }
                            // A value above the balance's own maximum is replaced with that
                            // maximum. setText fires this watcher again, which then accepts the
                            // maximum and recomputes. Text that is not yet a number, such as a
                            // lone point, counts as zero like an empty field.
                            if (thisPayScale.compareTo(balance.getPayScale()) > 0) {
                                payscaleEt.setText(Arith.f2(balance.getPayScale()));
                                payscaleEt.setError("比例必须小于" + Arith.f2(balance.getPayScale()) + "%");
                            } else {
                                // The accepted value becomes the shared mPayScale sent with the
                                // pay request, and then all rows recompute.
                                mPayScale = thisPayScale;
                                refreshExpreViews();
                            }
                        }
                    });
                }
                String interestRemark = balance.getInterestRemark();
                if (!TextUtils.isEmpty(interestRemark)) {
                    tipIv.setVisibility(VISIBLE);
                    // The help text is kept in the icon's tag for onClick; INVISIBLE keeps the
                    // icon's space in the layout.
                    tipIv.setTag(interestRemark);
                } else
                    tipIv.setVisibility(INVISIBLE);
            }
        }

        /**
         * -return left of this need cost
         */
        public BigDecimal useAmount(BigDecimal need) {
            // Works out this row's cost, adds its fee to totalAfford, writes the row's breakdown
            // text and returns what is still needed after this row.
            BigDecimal useableBalance = balance.getUseableBalance();
            BigDecimal payScale = BigDecimal.ZERO;
            // Reads the typed percentage, where an empty field gives zero; it only matters when
            // the balance has a maximum.
            if (!TextUtil.isEmpty(payscaleEt)) {
                try {
                    payScale = new BigDecimal(TextUtil.fromTv(payscaleEt));
                } catch (NumberFormatException e) {
                    // A lone point counts as zero, as in the watcher.
                }
            }
            BigDecimal cost;
            // With a maximum, the cost is usable × percent / 100, capped at usable but not at
            // need. For example, usable 200 at 30 gives 60: need 100 returns 40, and need 50
            // returns -10.
            if (Arith.isNumOk(balance.getPayScale())) {
                BigDecimal limitNeed = useableBalance.multiply(payScale).multiply(BigDecimal.valueOf(0.01));
                if (limitNeed.compareTo(useableBalance) > 0)
                    cost = useableBalance;
                else
                    cost = limitNeed;
            } else {
                // Without a maximum, the cost is the smaller of need and usable; need 100 with
                // usable 80 costs 80 and returns 20.
                if (need.compareTo(useableBalance) > 0)
                    cost = useableBalance;
                else
                    cost = need;
            }
            StringBuffer sb = new StringBuffer("(可用：");
            sb.append(Arith.f2(useableBalance)).append("-").append(Arith.f2(cost));
            BigDecimal remain = useableBalance.subtract(cost);
            BigDecimal secCost = BigDecimal.ZERO;
            BigDecimal afford = cost.multiply(feeRate);
            totalAfford = totalAfford.add(afford);
            // Leftover balance pays all fee owed so far, including earlier rows' fees. With usable
            // 100, need 50 and feeRate 0.006, the cost is 50, the fee is 0.30, the second cost is
            // 0.30 and 49.70 remains, leaving totalAfford at zero. With usable 50 there is nothing
            // left, so the 0.30 stays for later rows or for the shortfall.
            if (Arith.isNumOk(totalAfford) && remain.compareTo(BigDecimal.ZERO) > 0) {
                sb.append("-");
                if (remain.compareTo(totalAfford) > 0) {
                    secCost = totalAfford;
                } else {
                    secCost = remain;
                }
                totalAfford = totalAfford.subtract(secCost);
                sb.append(Arith.f2(secCost));
            }
            sb.append("=").append(Arith.f2(useableBalance.subtract(cost).subtract(secCost))).append(")");
            // The red span runs from just after the first "-" up to the "=".
            compExpreTv.setText(StringUtils.getHighLightText(sb.toString(), UIUtils.getColor(R.color.font_red), sb.indexOf("-") + 1, sb.indexOf("=")));
            if (Arith.isNumOk(feeRate)) {
                feeRateRemarkTv.setVisibility(VISIBLE);
                // With feeRate 0.006 the percentage is 0.6; the amount shown is this row's fee
                // only, not the running total.
                String content = "额外承担了" + Arith.f2(feeRate.multiply(BigDecimal.valueOf(100))) + "%的履约保证金，共";
                feeRateRemarkTv.setText(content);
                feeRateRemarkTv.append(StringUtils.getHighLightText(Arith.f2(afford), UIUtils.getColor(R.color.font_red)));
                feeRateRemarkTv.append("元");
            } else {
                feeRateRemarkTv.setVisibility(GONE);
            }
            // Only the cost reduces the need; the fee is tracked separately in totalAfford.
            return need.subtract(cost);
        }

        @OnClick({R.id.tpv_iv_help})
        public void onClick(View v) {
            // Shows the interest remark stored in the icon's tag by setData.
            switch (v.getId()) {
                case R.id.tpv_iv_help:
                    buildContentPop((String) v.getTag());
                    break;
            }
        }
    }
}
