/*
 * Loads one fund transfer by id and shows either a payment panel or a result panel, chosen by the
 * transfer's status. For a transfer waiting to be paid, initData builds one PayWayView per usable
 * balance. Each refreshExpreViews call walks the checked views in layout order. Each view's
 * useAmount lowers the shared needAmmount and adds to the shared fee total totalAfford, and the
 * partial-amount box, recharge view and pay button are then set from the result. Online payment
 * goes through toPay with an SMS code and trade password. Offline payment goes through a dialog
 * that needs an uploaded evidence image. Each successful server action posts an OrderDetailEvent
 * and calls initView again, which reloads the whole screen.
 */
package com.pelsalix.ddmb.module.fund;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.L;
import com.pelsalix.app.framework.core.utils.STD;
import com.pelsalix.app.framework.core.utils.StringUtils;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fund.FundPayment;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.fund.enumtype.FundBalanceTypeEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferStatusEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferTypeEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.FundTransferWayEnum;
import com.pelsalix.ddmb.beans.fund.enumtype.TradeFeeTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.vo.fund.UseableBalanceVO;
import com.pelsalix.ddmb.constants.LocalPropertyUtil;
import com.pelsalix.ddmb.events.OrderDetailEvent;
import com.pelsalix.ddmb.factor.CashierInputFilter;
import com.pelsalix.ddmb.factor.CountDownButtonHelper;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.password.NoForgetResetPasswordFragment;
import com.pelsalix.ddmb.module.trade.ContractConfirmFragment;
import com.pelsalix.ddmb.view.PaymentDetailsLineView;
import com.pelsalix.ddmb.view.PaymentDetailsSuccessView;
import com.pelsalix.ddmb.view.imagewatcher.ImageWatcher;
import com.pelsalix.photoalbum.PhotoAlbumActivity;
import com.pelsalix.photoalbum.core.AlbumConfig;
import com.pelsalix.photoalbum.utils.FileUtils;
import com.pelsalix.zn.beans.ImageUpBean;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.DialogUtils;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Opened through create, which stores the transfer id under "paymentID". mFundTransfer stays null
 * until the detail request answers, and the click handlers, watchers and PayWayView all read it,
 * so they rely on that first load having finished.
 */
public class PaymentRecordsDetailsFragment extends BaseFragment {
    private static final String FUNDTRANSFER = "fundTransfer";
    private static final String TAG = "PaymentRecordsDetailsAc";
    private static final String DATA = "data";
    /**
     * Request code for the album picker started from the offline-payment dialog; onActivityResult
     * sends only this code on to uploadImage.
     */
    public final int REQ_PIC = 10;
    @ViewInject(R.id.but_recharge)              //充值按钮
    Button mButRecharge;
    @ViewInject(R.id.tv_phone_number_prompt)    //手机号提示
    TextView mTvPhoneNumberPrompt;
    @ViewInject(R.id.tv_forget_password)        //忘记密码按钮
    TextView mTvForgetPassword;
    @ViewInject(R.id.tv_payment_money)          //金额
    TextView mTvPaymentMoney;
    @ViewInject(R.id.tv_payment_name)           //付款方名称
    TextView mTvPaymentName;
    @ViewInject(R.id.tv_type)                   //类型
    TextView mTvType;
    @ViewInject(R.id.im_icon_state)             //图标
    ImageView mImIconState;
    @ViewInject(R.id.but_payment)               //立即支付
    Button mButPayment;
    @ViewInject(R.id.but_no_payment)            //取消支付
    Button mButNoPayment;
    @ViewInject(R.id.tv_time)                   //时间
    TextView mTvTime;
    @ViewInject(R.id.tv_note)                   //备注
    TextView mTvNote;
    @ViewInject(R.id.et_code)
    EditText mEtCode;
    @ViewInject(R.id.et_password)
    EditText mEtPassword;
    @ViewInject(R.id.but_obtain_code)           //获取验证码
    Button mButObtainCode;
    @ViewInject(R.id.linearLayout)          //所有可见布局的最外层布局
    LinearLayout mLinearLayout;
    @ViewInject(R.id.tv_short)
    TextView mTvShort;
    @ViewInject(R.id.ll_interface_display)      //该界面的最外层布局
    LinearLayout mLlInterfaceDisplay;
    @ViewInject(R.id.rl_recharge_visibility)    //充值可见视图
    RelativeLayout mRlRechargeVisibility;
    @ViewInject(R.id.ll_with)                   //付款的可见视图
    LinearLayout mLlWith;
    @ViewInject(R.id.tv_visibility)             //收款可见视图
    TextView mTvVisibility;
    @ViewInject(R.id.ll_visibility)
    LinearLayout mLlVisibility;
    @ViewInject(R.id.ll_success)                //收款成功界面布局
    LinearLayout mLlSuccess;
    @ViewInject(R.id.but_line_pay)              //线下支付
    Button mLinePay;
    @ViewInject(R.id.ll_section_pay)
    LinearLayout llSectionPay;
    @ViewInject(R.id.et_section_pay)
    EditText etSectionPay;
    @ViewInject(R.id.v_image_watcher)
    ImageWatcher vImageWatcher;
    /**
     * Set to the evidence ImageView that was clicked in the offline dialog, so that uploadImage
     * can later show the chosen bitmap in it.
     */
    private ImageView mReceiveImage;
    /**
     * Image id returned by the upload. linePay refuses to submit while this is empty, so an
     * offline payment always has uploaded evidence.
     */
    private String mReceiveImageId;
    /**
     * Pay scale sent as bean.payScale by toPay. It starts at zero and is replaced by a balance's
     * stored scale in setData, then by each valid entry in that balance's scale box.
     */
    private BigDecimal mPayScale = BigDecimal.ZERO;
    @ViewInject(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @ViewInject(R.id.tv_surplus_amount)
    TextView tvSurplusAmount;
    @ViewInject(R.id.sv_topper)
    private ScrollView svTopper;
    /**
     * Watches the partial-payment box on the online panel. Its cap is the part the checked
     * balances cover, amount minus needAmmount.
     */
    TextWatcher textChanged = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d(TAG, "onTextChanged: ==" + s);
            // Reads the field rather than the Editable argument. Empty text leaves both summary
            // labels unchanged.
            String trim = etSectionPay.getText().toString().trim();
            if (!TextUtils.isEmpty(trim)) {
                // Only a non-empty result from UIUtils.ifLengthPoint is shown and parsed;
                // otherwise nothing else in this watcher runs.
                String string = UIUtils.ifLengthPoint(trim);
                if (!TextUtils.isEmpty(string)) {
                    UIUtils.setTextColor(tvPayAmount, "本次支付金额:", string, UIUtils.getString(R.string.text_color_red));
                    BigDecimal bigDecimal = new BigDecimal(string);
                    // Caps the entry at what the checked balances cover. Example: amount 1000 and
                    // needAmmount 400 give a cap of 600, so typing 700 is replaced by 600.00 and
                    // the cursor moves to the end. That setText calls this watcher again with
                    // 600.00, which passes the check.
                    if (bigDecimal.compareTo(mFundTransfer.getAmount().subtract(needAmmount)) > 0) {
                        etSectionPay.setText(Arith.f2(mFundTransfer.getAmount().subtract(needAmmount)));
                        etSectionPay.setSelection(Arith.f2(mFundTransfer.getAmount().subtract(needAmmount)).length());
                    }
                    // The remainder uses the typed value against the full amount. Example: amount
                    // 1000 with 600 typed shows 400.00 left for the next payment.
                    tvSurplusAmount.setText(Html.fromHtml("剩余支付金额:<font color='" + UIUtils.getString(R.string.text_color_red) + "'>" + Arith.f2(mFundTransfer.getAmount().subtract(bigDecimal)) + "</font>,下次支付"));
                }
            }
        }
    };
    /**
     * Defaults to -1 when the "paymentID" argument is absent, and is sent as the "id" of the
     * detail request.
     */
    private long mPaymentID;
    private FundTransfer mFundTransfer;
    private AlertDialog mDialog;
    /**
     * Amount still owed after the checked balances. refreshExpreViews recomputes it, and toPay and
     * the partial-pay watcher read it.
     */
    private BigDecimal needAmmount;
    /**
     * Fee total carried across the useAmount calls of one refresh. It is reset to zero at the
     * start of each refresh, and any part that no balance could absorb feeds setupRechargeView.
     */
    private BigDecimal totalAfford;
    /**
     * This field and mEtRemarks exist only after linePayDialog has built the offline dialog once.
     * linePay and textLineChanged read them from there.
     */
    private EditText mEtPayAmount;
    private EditText mEtRemarks;
    @ViewInject(R.id.fdo_ll_payviews)
    LinearLayout payViewsLl;
    /**
     * Points at the same transfer as mFundTransfer once initData runs. setupRechargeView compares
     * the total usable balance against its amount.
     */
    private FundTransfer mFundTransferAdd;
    /**
     * Names of the checked balance types in view order. toPay joins them with commas into
     * balancesType, and setBtnStatusByMoney checks whether any are present.
     */
    private LinkedList<String> fundTypes;
    /**
     * Sum of every listed usable balance, checked or not. It is rebuilt from zero in initData so
     * that a reload does not add to an old total.
     */
    private BigDecimal mAdd = BigDecimal.ZERO;
    private ContractConfirmFragment mContractConfirmFragment;
    /**
     * Result of the contract-signed query. When it is above zero, checking a BXT_CREDIT balance
     * opens the signing dialog instead of using that balance.
     */
    private int mIsContract = 0;
    /**
     * Watches the offline dialog's amount box and caps it at the full transfer amount. Example:
     * amount 500 with 800 typed resets the box to 500.00 and moves the cursor to the end.
     */
    TextWatcher textLineChanged = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d(TAG, "onTextChanged: ==" + s);
            String trim = mEtPayAmount.getText().toString().trim();
            if (!TextUtils.isEmpty(trim)) {
                String string = UIUtils.ifLengthPoint(trim);
                if (!TextUtils.isEmpty(string)) {
                    BigDecimal bigDecimal = new BigDecimal(string);
                    if (bigDecimal.compareTo(mFundTransfer.getAmount()) > 0) {
                        mEtPayAmount.setText(Arith.f2(mFundTransfer.getAmount()));
                        mEtPayAmount.setSelection(Arith.f2(mFundTransfer.getAmount()).length());
                    }
                }
            }
        }
    };

    @Override
    public int layoutId() {
        return R.layout.fragment_payment_records_setails;
    }

    @Override
    public boolean onBackPressed() {
        // 图片查看器处理了返回键时消费该事件
        if (vImageWatcher.handleBackPressed()) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("支付信息"));
    }

    @Override
    public void initContent() {
        // Users whose tag equals TAG_CUSTOM never see the partial-amount box, even when
        // llSectionPay is shown.
        if (LocalPropertyUtil.TAG_CUSTOM.equals(LocalPropertyUtil.userTag)) {   //普通用户不显示
            etSectionPay.setVisibility(View.GONE);
        } else {
            etSectionPay.setVisibility(View.VISIBLE);
        }
        UserProfile userProfile = BaseDataUtils.getUserProfile();  //拿到个人界面信息
        String mobile = userProfile.getMobile();        //得到个人手机号
        // Masks the phone number: the first three characters and everything from index 7 on are
        // shown, with four asterisks in between. The number must have at least seven characters
        // for substring to succeed.
        String prefix = mobile.substring(0, 3);         //截取前3位
        String substring = mobile.substring(3, 7);      //中间4位
        String substring1 = mobile.substring(7);        //后4位

        mTvPhoneNumberPrompt.setText("验证码已发送至" + prefix + "****" + substring1 + "手机上，请注意查收");

        // Read before initView because the detail request sends this id.
        mPaymentID = getArguments().getLong("paymentID", -1);
        // The partial box gets the same CashierInputFilter as the offline amount box in
        // linePayDialog.
        InputFilter[] filters = {new CashierInputFilter()};
        etSectionPay.setFilters(filters);

        initView();
    }

    private void initView() {
        Log.d(TAG, "initView: ==========" + mPaymentID);
        // After the callback, NetUtil.get takes alternating key and value strings, here "id" and
        // the id. This request also runs again after every successful payment, cancellation or
        // offline confirmation.
        NetUtil.get(URL.TRANSFER_DETAIL, new ZnybHttpCallBack<FundTransfer>(true) {

            @Override
            protected void getResult(FundTransfer fundTransfer) {
                // Stored before any view is built, because PayWayView's constructor and the
                // watchers read mFundTransfer.
                mFundTransfer = fundTransfer;
                mLlInterfaceDisplay.setVisibility(View.VISIBLE);  //最外层线型可见布局
                titleView(fundTransfer);
                // Waiting for transfer: shows the payment panel. initData may hide it again when
                // the current user is the receiver. The offline button follows getAllowOffline.
                if (fundTransfer.getStatus() == FundTransferStatusEnum.WAIT_TRANSFER) {
                    mLlWith.setVisibility(View.VISIBLE);           //付款的可见视图
                    mLlSuccess.setVisibility(View.GONE);           //收款成功界面布局
                    Picasso.with(base)
                            .load(R.drawable.icon_payment_wait_payment)
                            .into(mImIconState);

                    mLinePay.setVisibility(mFundTransfer.getAllowOffline() ? View.VISIBLE : View.GONE);
                    initData(fundTransfer);

                } else if (fundTransfer.getStatus() == FundTransferStatusEnum.SUCCESS) {
                    mLlWith.setVisibility(View.GONE);

                    mLlSuccess.setVisibility(View.VISIBLE);

                    mTvVisibility.setVisibility(View.VISIBLE);
                    mLlVisibility.setVisibility(View.VISIBLE);
                    Picasso.with(base)
                            .load(R.drawable.icon_payment_complete)
                            .into(mImIconState);
                    initSuccessOrCancelData(fundTransfer);
                } else if (fundTransfer.getStatus() == FundTransferStatusEnum.CANCEL || fundTransfer.getStatus() == FundTransferStatusEnum.FAILED || fundTransfer.getStatus() == FundTransferStatusEnum.WAIT_HANDLER) {
                    mLlWith.setVisibility(View.GONE);

                    mLlSuccess.setVisibility(View.VISIBLE);

                    mTvVisibility.setVisibility(View.GONE);
                    mLlVisibility.setVisibility(View.GONE);

                    if (fundTransfer.getStatus() == FundTransferStatusEnum.WAIT_HANDLER) {
                        Picasso.with(base)
                                .load(R.drawable.icon_payment_complete)
                                .into(mImIconState);
                    } else {
                        Picasso.with(base)
                                .load(R.drawable.icon_payment_cancel)
                                .into(mImIconState);
                    }
                    initSuccessOrCancelData(fundTransfer);
                } else if (fundTransfer.getStatus() == FundTransferStatusEnum.WAIT_CONFIRM) {
                    mLlWith.setVisibility(View.GONE);           //付款的可见视图
                    mLlSuccess.setVisibility(View.VISIBLE);        //收款成功界面布局
                    mTvVisibility.setVisibility(View.VISIBLE);
                    mLlVisibility.setVisibility(View.VISIBLE);
                    Picasso.with(base)
                            .load(R.drawable.icon_payment_wait_confirm)
                            .into(mImIconState);
                    initSuccessOrCancelData(fundTransfer);
                }
                svTopper.smoothScrollTo(0, 1);
                svTopper.setFocusable(true);          //将焦点停靠在顶部
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
            }
        }, "id", mPaymentID + "");
    }

    private void titleView(FundTransfer fundTransfer) {
        // The note falls back to "无" when the title is empty.
        mTvType.setText(fundTransfer.getType().getLabel());
        mTvNote.setText(!TextUtils.isEmpty(fundTransfer.getTitle()) ? fundTransfer.getTitle() : "无");

        UserProfile userProfile = BaseDataUtils.getUserProfile();
        // The sign and colour of the amount depend on which side the current user is on. Example:
        // as receiver, 1000 shows as "+￥" with the payer's name; otherwise it shows as "-￥" with
        // the receiver's name.
        if (userProfile.getId() == fundTransfer.getReceiverId()) {
            mTvPaymentName.setText("付款方:" + fundTransfer.getPayerName());
            mTvPaymentMoney.setText("+￥" + Arith.fMoney(fundTransfer.getAmount()));
            mTvPaymentMoney.setTextColor(getResources().getColor(R.color.font_money_bule));
        } else {
            mTvPaymentName.setText("收款方:" + fundTransfer.getReceiverName());
            mTvPaymentMoney.setText("-￥" + Arith.fMoney(fundTransfer.getAmount()));
            mTvPaymentMoney.setTextColor(getResources().getColor(R.color.font_money));
        }
        mTvTime.setText(STD.computeTheTimeDifference(fundTransfer.getAddTime()));
    }

    /**
     * Fills the detail list for finished transfers. For BALANCE transfers only SUCCESS builds
     * anything: one PaymentDetailsSuccessView per payment, or the result area is hidden when
     * payments is null. Other BALANCE statuses leave the list as it is.
     */
    private void initSuccessOrCancelData(FundTransfer fundTransfer) {
        //余额支付
        if (fundTransfer.getTransferWay() == FundTransferWayEnum.BALANCE) {
            //支付成功就显示
            if (fundTransfer.getStatus() == FundTransferStatusEnum.SUCCESS) {
                List<FundPayment> payments = fundTransfer.getPayments();
                if (payments != null) {
                    mLlVisibility.removeAllViews();
                    for (int i = 0; i < payments.size(); i++) {
                        PaymentDetailsSuccessView pdsv = new PaymentDetailsSuccessView(base, payments.get(i));
                        mLlVisibility.addView(pdsv);
                    }
                } else {
                    mLlSuccess.setVisibility(View.GONE);
                }
            }
        } else {
            // Non-balance transfers get one PaymentDetailsLineView that shares vImageWatcher, so
            // images it opens are closed by onBackPressed. A success reported by that view posts
            // the event and reloads.
            mLlVisibility.removeAllViews();
            PaymentDetailsLineView pdsv = new PaymentDetailsLineView(base, fundTransfer, vImageWatcher);
            pdsv.setOnReturnDataListener(new PaymentDetailsLineView.onReturnDataListener() {
                @Override
                public void onReturnDataListener(boolean isSuccess) {
                    if (isSuccess) {
                        EventBus.getDefault().post(new OrderDetailEvent(true));
                        initView();
                    }
                }
            });
            mLlVisibility.addView(pdsv);
        }

    }

    /**
     * Builds the online payment panel. The receiver does not pay, so the panel is hidden for them.
     */
    private void initData(FundTransfer fundTransfer) {
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        if (userProfile.getId() == fundTransfer.getReceiverId()) {
            mLlWith.setVisibility(View.GONE);
        } else {
            mLlWith.setVisibility(View.VISIBLE);
        }
        mTvShort.setText("￥" + Arith.fMoney(fundTransfer.getAmount()));
        // fundTypes, mAdd and the balance views are reset before rebuilding, so a reload starts
        // from a clean list.
        fundTypes = new LinkedList<>();
        mAdd = BigDecimal.ZERO;
        payViewsLl.removeAllViews();
        List<UseableBalanceVO> useableBalanceVOs = mFundTransfer.getUseableBalanceVOs();
        if (useableBalanceVOs != null) {
            for (UseableBalanceVO useableBalanceVO : useableBalanceVOs) {
                if (useableBalanceVO.getType() == FundBalanceTypeEnum.BXT_CREDIT) {
                    // Asks whether the BXT contract is signed, once for each BXT_CREDIT balance.
                    // The answer arrives later, so until then mIsContract keeps its earlier value,
                    // which is 0 on first load.
                    NetUtil.get(URL.BXT_IDENTITY_IS_CONTRACT_SIGNED_INFO, new ZnybHttpCallBack<Integer>(true) {
                        @Override
                        protected void getResult(Integer integer) {
                            mIsContract = integer;
                        }
                    });
                }
                mAdd = mAdd.add(useableBalanceVO.getUseableBalance());
                // Each PayWayView reads mFundTransfer in its constructor. Fixed balances are
                // checked there before their listener is attached, so adding the view does not
                // trigger a refresh.
                payViewsLl.addView(new PayWayView(base, useableBalanceVO));
            }
        } else {
            mLlWith.setVisibility(View.GONE);
        }
        mFundTransferAdd = fundTransfer;
        // Example: usable balances adding up to 800 against an amount of 1000 show the recharge
        // view.
        if (mAdd.compareTo(mFundTransferAdd.getAmount()) < 0) {
            mRlRechargeVisibility.setVisibility(View.VISIBLE);
        } else {
            mRlRechargeVisibility.setVisibility(View.GONE);
        }
        /**
         * 允许部分支付时可输入
         */
        llSectionPay.setVisibility(mFundTransfer.getAllowPartPayment() ? View.VISIBLE : View.GONE);

        // Runs once all views exist so that fixed, pre-checked balances are counted in the first
        // totals.
        refreshExpreViews();
    }

    /**
     * 刷新控件数据
     */
    private void refreshExpreViews() {
        //剩余需支付金额
        needAmmount = mFundTransfer.getAmount();
        //可能的手续费
        totalAfford = BigDecimal.ZERO;

        // The order of the views is the order of use. needAmmount starts at the full amount and
        // each checked view reduces it. Example: amount 1000, a first balance of 600 leaves 400,
        // and a second balance of 1000 without a scale then covers the 400, leaving 0.
        fundTypes.clear();
        for (int i = 0; i < payViewsLl.getChildCount(); i++) {
            View childAt = payViewsLl.getChildAt(i);
            if (childAt instanceof PayWayView) {
                PayWayView pwv = (PayWayView) childAt;
                if (pwv.isChecked()) {
                    fundTypes.add(pwv.balance.getType().name());
                    needAmmount = pwv.useAmount(needAmmount);
                }
            }
        }

        // Fills the partial box with the covered part, e.g. 1000 - 400 = 600.00, before attaching
        // textChanged in this call.
        etSectionPay.setText(Arith.f2(mFundTransfer.getAmount().subtract(needAmmount)));
        etSectionPay.addTextChangedListener(textChanged);

        // Sets the "paid now" and "left for next time" labels from the same totals. Example:
        // amount 1000 with 400 still owed shows 600.00 and 400.00.
        UIUtils.setTextColor(tvPayAmount, "本次支付金额:", Arith.f2(mFundTransfer.getAmount().subtract(needAmmount)), UIUtils.getString(R.string.text_color_red));
        tvSurplusAmount.setText(Html.fromHtml("剩余支付金额:<font color='" + UIUtils.getString(R.string.text_color_red) + "'>" + Arith.f2(needAmmount) + "</font>,下次支付"));
        //重新设置充值界面
        setupRechargeView();
        //设置按钮状态
        setBtnStatusByMoney(needAmmount);
    }

    /**
     * 根据余额设置按钮状态
     *
     * @param money
     */
    void setBtnStatusByMoney(BigDecimal money) {
        // Nothing owed, or null, enables payment. Otherwise payment is enabled only when at least
        // one balance is checked and partial payment is allowed. Example: 200 owed with one box
        // checked enables it only when getAllowPartPayment is true.
        if (money == null || money.doubleValue() <= 0) {
            mButPayment.setEnabled(true);
        } else {
            mButPayment.setEnabled(false);
            if (fundTypes.size() > 0) {
                if (mFundTransfer.getAllowPartPayment()) {
                    mButPayment.setEnabled(true);
                } else {
                    mButPayment.setEnabled(false);
                }
            }
        }
    }

    /**
     * 重新设置充值界面
     */
    private void setupRechargeView() {
        //需要充值的金额
        BigDecimal totalRemain = needAmmount.add(totalAfford);
        // The amount to recharge is what is still owed plus the fee no balance absorbed. Example:
        // 200 owed and 6 of fee shows ￥206.00. At zero the label keeps its earlier text.
        int visib = View.GONE;
        if (totalRemain.compareTo(BigDecimal.ZERO) > 0) {
            visib = View.VISIBLE;
            mTvShort.setText("￥" + Arith.f2(totalRemain));
        }

        mRlRechargeVisibility.setVisibility(visib);

        // The last visibility set here wins: the recharge view is shown whenever the total usable
        // balance is below the transfer amount, whatever totalRemain was.
        if (mAdd.compareTo(mFundTransferAdd.getAmount()) < 0) {
            mRlRechargeVisibility.setVisibility(View.VISIBLE);
        } else {
            mRlRechargeVisibility.setVisibility(View.GONE);
        }
    }

    /**
     * 弹出说明框
     *
     * @param content
     */
    private void buildContentPop(String content) {
        // Shows the given text in a help dialog. PayWayView uses it for the interest remark behind
        // the help icon.
        TextView inflate = (TextView) View.inflate(base, R.layout.pop_white_help, null);
        inflate.setText(content);
        DialogUtils.buildViewDialog(base, inflate, 0);
    }

    /**
     * xUtils binds these ids to this method. An id added here needs a matching case below.
     */
    @OnClick({R.id.but_recharge, R.id.but_obtain_code, R.id.tv_forget_password, R.id.but_payment, R.id.but_no_payment, R.id.but_line_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            // Shows a fixed tip with bank transfer instructions for topping up; no request is
            // made.
            case R.id.but_recharge:
                //提示转账充值方式
                ZNDialogUtils.buildTipDialog(base, "充值", "请通过手机网银转账到银行名称“平安银行”，账号名“示例贸易公司”，账号“0000000000000”");
                break;
            case R.id.but_obtain_code:
                getCode(); //获取验证码
                break;
            case R.id.tv_forget_password:
                // Opens the trade-password reset screen on top of this one.
                setUpFragment(new NoForgetResetPasswordFragment(), null);
                break;
            case R.id.but_payment:
                toPay();
                break;
            case R.id.but_no_payment:
                cancelPayment();
                break;
            case R.id.but_line_pay:
                linePayDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQ_PIC is handled. The resultCode is not checked, and uploadImage does nothing
        // when data is null.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_PIC:
                uploadImage(data);
                break;
            default:
                break;
        }
    }

    private void uploadImage(Intent data) {
        if (null != data) {
            // Uses only the first path in the "paths" list returned by the album screen.
            final ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("paths");
            if (!TextUtils.isEmpty(list.get(0))) {
                // Decodes the bitmap before uploading so that the preview can be shown as soon as
                // the server returns an id.
                final Bitmap bm = BitmapFactory.decodeFile(list.get(0));
                File mAvatarFile = new File(list.get(0));
                RequestParams params = new RequestParams();
                params.addBodyParameter("imgfile", mAvatarFile);
                com.pelsalix.app.framework.core.utils.T.showShort("上传图片中...");
                NetUtil.upload(URL.UPLOAD, params, new NetUtil.ZnUploadCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // A response that fails to parse is logged and leaves mReceiveImageId as
                        // it was. An upload failure shows nothing.
                        try {
                            Gson gson = new Gson();
                            ImageUpBean imageUpBean = gson.fromJson(result, ImageUpBean.class);
                            String face = imageUpBean.getData();
                            //删除临时文件
                            FileUtils.deleteTempFile(list.get(0));
                            Log.d(TAG, "modifyUp: ==========" + face);
                            mReceiveImageId = face;
                            mReceiveImage.setImageBitmap(bm);
                        } catch (Exception e) {
                            L.d("attachment解析失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
            }
        }
    }

    /**
     * The dialog is built once and cached in mDialog. Later calls only show it again, so the
     * amount, names and bank fields keep the values from the first build.
     */
    private void linePayDialog() {
        if (mDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(base);
            View inflate = View.inflate(base, R.layout.item_payment_line_pay, null);
            builder.setView(inflate);
            mDialog = builder.create();
            mDialog.setCanceledOnTouchOutside(false);

            Button affirm = (Button) inflate.findViewById(R.id.but_affirm);
            Button cancel = (Button) inflate.findViewById(R.id.but_cancel);

            TextView tvAmount = (TextView) inflate.findViewById(R.id.tv_amount);
            TextView tvName = (TextView) inflate.findViewById(R.id.tv_name);
            TextView tvBankName = (TextView) inflate.findViewById(R.id.tv_bank_name);
            TextView tvBankNumber = (TextView) inflate.findViewById(R.id.tv_bank_number);
            // This field and mEtRemarks are kept on the fragment because linePay reads them when
            // the confirm button is pressed.
            mEtPayAmount = (EditText) inflate.findViewById(R.id.et_pay_amount);


            mEtRemarks = (EditText) inflate.findViewById(R.id.et_remarks);
            ImageView ivEvidence = (ImageView) inflate.findViewById(R.id.iv_evidence);
            LinearLayout visibility = (LinearLayout) inflate.findViewById(R.id.ll_visibility);

            InputFilter[] filters = {new CashierInputFilter()};
            mEtPayAmount.setFilters(filters);

            tvAmount.setText(Arith.f2(mFundTransfer.getAmount()));
            tvName.setText(mFundTransfer.getReceiverName());
            tvBankName.setText(mFundTransfer.getReceiverAccountName());
            tvBankNumber.setText(mFundTransfer.getReceiverBankAccount());
            // Prefilled with the full amount before textLineChanged is attached, so this first
            // setText is not checked.
            mEtPayAmount.setText(Arith.f2(mFundTransfer.getAmount()));
            mEtPayAmount.addTextChangedListener(textLineChanged);
            // The amount row is shown only when partial payment is allowed. linePay sends an
            // amount only in that case.
            if (!mFundTransfer.getAllowPartPayment()) {
                visibility.setVisibility(View.GONE);
            } else {
                visibility.setVisibility(View.VISIBLE);

            }


            // Records which ImageView was tapped, then opens the album for a result with REQ_PIC.
            // The result arrives in onActivityResult.
            ivEvidence.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mReceiveImage = (ImageView) v;
                    Intent intent = PhotoAlbumActivity.enterIntent(
                            base,
                            new AlbumConfig.Builder()
                                    .build()
                    );
                    startActivityForResult(intent, REQ_PIC);
                }
            });
            // The confirm button carries its dialog as a tag, and linePay dismisses that dialog
            // after a successful payment.
            affirm.setTag(mDialog);
            affirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog dialog = (AlertDialog) v.getTag();
                    linePay(dialog);
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            mDialog.show();
        } else {
            mDialog.show();
        }
    }

    /**
     * Submits an offline payment once evidence has been uploaded. The list alternates keys and
     * values: id, transferWay OFFLINE, evidence image id and remark, plus amount when partial
     * payment is allowed.
     */
    private void linePay(final AlertDialog dialog) {
        if (TextUtils.isEmpty(mReceiveImageId)) {
            UIUtils.showToast("请上传转账凭证");
        } else {
            List<String> params = new ArrayList<>();
            params.add("id");
            params.add(mFundTransfer.getId() + "");
            params.add("transferWay");
            params.add("OFFLINE");
            params.add("bean.evidenceImgId");
            params.add(mReceiveImageId);
            params.add("bean.remark");
            params.add(TextUtil.fromTv(mEtRemarks));
            if (mFundTransfer.getAllowPartPayment()) {
                if (TextUtils.isEmpty(TextUtil.fromTv(mEtPayAmount))) {
                    UIUtils.showToast("请输入支付金额");
                    return;
                } else {
                    String trim = TextUtil.fromTv(mEtPayAmount);
                    // The amount is added only when UIUtils.isZero returns true for the text.
                    // Otherwise a toast is shown and no request is sent.
                    if (!UIUtils.isZero(trim)) {
                        UIUtils.showToast("支付金额不能为0");
                        return;
                    } else {
                        params.add("amount");
                        params.add(TextUtil.fromTv(mEtPayAmount));
                    }
                }
            }
            for (String param : params) {
                Log.e(TAG, "linePay: ==========" + param);
            }
            NetUtil.get(URL.TRANSFER_PAY, new ZnybHttpCallBack<String>(true) {

                @Override
                protected void getResult(String s) {
                    // On success the dialog is closed, listeners are told that order details
                    // changed, and the screen reloads. A reload showing a non-waiting status hides
                    // the payment panel.
                    dialog.dismiss();
                    EventBus.getDefault().post(new OrderDetailEvent(true));
                    //刷新自己
                    initView();
                }

                @Override
                protected void getError(String msg) {
                    super.getError(msg);
                }

                @Override
                protected void onEnd() {
                    super.onEnd();
                }
            }, params.toArray(new String[0]));
        }
    }

    /**
     * Cancels the transfer by id. On success it posts the change event, shows a toast and reloads;
     * errors show the server message.
     */
    private void cancelPayment() {
        NetUtil.get(URL.TRANSFER_CANCEL, new ZnybHttpCallBack<Object>(true) {
            @Override
            protected void getResult(Object o) {
                EventBus.getDefault().post(new OrderDetailEvent(true));
                UIUtils.showToast("该笔资金交易已取消");
                initView();
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
            }

            @Override
            protected void onEnd() {
                super.onEnd();
            }
        }, "id", mFundTransfer.getId() + "");
    }

    /**
     * Starts a new countdown on the code button, built with "重新获取", 120 and 1, and shows the phone
     * prompt before the request is sent, whatever its outcome. The prompt is hidden when the
     * countdown finishes. The request's result is ignored and only errors are shown.
     */
    public void getCode() {
        CountDownButtonHelper helper = new CountDownButtonHelper(mButObtainCode, "重新获取", 120, 1);
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                mTvPhoneNumberPrompt.setVisibility(View.GONE);
            }
        });
        helper.start();
        mTvPhoneNumberPrompt.setVisibility(View.VISIBLE);
        NetUtil.get(URL.OBTAIN_PASSWOD_CODE, new ZnybHttpCallBack<Object>(false) {
            @Override
            protected void getResult(Object o) {
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
            }
        });
    }

    /**
     * Checks that the code and then the password are present, and builds alternating key and value
     * strings for TRANSFER_PAY. The partial amount, when allowed, goes before authCode and
     * tradePassword.
     */
    private void toPay() {
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            UIUtils.showToast("验证码不能为空");
        } else {
            String password = mEtPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                UIUtils.showToast("交易密码不能为空");
            } else {
                List<String> params = new ArrayList<>();
                params.add("id");
                params.add(mFundTransfer.getId() + "");
                if (mFundTransfer.getAllowPartPayment()) {
                    String trim = TextUtil.fromTv(etSectionPay);
                    // As in linePay, the amount is sent only when UIUtils.isZero returns true for
                    // the box text.
                    if (!UIUtils.isZero(trim)) {
                        UIUtils.showToast("支付金额不能为0");
                        return;
                    } else {
                        params.add("amount");
                        params.add(TextUtil.fromTv(etSectionPay));
                    }
                }
                params.add("authCode");
                params.add(code);
                params.add("tradePassword");
                params.add(password);
                // Status decides which balances are used. WAIT_TRANSFER sends the checked types
                // and the pay scale, WAIT_PAYMENT always sends PA_SELF, and any other status sends
                // no balance type.
                switch (mFundTransfer.getStatus()) {
                    case WAIT_TRANSFER:
                        // Without partial payment, anything still owed blocks the request.
                        // Example: amount 1000 with 800 covered leaves 200, so "余额不足" is shown.
                        if (!mFundTransfer.getAllowPartPayment() && needAmmount.compareTo(BigDecimal.ZERO) > 0) {
                            UIUtils.showToast("余额不足");
                            return;
                        }
                        params.add("balancesType");
                        // Comma-joined checked types, e.g. "PA,BXT_CREDIT", or "" when none are
                        // checked.
                        params.add(getTypesStrFrJomList(fundTypes));
                        params.add("bean.payScale");
                        // Sends the last valid scale, or zero, formatted by Arith.f2.
                        params.add(Arith.f2(mPayScale));
                        break;
                    case WAIT_PAYMENT:
                        params.add("balancesType");
                        params.add(FundBalanceTypeEnum.PA_SELF.name());
                        break;
                }
                // Any entry equal to the code or the password is logged as "***", whatever its
                // position in the list.
                for (String param : params) {
                    // 验证码和交易密码不写入日志
                    Log.e(TAG, "toPay: ========" + (param.equals(code) || param.equals(password) ? "***" : param));
                }
                NetUtil.get(URL.TRANSFER_PAY, new ZnybHttpCallBack<String>(true) {

                    @Override
                    protected void getResult(String s) {
                        EventBus.getDefault().post(new OrderDetailEvent(true));
                        //刷新自己
                        initView();
                    }

                    @Override
                    protected void getError(String msg) {
                        super.getError(msg);
                    }

                    @Override
                    protected void onEnd() {
                        super.onEnd();
                    }
                }, params.toArray(new String[0]));
            }
        }
    }

    private void requestTransferDetail(String error) {
        // Shows the error as a short toast only when it is not empty.
        if (!TextUtils.isEmpty(error)) {
            com.pelsalix.app.framework.core.utils.T.showShort(base, error);
        }
    }

    private void onPayEnd() {
        // Only PAY transfers ask about payment tips. The answer is a map keyed by Boolean, and
        // only the message under true opens the attention dialog.
        if (mFundTransfer.getType() == FundTransferTypeEnum.PAY) {
            NetUtil.get(URL.IS_PAY_TIPS, new ZnybHttpCallBack<Map<Boolean, String>>(true) {
                @Override
                protected void getResult(Map<Boolean, String> booleanStringMap) {
                    if (booleanStringMap != null && !booleanStringMap.isEmpty()) {
                        String msg = booleanStringMap.get(true);
                        if (!TextUtils.isEmpty(msg)) {
                            Dialog dialog = buildAttentionDialog(msg);
                        }
                    }
                }

                @Override
                protected void getError(String msg) {
                    UIUtils.showToast(msg);
                }
            }, "transferId", mFundTransfer.getId() + "");
        }
    }

    /**
     * Shows the dialog at once and makes it non-cancelable, so only its two buttons close it. Both
     * buttons share one listener that dismisses first.
     */
    private Dialog buildAttentionDialog(String msg) {
        View view = View.inflate(base, R.layout.dialog_ask_concern, null);
        AlertDialog dialog =
                new AlertDialog.Builder(base)
                        .setView(view)
                        .setCancelable(false)
                        .show();
        final CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
        TextView msgTv = (TextView) view.findViewById(R.id.sc_tv_msg);
        msgTv.setText(msg);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
                // 取消且未勾选时不提交
                if (v.getId() != R.id.sc_btn_cancel || cb.isChecked()) {
                    NetUtil.get(URL.UPDATA_PAY_TIPS, new ZnybHttpCallBack<Object>(true) {
                        @Override
                        protected void getResult(Object o) {
                            // Only the confirm button shows the success toast; a checked cancel is
                            // sent without a message.
                            if (v.getId() == R.id.sc_btn_confirm) {
                                com.pelsalix.app.framework.core.utils.T.showShort("关注成功!");
                            }
                        }

                        @Override
                        protected void getError(String msg) {
                            UIUtils.showToast(msg);
                        }
                    }, "bean.isPayTips", cb.isChecked() + "",
                            "transferId", mFundTransfer.getId() + "");
                }
            }
        };
        view.findViewById(R.id.sc_btn_cancel).setOnClickListener(listener);
        view.findViewById(R.id.sc_btn_confirm).setOnClickListener(listener);
        return dialog;
    }

    /**
     * Joins the list with commas and drops the last comma. Example: [PA, BXT_CREDIT] gives
     * "PA,BXT_CREDIT", and an empty list gives "".
     */
    private String getTypesStrFrJomList(List<String> types) {
        if (ArrayUtils.isEmpty(types)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String type : types) {
            stringBuilder.append(type).append(",");
        }
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    /**
     * Puts the id under the same "paymentID" key that initContent reads, and shows a new instance
     * through the activity.
     */
    public static void create(BaseActivity base, long paymentID) {
        Bundle bundle = new Bundle();
        bundle.putLong("paymentID", paymentID);
        base.setUpFragment(
                new PaymentRecordsDetailsFragment(),
                bundle
        );
    }

    /**
     * One selectable row per usable balance. As an inner class it reads and writes the fragment's
     * mFundTransfer, totalAfford, mPayScale and mIsContract, so it must be built after the detail
     * has loaded.
     */
    public class PayWayView extends FrameLayout {
        @ViewInject(R.id.tpv_tv_balance_name)
        private TextView sbalanceNameTv;
        @ViewInject(R.id.tpv_tv_comp_expre)
        private TextView compExpreTv;
        @ViewInject(R.id.tpv_tv_remark)
        private TextView sRemarkTv;
        @ViewInject(R.id.tpv_cb_balance_name)
        private CheckBox scb;
        @ViewInject(R.id.et_payscale)
        private EditText payscaleEt;
        @ViewInject(R.id.ll_payscale)
        private ViewGroup payscaleVg;
        @ViewInject(R.id.tpv_tv_feerateremark)
        private TextView feeRateRemarkTv;
        @ViewInject(R.id.tpv_iv_help)
        private ImageView tipIv;
        @ViewInject(R.id.tv_payscale_desc)
        private TextView payscaleDescTv;

        Context mContext;
        /**
         * Fee fraction taken on the used amount. It stays zero for every balance type except PA.
         */
        private BigDecimal feeRate = BigDecimal.ZERO;
        private UseableBalanceVO balance;

        public PayWayView(Context context, UseableBalanceVO balanceVO) {
            super(context);
            this.balance = balanceVO;
            mContext = context;

            if (balance.getType() == FundBalanceTypeEnum.PA) {
                //仅平台额度计算手续费
                feeRate = countFeeRate();
            }

            init();
            // Fixed balances get no row click. setData checks and disables their box when they are
            // payable.
            if (!balance.isFixed()) {
                //不固定的可选条目可选中
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the row flips the box only while it is enabled, so fixed rows
                        // are never toggled.
                        if (scb.isEnabled()) {
                            scb.setChecked(!scb.isChecked());
                        }
                    }
                });
            }
        }

        public boolean isChecked() {
            return scb.isChecked();
        }

        private void init() {
            View.inflate(mContext, R.layout.fragment_tools_pay_view, this);
            // Injection must follow the inflate, or the annotated fields stay null before setData
            // uses them.
            ViewUtils.inject(this);
            setData();
        }

        public BigDecimal countFeeRate() {
            // Turns the withdrawal fee rate, a percentage, into a fraction for the fee type.
            // Example: a rate of 0.6 gives 0.006 for BUYER_PAY and 0.6 / 2 × 0.01 = 0.003 for
            // EACH_HALF_PAY. A null or other fee type gives zero.
            TradeFeeTypeEnum tradeFeeType = mFundTransfer.getTradeFeeType();
            BigDecimal feeScaleProp;
            if (tradeFeeType == null) {
                feeScaleProp = BigDecimal.ZERO;
            } else {
                // 提现手续费
                BigDecimal rateWithdrawCachFee = BaseDataUtils.getGlobalConfig().getRateWithdrawCachFee();
                switch (tradeFeeType) {
                    case EACH_HALF_PAY:
                        feeScaleProp = Arith.div(rateWithdrawCachFee, BigDecimal.valueOf(2), 2).multiply(BigDecimal.valueOf(0.01));
                        break;
                    case BUYER_PAY:
                        feeScaleProp = rateWithdrawCachFee.multiply(BigDecimal.valueOf(0.01));
                        break;
                    default:
                        feeScaleProp = BigDecimal.ZERO;
                        break;
                }
            }
            return feeScaleProp;
        }

        private void setData() {
            sbalanceNameTv.setText(balance.getType().getLabel());
            compExpreTv.setText("(可用：￥" + balance.getUseableBalance() + ")");

            BigDecimal payScale;
            // Only payable balances with a usable amount above zero get a working box. All others
            // are silenced and drawn at half opacity.
            if (balance.getIsPay() && balance.getUseableBalance().compareTo(BigDecimal.ZERO) > 0) {
                //指定的支付项
                if (balance.isFixed()) {
                    // Checked before the listener below is attached, so this does not trigger a
                    // refresh.
                    scb.setChecked(true);
                    scb.setEnabled(false);
                    scb.setSelected(true);
                }
                scb.setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                FundBalanceTypeEnum type = balance.getType();
                                // Checking an unsigned BXT credit balance opens the signing dialog
                                // and unchecks the box. That setChecked(false) calls this listener
                                // again, which ends in refreshView(false).
                                if (type == FundBalanceTypeEnum.BXT_CREDIT) {
                                    //保信通未签署提示签署
                                    if (mIsContract > 0 && isChecked) {
                                        //提示个人认证
                                        personalVerifyMoneyDialog(buttonView);
                                        buttonView.setChecked(false);
                                    } else {
                                        refreshView(isChecked);
                                    }
                                } else {
                                    refreshView(isChecked);
                                }
                            }
                        }
                );

                String remark = balance.getRemark();
                if (TextUtils.isEmpty(remark)) {
                    sRemarkTv.setVisibility(GONE);
                } else {
                    sRemarkTv.setVisibility(VISIBLE);
                    sRemarkTv.setText(remark);
                }
                // Assigns payScale in the condition. A row with a usable scale shows the scale
                // box, stores the scale in mPayScale and prefills the box with it.
                if (Arith.isNumOk(payScale = balance.getPayScale())) {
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
                            if (TextUtils.isEmpty(temp)) {
                                thisPayScale = BigDecimal.ZERO;
                            } else {
                                try {
                                    thisPayScale = new BigDecimal(temp);
                                } catch (NumberFormatException e) {
                                    return;
                                }
                            }
                            // The stored pay scale is the upper limit. A larger entry is replaced
                            // by the limit, and that setText re-enters this watcher with an equal
                            // value, which then goes to the else branch. Non-numeric text such as
                            // a lone "." is ignored until it becomes a number.
                            if (thisPayScale.compareTo(balance.getPayScale()) > 0) {
                                payscaleEt.setText(Arith.f2(balance.getPayScale()));
                                payscaleEt.setError("比例必须小于" + Arith.f2(balance.getPayScale()) + "%");
                            } else {
                                // useAmount reads the box text rather than mPayScale, so
                                // refreshing after an accepted entry picks up the new scale.
                                mPayScale = thisPayScale;
                                refreshExpreViews();
                            }
                        }
                    });
                }
                String interestRemark = balance.getInterestRemark();
                if (!TextUtils.isEmpty(interestRemark)) {
                    tipIv.setVisibility(VISIBLE);
                    // The remark is kept on the help icon as its tag, and onClick shows it from
                    // there.
                    tipIv.setTag(interestRemark);
                } else {
                    tipIv.setVisibility(INVISIBLE);
                }
            } else {
                ViewUtil.silientViewGroup(this);
                setAlpha(.5f);
            }
        }

        private void refreshView(boolean isChecked) {
            // Recomputes every row, not just this one, because the amount each row covers depends
            // on the rows before it.
            refreshExpreViews();
            payscaleVg.setVisibility(
                    isChecked && Arith.isNumOk(balance.getPayScale()) ? VISIBLE : GONE
            );
            // useAmount rewrites the available text only for checked rows, so an unchecked row is
            // reset to its plain available amount here.
            if (!isChecked) {
                compExpreTv.setText("(可用：￥" + balance.getUseableBalance() + ")");
            }
            if (isChecked && Arith.isNumOk(feeRate)) {
                feeRateRemarkTv.setVisibility(VISIBLE);
            } else {
                feeRateRemarkTv.setVisibility(GONE);
            }
        }

        /**
         * Asks the user to sign the BXT contract. The box was already unchecked by the caller, and
         * the two buttons carry it as their tag.
         */
        private void personalVerifyMoneyDialog(final CompoundButton buttonView) {
            AlertDialog.Builder builder = new AlertDialog.Builder(base);
            View inflate = View.inflate(base, R.layout.item_payment_contract_confirm, null);
            builder.setView(inflate);
            final AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);

            Button affirm = (Button) inflate.findViewById(R.id.but_affirm);
            Button cancel = (Button) inflate.findViewById(R.id.but_cancel);
            affirm.setTag(buttonView);
            affirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    dialog.dismiss();
                    // Opens the contract screen with mIsContract passed as a long under DATA, and
                    // waits for its result.
                    mContractConfirmFragment = new ContractConfirmFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong(DATA, mIsContract);
                    base.setUpFragment(mContractConfirmFragment, bundle);
                    mContractConfirmFragment.setOnReturnDataListener(new ContractConfirmFragment.onReturnDataListener() {
                        @Override
                        public void onReturnDataListener(boolean isSuccess) {
                            if (isSuccess) {
                                // After signing, the app returns to this fragment and queries
                                // again. setChecked(true) passes through the checked listener, so
                                // the box stays checked only if the new mIsContract is not above
                                // zero.
                                base.backToTragetFragment(PaymentRecordsDetailsFragment.class.getSimpleName());
                                NetUtil.get(URL.BXT_IDENTITY_IS_CONTRACT_SIGNED_INFO, new ZnybHttpCallBack<Integer>(true) {
                                    @Override
                                    protected void getResult(Integer integer) {
                                        mIsContract = integer;
                                        CompoundButton buttonView = (CompoundButton) v.getTag();
                                        buttonView.setChecked(true);
                                        refreshView(buttonView.isChecked());
                                    }
                                });
                            } else {
                                buttonView.setChecked(false);
                                refreshView(buttonView.isChecked());
                            }
                        }
                    });
                }
            });
            cancel.setTag(buttonView);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    CompoundButton buttonView = (CompoundButton) v.getTag();
                    // Cancelling keeps the balance unused and refreshes all totals.
                    buttonView.setChecked(false);
                    refreshView(buttonView.isChecked());
                }
            });
            dialog.show();
        }

        /**
         * Applies this balance to the amount still owed and returns what remains owed. With a pay
         * scale the cost is a percentage of the usable balance, not of what is owed: usable 1000
         * at 30% gives cost 300, capped at what is owed, so only 200 is used when 200 is owed.
         */
        public BigDecimal useAmount(BigDecimal need) {
            //可用余额
            BigDecimal useableBalance = balance.getUseableBalance();

            // The pay scale comes only from the edit box, parsed on each call.
            BigDecimal payScale = BigDecimal.ZERO;

            //判断数值来确认可使用额度
            BigDecimal cost;
            // The edit box overrides the stored scale. An empty box leaves payScale at zero, which
            // makes the cost zero when a pay scale applies. Text that is not a number, such as a
            // lone ".", counts as an empty box.
            if (!TextUtil.isEmpty(payscaleEt)) {
                try {
                    payScale = new BigDecimal(TextUtil.fromTv(payscaleEt));
                } catch (NumberFormatException e) {
                    payScale = BigDecimal.ZERO;
                }
            }
            // When the balance has a pay scale, the scaled cost is capped at the usable balance
            // (scales above 100%) and at what is owed. Otherwise the cost is the smaller of what is
            // owed and what is usable.
            if (Arith.isNumOk(balance.getPayScale())) {
                //自制比例(%)
                BigDecimal limitNeed = useableBalance.multiply(payScale).multiply(BigDecimal.valueOf(0.01));
                // Scales above 100 would exceed the usable balance, so the cost stops at the
                // usable amount. Example: usable 1000 at 150 gives 1500, which becomes 1000.
                if (limitNeed.compareTo(useableBalance) > 0) {
                    cost = useableBalance;
                } else {
                    cost = limitNeed;
                }
                if (cost.compareTo(need) > 0) {
                    cost = need;
                }
            } else if (need.compareTo(useableBalance) > 0) {
                cost = useableBalance;
            } else {
                cost = need;
            }

            //算式: 可用额度 - 使用额度 [- 手续费扣除] = 剩余额度
            StringBuffer sb = new StringBuffer("(可用：");
            // Builds a formula string. Example: usable 1500, cost 1000 and a fee of 6 give
            // "(可用：1500.00-1000.00-6.00=494.00)".
            sb.append(Arith.f2(useableBalance));
            sb.append("-");
            sb.append(Arith.f2(cost));

            BigDecimal remain = useableBalance.subtract(cost);

            BigDecimal secCost = BigDecimal.ZERO;
            // This row's fee, e.g. cost 1000 × 0.006 = 6, is added to the running total shared by
            // all rows.
            BigDecimal afford = cost.multiply(feeRate);

            //累计手续费
            totalAfford = totalAfford.add(afford);
            //剩余额度足够时从中扣除手续费
            if (Arith.isNumOk(totalAfford) && remain.compareTo(BigDecimal.ZERO) > 0) {
                // The fee is taken from what this row has left, including fees left over from
                // earlier rows. Example: with 500 left, all 6 is taken and totalAfford returns to
                // zero. With 0 left it stays 6 for later rows and the recharge amount.
                sb.append("-");
                if (remain.compareTo(totalAfford) > 0) {
                    secCost = totalAfford;
                } else {
                    secCost = remain;
                }
                totalAfford = totalAfford.subtract(secCost);
                sb.append(Arith.f2(secCost));
            }

            sb.append("=");
            sb.append(Arith.f2(useableBalance.subtract(cost).subtract(secCost)));
            sb.append(")");

            //高亮显示扣除区
            compExpreTv.setText(StringUtils.getHighLightText(sb.toString(),
                    UIUtils.getColor(R.color.font_red),
                    sb.indexOf("-") + 1, sb.indexOf("="))
            );

            // The fee line shows feeRate as a percentage, e.g. 0.006 as 0.60%, and this row's own
            // fee. It does not show the fee carried from other rows.
            if (Arith.isNumOk(feeRate)) {
                feeRateRemarkTv.setVisibility(VISIBLE);
                //显示手续费信息
                String content = "额外承担了" + Arith.f2(feeRate.multiply(BigDecimal.valueOf(100))) + "%的履约保证金，共";
                feeRateRemarkTv.setText(content);
                feeRateRemarkTv.append(StringUtils.getHighLightText(Arith.f2(afford), UIUtils.getColor(R.color.font_red)));
                feeRateRemarkTv.append("元");
            } else {
                feeRateRemarkTv.setVisibility(GONE);
            }

            // Never negative for a non-negative need, because every branch keeps cost at or below
            // need. Example: 400 owed against 1000 usable returns 0.
            return need.subtract(cost);
        }

        @OnClick({R.id.tpv_iv_help})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tpv_iv_help:
                    // Shows the interest remark that setData stored as the icon's tag.
                    buildContentPop((String) view.getTag());
                    break;
            }
        }
    }
}
