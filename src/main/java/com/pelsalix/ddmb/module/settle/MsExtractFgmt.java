/*
 * Builds a withdrawal screen from an ExtractInfoVO that create fetches from EXTRACT_INFO and puts
 * into the fragment arguments. initContent fills in the summed account and usable balances, the
 * bank card, and an amount field capped at the SELF entry's usable amount; each accepted edit
 * updates mSelfSettle and total through refreshCount. Confirming checks the amount and the extract
 * limit, and asks the user first when totalFee is positive. It then chains EXTRACT_APPLY and
 * MS_DRAWCASH and hands the returned string to TransFunction.drawCash. onMsCancel cancels the
 * stored application by its id, and onMsSuccess with code 8 replaces this screen with the success
 * page.
 */
package com.pelsalix.ddmb.module.settle;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cmbc.pay.trans.TransFunction;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.models.GridDataModel;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ViewUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fee.InterestReceiver;
import com.pelsalix.ddmb.beans.fund.BankAccount;
import com.pelsalix.ddmb.beans.fund.enumtype.FundBalanceTypeEnum;
import com.pelsalix.ddmb.beans.vo.fund.ExtractInfoVO;
import com.pelsalix.ddmb.beans.vo.fund.UseableBalanceVO;
import com.pelsalix.ddmb.beans.vo.funduse.StockLoanPAVO;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.pelsalix.zn.widget.CustEditText;

import java.math.BigDecimal;
import java.util.List;

/**
 * 提现
 */
public class MsExtractFgmt extends BaseFragment {

    /**
     * Bundle key shared by create, which stores the fetched info, and initContent, which reads it
     * back.
     */
    private static final String EXTRACT_INFO = "extractInfo";
    @ViewInject(R.id.pb)
    private ProgressBar pb;
    @ViewInject(R.id.content)
    private ScrollView contentSv;
    @ViewInject(R.id.share_iv_bank_icon)
    private ImageView mBankIconIv;
    @ViewInject(R.id.share_tv_bank_name)
    private TextView mBankNameIv;
    @ViewInject(R.id.share_tv_tail_num)
    private TextView mBankIdTv;
    @ViewInject(R.id.bank_view)
    private RelativeLayout mBankRl;
    @ViewInject(R.id.mf_tv_account_balance)
    private TextView mActBalanceTv;
    @ViewInject(R.id.mf_tv_usable_balance)
    private TextView mUsableBalanceTv;
    @ViewInject(R.id.mb_iv_enterprise_logo)
    private ImageView mEnterpriseLogoIv;
    @ViewInject(R.id.tv_totalfee)
    private TextView totalFeeTv;
    @ViewInject(R.id.tv_totalfee_txt)
    private TextView totalFeeTxtTv;
    @ViewInject(R.id.cet_self)
    private CustEditText selfCet;
    @ViewInject(R.id.wd_tv_aaa)
    private TextView mArrivalAmountTv;
    @ViewInject(R.id.rl_self)
    private RelativeLayout mSelfRl;
    @ViewInject(R.id.rl_pa)
    private RelativeLayout mPaRl;
    @ViewInject(R.id.rl_pb)
    private RelativeLayout mPbRl;
    @ViewInject(R.id.vg_about_fee)
    private ViewGroup aboutFeeVg;
    @ViewInject(R.id.ll_fee_receivers)
    private ViewGroup feeReceiverVg;
    @ViewInject(R.id.rl_fee_noreceiver)
    private ViewGroup noReceiverVg;

    @ViewInject(R.id.vg_fee_to)
    private ViewGroup feeToVg;
    @ViewInject(R.id.tv_self_warn)
    private TextView mSelfWarnTv;


    /**
     * Id returned by EXTRACT_APPLY and sent by onMsCancel; it stays null until an application
     * response has arrived.
     */
    private String fundExtractApplyId;
    private GridDataModel<StockLoanPAVO> mPavoGridModel;
    private ExtractInfoVO mExtractInfo;

    /**
     * refreshCount sets total to mSelfSettle, and limitAmmountOK compares total against the
     * extract limit.
     */
    private BigDecimal total = BigDecimal.ZERO;
    private BigDecimal totalFee = BigDecimal.ZERO;
    /**
     * Last typed amount that did not exceed the SELF entry's usable balance.
     */
    private BigDecimal mSelfSettle = BigDecimal.ZERO;

    @Override
    public int layoutId() {
        return R.layout.fragment_ms_extract;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.ff_withdraw_deposit)));
    }

    @Override
    public void initContent() {
        // If the stored info is null, fillView does nothing, so the progress bar and the content
        // keep their layout visibility.
        mExtractInfo = (ExtractInfoVO) getArguments().getSerializable(EXTRACT_INFO);
        MyImageLoader.displayImage(mEnterpriseLogoIv, BaseDataUtils.getUserProfile().getFace());

        fillView(mExtractInfo);
        // Runs once while mSelfSettle is still zero, so the arrival amount starts out as formatted
        // zero.
        refreshCount();
    }


    private void fillView(ExtractInfoVO bean) {
        if (bean != null) {
            fillBalanceView(bean.getUseableBalances());
            fillBankView(bean.getBankAccount());
            pb.setVisibility(View.INVISIBLE);
            contentSv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sums balance and usable balance over every entry, e.g. entries of 100/80 and 50/20 show 150
     * and 100. The loop also keeps the SELF-typed entry, which caps the input field.
     */
    private void fillBalanceView(List<UseableBalanceVO> balances) {
        if (!ArrayUtils.isEmpty(balances)) {
            BigDecimal totalAmount = BigDecimal.ZERO;
            BigDecimal useAmount = BigDecimal.ZERO;
            for (UseableBalanceVO useableBalanceVO : balances) {
                totalAmount = totalAmount.add(useableBalanceVO.getBalance());
                useAmount = useAmount.add(useableBalanceVO.getUseableBalance());
                if (useableBalanceVO.getType() == FundBalanceTypeEnum.SELF) {
                    mUseBalanceSelf = useableBalanceVO;
                }
            }
            // Called after the loop because it reads mUseBalanceSelf, which only the loop sets; it
            // relies on the list containing a SELF entry.
            lookBalancePermission();
            mActBalanceTv.setText("账户余额  " + formtNum(totalAmount));
            mUsableBalanceTv.setText("可用余额  " + formtNum(useAmount));

            // A usable total of zero or less disables the confirm button.
            if (BigDecimal.ZERO.compareTo(useAmount) >= 0) {
                viewRoot.findViewById(R.id.wd_btn_confirm).setEnabled(false);
            }
            selfCet.setHint("本次最高可提现" + Arith.f2(mUseBalanceSelf.getUseableBalance()));
            selfCet.setCetTextWatcher(new CustEditText.CetTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    String temp = s.toString();
                    BigDecimal ammount;
                    if (TextUtils.isEmpty(temp)) {
                        ammount = BigDecimal.ZERO;
                    } else {
                        ammount = new BigDecimal(temp);
                    }

                    // Input above the SELF usable amount is rejected by deleting the last
                    // character typed, e.g. with 100 usable, typing 1000 shows the toast and cuts
                    // the text back to 100.
                    if (ammount.compareTo(mUseBalanceSelf.getUseableBalance()) > 0) {
                        T.showShort(base, "您该笔资金的可用余额不足");
                        if (temp.length() > 0) {
                            s.delete(s.length() - 1, s.length());
                        }
                    } else {
                        // Only accepted amounts reach mSelfSettle, so this path never makes total
                        // larger than the SELF usable amount.
                        mSelfSettle = ammount;
                        refreshCount();
                    }
                }

            });

        }
    }

    private UseableBalanceVO mUseBalanceSelf;

    /**
     * Greys out and silences the self-withdrawal row when the SELF balance is marked as not
     * extractable.
     */
    private void lookBalancePermission() {
        if (!mUseBalanceSelf.getIsExtract()) {
            disEnablePayView(mSelfRl);
        }
    }

    private void refreshCount() {
        // total is just the self amount; the fee section is shown only when Arith.isNumOk accepts
        // totalFee.
        total = mSelfSettle;

        mArrivalAmountTv.setText(formtNum(total));
        aboutFeeVg.setVisibility(Arith.isNumOk(totalFee) ? View.VISIBLE : View.GONE);

        if (!Arith.isNumOk(totalFee)) {
        }
    }

    /**
     * Shows either the receiver list or the no-receiver view, depending on whether the info
     * carries interest receivers. With a fee and receivers it writes the fee into totalFeeTv;
     * otherwise it writes totalFee into totalFeeTxtTv.
     */
    private void refreshFeesVg(BigDecimal paFee) {
        List<InterestReceiver> interestReceivers = mExtractInfo.interestReceivers;
        //收款方
        feeReceiverVg.setVisibility(ArrayUtils.isEmpty(interestReceivers) ? View.GONE : View.VISIBLE);
        noReceiverVg.setVisibility(!ArrayUtils.isEmpty(interestReceivers) ? View.GONE : View.VISIBLE);
        //支付金额
        if (paFee != null && !ArrayUtils.isEmpty(interestReceivers)) {
            feeToVg.removeAllViews();
            totalFeeTv.setText("总共支付：" + Arith.f2(paFee) + "元");
            for (InterestReceiver interestReceiver : interestReceivers) {
                interestReceiver.getUser().getCompany();
            }
        } else {
            totalFeeTxtTv.setText("总共支付：" + Arith.f2(totalFee) + "元");
        }
    }


    /**
     * Builds a right-aligned text line sized in pixels from the textsize12 dimension, with layout
     * params for a LinearLayout parent.
     */
    private TextView createFeeToTv(String text) {
        TextView tv = new TextView(base);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(R.dimen.textsize12));
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.RIGHT;
        tv.setLayoutParams(llp);
        return tv;
    }


    private void fillBankView(BankAccount bankAccount) {
        if (bankAccount == null) {
            mBankRl.setVisibility(View.GONE);
        } else {
            MyImageLoader.displayImage(mBankIconIv, bankAccount.getBank().getLog() + "",
                    MyImageLoader.ImageOptions.defImgOpt);
            mBankNameIv.setText(bankAccount.getBank().getName());
            String account = bankAccount.getAccount();
            if (!TextUtils.isEmpty(account)) {
                // Shows only the last four characters of the account, e.g. an account ending in
                // 5678 shows the tail-number label followed by 5678; shorter accounts are shown
                // whole.
                mBankIdTv.setText(UIUtils.getString(R.string.tail_number) + (account.length() >= 4 ? account.substring(account.length() - 4, account.length()) : account));
            }
        }
    }

    /**
     * Half alpha marks the row as unavailable on top of the ViewUtil call.
     */
    private void disEnablePayView(RelativeLayout rl) {
        ViewUtil.silientViewGroup(rl);
        rl.setAlpha(0.5f);
    }


    @OnClick({R.id.wd_btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wd_btn_confirm:
                extract();
                break;
            default:
                break;
        }
    }

    private void extract() {
        String self = TextUtil.fromTv(selfCet);
        // An empty field or an amount that Arith.isNumOk rejects stops here with a toast; what is
        // sent is the typed text, not total.
        if (TextUtils.isEmpty(self)||!Arith.isNumOk(new BigDecimal(self))) {
            T.showShort(base, "请输入提现金额");
        } else if (limitAmmountOK()) {
            // Passed to EXTRACT_APPLY as the key/value pair self=<amount>.
            final String[] array = new String[]{"self", self};
            // With no fee the request is sent straight away; otherwise the dialog's confirm button
            // sends the same params, and cancel does nothing.
            if (totalFee.compareTo(BigDecimal.ZERO) <= 0) {
                requestDrawCash(array);
            } else {
                String msg = "尊敬的会员：\n         根据规则,您本次提现需要支付应用附加费" + Arith.f2(totalFee) + "元,"
                        + "建议您把该资金用于通过本平台购买货物,这样可以节省费用!";
                ZNDialogUtils.initAskDialog(base, "提示", msg, "放弃提现", "继续提现", new ZNDialogUtils.AskHelper() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        requestDrawCash(array);
                    }
                });

            }
        }

    }


    private boolean limitAmmountOK() {
        // A negative limit switches the check off. Otherwise a total above the limit fails, e.g. a
        // limit of 500 with a total of 600 shows a toast and returns false, while 500 passes.
        if (mExtractInfo.getExtractLimitAmount().compareTo(BigDecimal.ZERO) >= 0) {
            if (total.compareTo(mExtractInfo.getExtractLimitAmount()) > 0) {
                T.showShort("超出限额");
                return false;
            }
        }
        return true;
    }


    /**
     * Two calls in sequence: the id returned by EXTRACT_APPLY is stored for onMsCancel and then
     * sent to MS_DRAWCASH, whose result string goes with the host activity to
     * TransFunction.drawCash.
     */
    private void requestDrawCash(String[] params) {

        NetUtil.get(URL.EXTRACT_APPLY, new ZnybHttpCallBack<String>() {

            @Override
            protected void getResult(String t) {
                fundExtractApplyId = t;
                NetUtil.get(URL.MS_DRAWCASH, new ZnybHttpCallBack<String>() {
                    @Override
                    protected void getResult(String t) {
                        new TransFunction().drawCash(base, t);
                    }
                }, "id", t);

            }
        }, params);
    }

    private String formtNum(BigDecimal num) {
        return Arith.fMoney(num);
    }

    /**
     * 创建
     *
     * @param base
     */
    public static void create(final BaseActivity base) {
        // The info is fetched first, and the fragment is created only when it arrives, so its
        // arguments already carry the info.
        NetUtil.get(URL.EXTRACT_INFO, new ZnybHttpCallBack<ExtractInfoVO>() {
            @Override
            protected void getResult(ExtractInfoVO t) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(EXTRACT_INFO, t);
                base.setUpFragment(new MsExtractFgmt(), bundle);
            }
        });

    }

    /**
     * 取消提现申请
     */
    public void onMsCancel() {
        // Sends fundExtractApplyId, which is stored when the withdrawal application returns.
        NetUtil.get(URL.EXTRACT_APPLY_CANCEL, new ZnybHttpCallBack<String>() {
            @Override
            protected void getResult(String t) {

            }
        }, "id", fundExtractApplyId);
    }

    /**
     * 提现成功后回调
     *
     * @param requestCode
     */
    public void onMsSuccess(int requestCode) {

        // Only request code 8 is handled; any other code leaves this screen as it is.
        switch (requestCode) {
            case 8:
                base.replaceFrag(new MsExtractSuccessFragment(), null);

                break;
        }

    }


}
