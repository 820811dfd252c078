/*
 * Builds the withdrawal application screen, which a user reaches through the static create call.
 * create first asks the server whether the user's information is complete, then fetches the
 * withdrawal info and opens a new instance with that info in its arguments. On setup the fragment
 * reads the balances, enables a checkbox for each fund type the server permits that has a nonzero
 * usable balance, and wires each checked type's amount input. Per-type amounts live in BigDecimal
 * fields that text watchers, the material-wallet picker callback and the checkboxes update, and
 * most changes end in getAllNumber, which re-sums them into the total label. Submitting checks the
 * choices, code and trade password, sends the request and keeps the returned application id for a
 * later cancel.
 */
package com.pelsalix.ddmb.module.settle;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.ArrayUtils;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fund.enumtype.FundBalanceTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.vo.fund.ExtractInfoVO;
import com.pelsalix.ddmb.beans.vo.fund.UseableBalanceVO;
import com.pelsalix.ddmb.beans.vo.funduse.StockLoanPAVO;
import com.pelsalix.ddmb.factor.CashierInputFilter;
import com.pelsalix.ddmb.factor.CountDownButtonHelper;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.homes.HomeFragment;
import com.pelsalix.ddmb.module.password.NoForgetResetPasswordFragment;
import com.pelsalix.ddmb.view.MaterialPaymentView;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.Arith;
import com.pelsalix.zn.utils.ZNDialogUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 提现申请提交
 */
public class ExtractFragment extends BaseFragment {

    /**
     * Bundle key under which create stores the ExtractInfoVO and initContent reads it back; both
     * sides must use this same constant.
     */
    private static final String EXTRACT_INFO = "extractInfo";

    /**
     * Id of the application the server returned on a successful submit; onMsCancel sends it as the
     * id parameter, so it stays null until extract succeeds.
     */
    private String fundExtractApplyId;

    // 素材钱包提现checkbox
    @ViewInject(R.id.cb_withdraw_pa)
    private CheckBox mWithdrawPa;
    //自由资金提现checkbox
    @ViewInject(R.id.cb_withdraw_pb)
    private CheckBox mWithdrawPb;
    //个人资金提现checkbox
    @ViewInject(R.id.cb_withdraw_self)
    private CheckBox mWithdrawself;
    //余额提现checkbox
    @ViewInject(R.id.cb_withdraw_bxt_recv)
    private CheckBox mWithdrawBxtRecv;
    //素材钱包列表线性布局
    @ViewInject(R.id.ll_pa_funds)
    private LinearLayout mFundsPaLl;
    //Pb线
    @ViewInject(R.id.view_pb_line)
    private View mPbLine;
    //self线
    @ViewInject(R.id.view_self_line)
    private View mSelfLine;
    //验证码发送提示
    @ViewInject(R.id.tv_phone_number_prompt)
    private TextView mTvPhoneNumberPrompt;
    // bxt余额输入框
    @ViewInject(R.id.cet_bxt_recv)
    private EditText mCetBxtRecv;
    //自由资金输入框
    @ViewInject(R.id.cet_pb)
    private EditText mCetPd;
    //自有资金输入框
    @ViewInject(R.id.cet_self)
    private EditText mCetSelf;
    @ViewInject(R.id.tv_cet_pd_available)
    private TextView mCetPdAvailable;//自由资金可用余额
    // 素材钱包资金
    @ViewInject(R.id.tv_pa)
    private TextView mPaFundTv;
    //提现总金额
    @ViewInject(R.id.tv_all_number)
    private TextView mTvAllNumber;
    //素材钱包 提现金额
    @ViewInject(R.id.tv_pa)
    private TextView mPaAllMoney;
    //self 可提现资金
    @ViewInject(R.id.tv_self_available)
    private TextView mSelfAvailable;
    //验证码倒计时
    @ViewInject(R.id.but_obtain_code)
    private Button mObtainCode;
    //self提现手续费
    @ViewInject(R.id.tv_self_poundage)
    private TextView mSelfPoundage;
    //bxt 可提现资金
    @ViewInject(R.id.tv_bxt_recv_available)
    private TextView mBxtRecvAvailable;
    @ViewInject(R.id.tv_pure_available)
    private TextView mPureAvailable;
    //PB的提现手续费
    @ViewInject(R.id.tv_pd_poundage)
    private TextView mPdPoundage;
    //下一步
    @ViewInject(R.id.but_next)
    private Button mButtonNext;
    // 可用余额全部提现
    @ViewInject(R.id.tv_self_all_withdrawal)
    private TextView mSelfAllWithdrawal;
    // pb可用余额全部提现
    @ViewInject(R.id.tv_pd_all_withdrawal)
    private TextView mPdAllWithdrawal;
    // bxt余额全部提现
    @ViewInject(R.id.tv_bxt_recv_all_withdrawal)
    private TextView mBxtRecvAllWithdrawal;
    //输入验证码的框
    @ViewInject(R.id.et_code)
    private EditText mEtCode;
    //交易密码
    @ViewInject(R.id.et_password)
    private EditText mEtPassword;

    /**
     * Amount currently counted toward the total for each fund type; an unchecked type holds zero
     * here.
     */
    BigDecimal mPureNumber = BigDecimal.ZERO;   //素材钱包提现金额
    BigDecimal mPdNumber = BigDecimal.ZERO; //自由资金提现金额
    BigDecimal mSelfNumber = BigDecimal.ZERO;    //自支配提现金额
    BigDecimal mBxtRecvNumber = BigDecimal.ZERO;  //bxt提现金额
    /**
     * Backups keep the last amount entered or computed for each type, so checking the box again
     * restores that amount instead of zero. Example: type 50 in the free-fund box and uncheck it,
     * which sets mPdNumber to 0 while the backup stays 50; check it again and the total counts 50
     * once more.
     */
    BigDecimal mPureNumberBack = BigDecimal.ZERO; //素材钱包提现金额备份
    BigDecimal mPdNumberBack = BigDecimal.ZERO;  //自由资金提现金额备份
    BigDecimal mSelfNumberBack = BigDecimal.ZERO;  //自支配提现金额备份
    BigDecimal mBxtRecvNumberBack = BigDecimal.ZERO; //bxt提现金额备份
    /**
     * Sum of the four amounts above, recomputed by getAllNumber.
     */
    BigDecimal mAllNumber = BigDecimal.ZERO;   //总提现

    /**
     * Set after a successful submit; onHiddenChanged uses it to reload this screen once, when the
     * screen is shown again.
     */
    private boolean isSucceed = false;
    /**
     * Handles a success callback by request code. Only code 8 is acted on: it first refreshes an
     * open ExtractApplyFragment so that its data is current, then replaces this screen with
     * ExtractSuccessFragment. Any other code is ignored.
     */
    public void onMsSuccess(int requestCode) {
        switch (requestCode) {
            case 8:
                ExtractApplyFragment findFgByClazz = base.findFgByClazz(ExtractApplyFragment.class);
                // The apply screen may not be present, so the refresh is skipped when the lookup
                // returns null.
                if (findFgByClazz!=null) {
                    findFgByClazz.refresh();//刷新提现申请界面数据
                }
                base.replaceFrag(new ExtractSuccessFragment(), null);
                break;
            default:
                break;
        }
    }
    @Override
    public int layoutId() {
        return R.layout.fragment_withdraw_deposit;
    }

    @Override
    public void initTitleBar() {
        ((MainActivity) base).integrityBVBTitle(textTitleTb("提现申请"),0,"申请列表");
    }


    @Override
    public void initContent() {
        // The masking slices the mobile number at fixed positions, so it needs at least 7
        // characters or substring throws. Example: 12345678901 gives 123 and 8901, and the prompt
        // shows 123****8901.
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        String mobile = userProfile.getMobile();
        String subMobile1 = mobile.substring(0, 3);
        String subMobile2 = mobile.substring(3, 7);
        String subMobile3 = mobile.substring(7);
        mTvPhoneNumberPrompt.setText("验证码已发送至" + subMobile1 + "****" + subMobile3 + "手机上，请注意查收");
        //输入金额最大两位小数点
        InputFilter[] filters = {new CashierInputFilter()};
        // The same filter array, and thus the same CashierInputFilter instance, is shared by all
        // three amount boxes.
        mCetSelf.setFilters(filters);
        mCetPd.setFilters(filters);
        mCetBxtRecv.setFilters(filters);

        //接收参数
        mExtractInfo = (ExtractInfoVO) getArguments().getSerializable(EXTRACT_INFO);

        // Arguments are expected to hold the ExtractInfoVO put there by create; when that value is
        // null, fillView leaves the balance views untouched.
        fillView(mExtractInfo);
    }

    /**
     * Creates the material-wallet picker and registers its listener before the balances are shown,
     * so a picker opened from the material amount already reports back through
     * mOnMaterialListener. The balance and zero-balance handling run only when info exists. With
     * null info the permission flags stay null, and onCheckedChanged refuses every fund type.
     */
    private void fillView(ExtractInfoVO extractInfo) {
        mMaterialPaymentFragment = new MaterialPaymentFragment();
        mMaterialPaymentFragment.setOnMaterialListener(mOnMaterialListener);
        // 填充余额视图
        if (extractInfo != null) {
            fillBalanceView(extractInfo.getUseableBalances());
            initView();
        }
    }



    /**
     * Walks the server's balances and, for each of the four known types, stores its permission
     * flag, enables or disables and unchecks its checkbox, and keeps the VO for later limits.
     * Types missing from the list leave their VO and flag null. If a type appears more than once,
     * the last entry wins. A list that ArrayUtils.isEmpty reports as empty returns at once and
     * changes nothing.
     */
    private void fillBalanceView(List<UseableBalanceVO> useableBalances) {
        if (ArrayUtils.isEmpty(useableBalances)) return;// 余额信息为空
        // 余额合计
        BigDecimal balanceCount = BigDecimal.ZERO;
        BigDecimal useableBalanceCount = BigDecimal.ZERO;
        for (UseableBalanceVO vo: useableBalances) {
            balanceCount =  balanceCount.add(vo.getBalance());
            // 可用余额合计
            useableBalanceCount = useableBalanceCount.add(vo.getUseableBalance());
            if (vo.getType() == FundBalanceTypeEnum.PA) {   //素材钱包
                mIsExtractPA = vo.getIsExtract();
                if (!mIsExtractPA) {
                    mWithdrawPa.setEnabled(false);
                    mWithdrawPa.setChecked(false);
                }else{
                    mWithdrawPa.setEnabled(true);
                }
                mUseBalanceA = vo;
            } else if (vo.getType() == FundBalanceTypeEnum.PB) {   //自由资金
                mIsExtractPB = vo.getIsExtract();
                if (!mIsExtractPB) {
                    mWithdrawPb.setEnabled(false);
                    mWithdrawPb.setChecked(false);
                }else{
                    mWithdrawPb.setEnabled(true);
                }
                mUseBalanceB = vo;
            }else if (vo.getType() == FundBalanceTypeEnum.PA_SELF) {//个人资金
                mIsExtractPASELF = vo.getIsExtract();
                if (!mIsExtractPASELF) {
                    mWithdrawself.setEnabled(false);
                    mWithdrawself.setChecked(false);
                }else{
                    mWithdrawself.setEnabled(true);
                }
                mUseBalanceSelf = vo;
            }else if (vo.getType() == FundBalanceTypeEnum.BXT_RECV) {//纯余额
                mIsExtractBxtRecv = vo.getIsExtract();
                if (!mIsExtractBxtRecv) {
                    mWithdrawBxtRecv.setEnabled(false);
                    mWithdrawBxtRecv.setChecked(false);
                }else{
                    mWithdrawBxtRecv.setEnabled(true);
                }
                mUseBalanceBxtRecv = vo;
            }
        }
    }

    //可用余额为0的类型禁止选择，并显示可用余额
    private void initView() {
        // Runs after fillBalanceView. A type whose usable balance compares equal to zero is
        // disabled and unchecked even when it is permitted. compareTo is used so that 0 and 0.00
        // both count as zero, which BigDecimal.equals would not treat alike.
        if (mUseBalanceA != null && mUseBalanceA.getUseableBalance().compareTo(BigDecimal.ZERO) == 0) {
            mWithdrawPa.setEnabled(false);
            mWithdrawPa.setChecked(false);
        }
        if (mUseBalanceSelf != null && mUseBalanceSelf.getUseableBalance().compareTo(BigDecimal.ZERO) == 0) {
            mWithdrawself.setEnabled(false);
            mWithdrawself.setChecked(false);
        }
        if (mUseBalanceBxtRecv != null && mUseBalanceBxtRecv.getUseableBalance().compareTo(BigDecimal.ZERO) == 0) {
            mWithdrawBxtRecv.setEnabled(false);
            mWithdrawBxtRecv.setChecked(false);
        }
        if (mUseBalanceB != null && mUseBalanceB.getUseableBalance().compareTo(BigDecimal.ZERO) == 0) {
            mWithdrawPb.setEnabled(false);
            mWithdrawPb.setChecked(false);
        }
        // Available-balance labels are set only for types that exist; the material wallet has no
        // such label, because its amount comes from the picker.
        if (mUseBalanceB != null) mCetPdAvailable.setText("可用余额:" + Arith.fMoney(mUseBalanceB.getUseableBalance()));
        if (mUseBalanceSelf != null) mSelfAvailable.setText("可用余额:" + Arith.fMoney(mUseBalanceSelf.getUseableBalance()));
        if (mUseBalanceBxtRecv != null) mBxtRecvAvailable.setText("可用余额:" + Arith.fMoney(mUseBalanceBxtRecv.getUseableBalance()));
    }

    /**
     * Opens the application list through ExtractApplyListFragment.create, passing the host
     * activity.
     */
    public void handleRTitleEvent() {
        ExtractApplyListFragment.create(base);
    }

    /**
     * Balance records per type, kept by fillBalanceView. Each stays null when the server sent no
     * record of that type. The watchers and all-withdraw clicks read its usable balance as the
     * upper limit.
     */
    private UseableBalanceVO mUseBalanceA;
    private UseableBalanceVO mUseBalanceB;
    private UseableBalanceVO mUseBalanceSelf;
    private UseableBalanceVO mUseBalanceBxtRecv;
    /**
     * Picker that lists material-wallet items; its callback fills mFundsPaLl and the material
     * amount.
     */
    private MaterialPaymentFragment mMaterialPaymentFragment;
    /**
     * Sum of the picked items' surplus amounts, rebuilt from zero on each picker callback.
     */
    private BigDecimal mMPaNumber; // 素材钱包fragment传回来的素材的金额

    /**
     * Permission flags copied from each type's isExtract. onCheckedChanged compares them with
     * Boolean.TRUE, so a null flag for an absent type counts as no permission.
     */
    private Boolean mIsExtractPA; //素材钱包提现权限
    private Boolean mIsExtractPB; //自由资金提现权限
    private Boolean mIsExtractPASELF; //个人资金提现权限
    private Boolean mIsExtractBxtRecv; //bxt余额提现权限

    private float mPaNumber;


    /**
     * Shared handler for the four fund checkboxes. Each case first rejects a type without
     * permission by showing a toast and unchecking it. It then applies the exclusion rule, under
     * which the balance type cannot be combined with the other three. Finally it updates the label
     * color and input state, and swaps the type's amount between zero and its backup before
     * re-totalling.
     */
    @OnCompoundButtonCheckedChange({R.id.cb_withdraw_pa, R.id.cb_withdraw_pb, R.id.cb_withdraw_self,R.id.cb_withdraw_bxt_recv})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_withdraw_pa:
                if (!Boolean.TRUE.equals(mIsExtractPA)) {
                    Toast.makeText(base, "该资金类型没有权限", Toast.LENGTH_SHORT).show();
                    buttonView.setChecked(false);
                    return;
                }
                // Checking the material wallet unchecks the balance type; that box's own callback
                // then zeroes the balance amount.
                if (isChecked) {
                    mWithdrawBxtRecv.setChecked(false);
                }
                if (isChecked) {
                    // Restores the picker's last sum, so the total shows it again without
                    // reopening the picker.
                    mPureNumber = mPureNumberBack;
                } else {
                    mPureNumber = BigDecimal.ZERO;
                }
                getAllNumber();

                buttonView.setTextColor(isChecked ? getResources().getColor(R.color.black) : getResources().getColor(R.color.gray));
                // Only a checked material wallet gets the click listener that opens the picker.
                mPaFundTv.setTextIsSelectable(isChecked);
                if (isChecked) mPaFundTv.setOnClickListener(mPaFundTvClick);
                break;


            case R.id.cb_withdraw_pb:
                if (!Boolean.TRUE.equals(mIsExtractPB)) {
                    Toast.makeText(base, "该资金类型没有权限", Toast.LENGTH_SHORT).show();
                    buttonView.setChecked(false);
                    return;
                }
                if (isChecked) {
                    mWithdrawBxtRecv.setChecked(false);
                }
                buttonView.setTextColor(isChecked ? getResources().getColor(R.color.black) : getResources().getColor(R.color.gray));
                // The free-fund input and its all-withdraw button are usable only while the box is
                // checked. Unchecking makes the box unfocusable but keeps its text, while the
                // amount drops to zero below.
                mCetPd.setFocusableInTouchMode(isChecked);
                mCetPd.setFocusable(isChecked);
                mPdAllWithdrawal.setClickable(isChecked);
                mPdAllWithdrawal.setEnabled(isChecked);
                mPdAllWithdrawal.setOnClickListener(mPdAllWithdrawalClick);
                mCetPd.addTextChangedListener(mPdWatcher);
//                复选框没有被选中的时候把自由资金置为0
                if (isChecked) {
                    mPdNumber = mPdNumberBack;
                } else {
                    mPdNumber = BigDecimal.ZERO;
                }
                getAllNumber();
                break;


            case R.id.cb_withdraw_self:
                if (!Boolean.TRUE.equals(mIsExtractPASELF)) {
                    Toast.makeText(base, "该资金类型没有权限", Toast.LENGTH_SHORT).show();
                    buttonView.setChecked(false);
                    return;
                }
                if (isChecked) {
                    mWithdrawBxtRecv.setChecked(false);
                }
                buttonView.setTextColor(isChecked ? getResources().getColor(R.color.black) : getResources().getColor(R.color.gray));
                mCetSelf.setFocusableInTouchMode(isChecked);
                mCetSelf.setFocusable(isChecked);
                mSelfAllWithdrawal.setClickable(isChecked);
                mSelfAllWithdrawal.setEnabled(isChecked);
                mSelfAllWithdrawal.setOnClickListener(mSellAllWithdrawalClick);
                mCetSelf.addTextChangedListener(mCetSelfWatcher);
                if (isChecked) {
                    mSelfNumber = mSelfNumberBack;
                } else {
                    mSelfNumber = BigDecimal.ZERO;
                }
                getAllNumber();
                break;

            case R.id.cb_withdraw_bxt_recv:
                if (!Boolean.TRUE.equals(mIsExtractBxtRecv)) {
                    Toast.makeText(base, "该资金类型没有权限", Toast.LENGTH_SHORT).show();
                    buttonView.setChecked(false);
                    return;
                }
                // Balance withdrawal stands alone. Checking it unchecks the other three, and each
                // of their callbacks then zeroes its own amount, which leaves only the balance
                // amount in the total.
                if (isChecked) {
                    mWithdrawPa.setChecked(false);
                    mWithdrawPb.setChecked(false);
                    mWithdrawself.setChecked(false);
                }
                buttonView.setTextColor(isChecked ? getResources().getColor(R.color.black) : getResources().getColor(R.color.gray));
                mCetBxtRecv.setFocusableInTouchMode(isChecked);
                mCetBxtRecv.setFocusable(isChecked);
                mBxtRecvAllWithdrawal.setClickable(isChecked);
                mBxtRecvAllWithdrawal.setEnabled(isChecked);
                mBxtRecvAllWithdrawal.setOnClickListener(mBxtRecvAllWithdrawalClick);
                mCetBxtRecv.addTextChangedListener(mCetBxtRecvWatcher);
                if (isChecked) {
                    mBxtRecvNumber = mBxtRecvNumberBack;
                } else {
                    mBxtRecvNumber = BigDecimal.ZERO;
                }
                getAllNumber();
                break;
        }

    }

    /**
     * Drops one trailing decimal point so that a half-typed amount parses: 12. becomes 12, while
     * 12.5 and 12 come back unchanged. The string must be non-empty, since an empty one indexes
     * position -1 and throws; every caller checks for empty text first.
     */
    public String ifLengthPoint(String string) {
        char[] chars=string.toCharArray();
        if(chars[string.length()-1]=='.') {
            string=string.substring(0, string.length() - 1);
        }
        return string;
    }

    /**
     * Sums the four per-type amounts and shows the result. The text comes from
     * BigDecimal.toString, so the scale of the inputs carries through. Example: 100.5 plus 20,
     * with zero for the rest, shows ￥ 120.5元.
     */
    public void getAllNumber() {
        mAllNumber = mPureNumber.add(mPdNumber).add(mSelfNumber).add(mBxtRecvNumber);
        mTvAllNumber.setText("￥ " + mAllNumber.toString() + "元");
    }


    /**
     * 素材钱包
     */
    MaterialPaymentFragment.onMaterialListener mOnMaterialListener = new MaterialPaymentFragment.onMaterialListener() {
        // Receives the picked material items. It rebuilds one row per item, re-sums their surplus
        // amounts and rebuilds the comma-joined id string that is sent as stockLoanIds on submit.
        // The sum becomes both the current and the backup material amount, and the total is
        // refreshed, even while the material box is unchecked.
        @Override
        public void onMaterial(List<StockLoanPAVO> list) {
            // The list container hides when nothing is picked. It is cleared and the counters are
            // reset on every call, so each callback replaces the earlier picks rather than adding
            // to them.
            mFundsPaLl.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
            mFundsPaLl.removeAllViews();
            mMPaNumber = BigDecimal.ZERO;
            mStockLoanIds = "";
            for (int i = 0; i < list.size(); i++) {
                Log.d("CrashHandler", "onClick: " + list.get(i).getSurplusAmount());
                MaterialPaymentView mpv = new MaterialPaymentView(base);
                mpv.setMaterialName(list.get(i).getProductName());
                mpv.setMoney( "￥ " + Arith.f2(list.get(i).getSurplusAmount()));
                // Each amount is summed from the same Arith.f2 text that the row displays, so the
                // sum matches the figures shown.
                mMPaNumber = mMPaNumber.add(new BigDecimal(Arith.f2(list.get(i).getSurplusAmount())));
                mFundsPaLl.addView(mpv);
//                拼接所有素材id
                if (i < list.size() - 1) {
                    mStockLoanIds = mStockLoanIds + list.get(i).getStockLoanId() + ",";
                } else {
                    mStockLoanIds = mStockLoanIds + list.get(i).getStockLoanId();
                }
            }
            Log.d("CrashHandler", "onMaterial: ====" + mStockLoanIds);
            mPureNumber = mMPaNumber;
            // mPaAllMoney and mPaFundTv are bound to the same view id, so this writes the material
            // amount into the view that also opens the picker.
            mPaAllMoney.setText("￥ " + String.valueOf(mMPaNumber));
            mPureNumberBack = mPureNumber;
            getAllNumber();
        }
    };

    /**
     * 自由资金：
     */
    TextWatcher mPdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Parses the free-fund text into mPdNumber and its backup, capping the value at the usable
        // balance. When the value exceeds the limit, the box text is replaced by the limit and the
        // cursor moves to the end. Example: with a usable balance of 500, typing 600 sets the box
        // to Arith.f2 of 500, and mPdNumber becomes that value. The comparison uses float, while
        // the stored amount stays BigDecimal.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("CrashHandler", "onTextChanged: ==" + s + "==" + start + "==" + before + "==" + count);

            String getNumber = s.toString().trim();
            // Cleared text zeroes the amount and hides the fee and line views. The total is
            // refreshed here because afterTextChanged only re-totals non-empty text.
            if (getNumber.equals("")) {
                mPdPoundage.setVisibility(View.GONE);
                mPbLine.setVisibility(View.GONE);

                mPdNumber = BigDecimal.ZERO;
                getAllNumber();
            } else {
                getNumber = ifLengthPoint(getNumber);
                float getNumFloat = Float.parseFloat(getNumber);
                float allWithdrawal = Float.parseFloat(Arith.f2(mUseBalanceB.getUseableBalance()));
                if (getNumFloat > allWithdrawal) {
                    // setText fires this watcher again from inside. The nested pass sees a value
                    // equal to the limit and keeps it, so the cap settles after one rewrite.
                    mCetPd.setText(Arith.f2(mUseBalanceB.getUseableBalance()));
                    mCetPd.setSelection(Arith.f2(mUseBalanceB.getUseableBalance()).length());
                    mPdNumber = new BigDecimal(Arith.f2(mUseBalanceB.getUseableBalance()));
                }else{
                    mPdNumber = new BigDecimal(getNumber);
                }
                // The backup is written only for non-empty text; clearing the box leaves the
                // earlier backup in place.
                mPdNumberBack = mPdNumber;
            }
        }

        // Runs after onTextChanged has stored the amount and refreshes the total only for
        // non-empty text; empty text resets the fee label instead.
        @Override
        public void afterTextChanged(Editable s) {
            Log.d("CrashHandler", "onTextChanged: ==" + s);
            String etPd = mCetPd.getText().toString().trim();
            if (TextUtils.isEmpty(etPd)) {
                mPdPoundage.setText("手续费：0");
            } else {
                etPd = ifLengthPoint(etPd);
                BigDecimal number = new BigDecimal(etPd);
                getAllNumber();
            }
        }
    };



    /**
     * 个人资金：
     */
    TextWatcher mCetSelfWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Applies the same capping as the free-fund watcher, against the personal fund's usable
        // balance, and writes mSelfNumber and its backup.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("CrashHandler", "onTextChanged: ==" + s + "==" + start + "==" + before + "==" + count);
            String getNumber = s.toString().trim();
            if (getNumber.equals("")) {
                mSelfPoundage.setVisibility(View.GONE);
                mSelfLine.setVisibility(View.GONE);

                mSelfNumber = BigDecimal.ZERO;
                getAllNumber();
            } else {
                getNumber = ifLengthPoint(getNumber);
                float getNumFloat = Float.parseFloat(getNumber);
                float allWithdrawal = Float.parseFloat(Arith.f2(mUseBalanceSelf.getUseableBalance()));
                if (getNumFloat > allWithdrawal) {
                    mCetSelf.setText(Arith.f2(mUseBalanceSelf.getUseableBalance()));
                    mCetSelf.setSelection(Arith.f2(mUseBalanceSelf.getUseableBalance()).length());
                    mSelfNumber = new BigDecimal(Arith.f2(mUseBalanceSelf.getUseableBalance()));
                }else{
                    mSelfNumber = new BigDecimal(getNumber);
                }
                mSelfNumberBack = mSelfNumber;
            }
        }

        // The second emptiness check catches text that was only a decimal point, which
        // ifLengthPoint reduces to an empty string, so the total is not refreshed for it.
        @Override
        public void afterTextChanged(Editable s) {
            Log.d("CrashHandler", "onTextChanged: ==" + s);
            String etSelf = mCetSelf.getText().toString().trim();
            if (!TextUtils.isEmpty(etSelf)) {
                etSelf = ifLengthPoint(etSelf);
                if (!TextUtils.isEmpty(etSelf)) {
                    getAllNumber();
                }
            }
        }
    };

    /**
     * bxt
     */
    TextWatcher mCetBxtRecvWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Caps the balance amount at the balance type's usable amount. Unlike the other two
        // watchers, it has no fee or line views to hide when the text is cleared.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("CrashHandler", "onTextChanged: ==" + s + "==" + start + "==" + before + "==" + count);
            String getNumber = s.toString().trim();
            if (getNumber.equals("")) {
                mBxtRecvNumber = BigDecimal.ZERO;
                getAllNumber();
            } else {
                getNumber = ifLengthPoint(getNumber);
                float getNumFloat = Float.parseFloat(getNumber);
                float allWithdrawal = Float.parseFloat(Arith.f2(mUseBalanceBxtRecv.getUseableBalance()));
                if (getNumFloat > allWithdrawal) {
                    mCetBxtRecv.setText(Arith.f2(mUseBalanceBxtRecv.getUseableBalance()));
                    mCetBxtRecv.setSelection(Arith.f2(mUseBalanceBxtRecv.getUseableBalance()).length());
                    mBxtRecvNumber = new BigDecimal(Arith.f2(mUseBalanceBxtRecv.getUseableBalance()));
                }else{
                    mBxtRecvNumber = new BigDecimal(getNumber);
                }
                mBxtRecvNumberBack = mBxtRecvNumber;
            }
        }

        // Refreshes the total for non-empty text, skipping text that is only a decimal point.
        @Override
        public void afterTextChanged(Editable s) {
            Log.d("CrashHandler", "onTextChanged: ==" + s);
            String etSelf = mCetBxtRecv.getText().toString().trim();
            if (!TextUtils.isEmpty(etSelf)) {
                etSelf = ifLengthPoint(etSelf);
                if (!TextUtils.isEmpty(etSelf)) {
                    getAllNumber();
                }
            }
        }
    };

    /**
     * Opens the material picker; the picks come back through mOnMaterialListener.
     */
    View.OnClickListener mPaFundTvClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {   //点击查看素材钱包
            setUpFragment(mMaterialPaymentFragment);
        }
    };


    /**
     * Fills the free-fund box with the full usable balance. The text change runs mPdWatcher, which
     * is registered together with this listener; it stores the amount and refreshes the total.
     */
    View.OnClickListener mPdAllWithdrawalClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCetPd.setText(Arith.f2(mUseBalanceB.getUseableBalance()));
            mCetPd.setSelection(Arith.f2(mUseBalanceB.getUseableBalance()).length());
        }
    };

    /**
     * Fills the personal-fund box with its full usable balance, and mCetSelfWatcher then stores
     * the amount and re-totals.
     */
    View.OnClickListener mSellAllWithdrawalClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCetSelf.setText(Arith.f2(mUseBalanceSelf.getUseableBalance()));
            mCetSelf.setSelection(Arith.f2(mUseBalanceSelf.getUseableBalance()).length());
        }
    };
    /**
     * Fills the balance box with its full usable amount, and mCetBxtRecvWatcher then stores the
     * amount and re-totals.
     */
    View.OnClickListener mBxtRecvAllWithdrawalClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCetBxtRecv.setText(Arith.f2(mUseBalanceBxtRecv.getUseableBalance()));
            mCetBxtRecv.setSelection(Arith.f2(mUseBalanceBxtRecv.getUseableBalance()).length());
        }
    };

    /**
     * Withdrawal info read from the arguments in initContent.
     */
    private ExtractInfoVO mExtractInfo;
    /**
     * Comma-joined ids of the picked material items, built by the picker callback and sent only
     * when the material box is checked.
     */
    private String mStockLoanIds;

    /**
     * Opens this screen. It first asks the server whether the user's information is complete,
     * passing the user id. If so, it fetches the withdrawal info and opens a new instance with
     * that info under EXTRACT_INFO. When isReplace is true the fragment is added with
     * setUpFragment, otherwise with replaceFrag. When the information is incomplete, a dialog is
     * shown instead.
     */
    public static void create(final BaseActivity base, final boolean isReplace) {
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        NetUtil.get(
                URL.HAVE_VALID_INFO, new ZnybHttpCallBack<Boolean>() {
                    @Override
                    protected void getResult(Boolean isHaveValid) {
                        if (isHaveValid) {
                            // 已经完善信息
                            NetUtil.get(
                                    URL.EXTRACT_INFO,
                                    new ZnybHttpCallBack<ExtractInfoVO>() {
                                        @Override
                                        protected void getResult(ExtractInfoVO extractInfoVO) {
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable(EXTRACT_INFO, extractInfoVO);
                                            if (isReplace) {
                                                base.setUpFragment(new ExtractFragment(), bundle);
                                            } else {
                                                base.replaceFrag(new ExtractFragment(), bundle);
                                            }

                                        }

                                        // A failed info request shows the message as a toast, and
                                        // no screen opens.
                                        @Override
                                        protected void getError(String msg) {
                                            UIUtils.showToast(msg);
                                        }
                                    });
                        } else {
                            // A custom dialog for incomplete information: its confirm button
                            // closes it and switches the home screen to pager index 2, while its
                            // cancel button only closes it.
                            AlertDialog.Builder builder = new AlertDialog.Builder(base);
                            View view = View.inflate(base, R.layout.item_have_valid, null);
                            builder.setView(view);
                            final AlertDialog dialog = builder.create();
                            Button affirm = (Button) view.findViewById(R.id.but_affirm);
                            Button cancel = (Button) view.findViewById(R.id.but_cancel);
                            affirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //前往账户去进行认证
                                    dialog.dismiss();
                                    ((HomeFragment)base.findFragmentByName(HomeFragment.class.getSimpleName())).setWhichPager(2);
                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }

                    // A failed validity check shows the message as a toast, and nothing is opened.
                    @Override
                    protected void getError(String msg) {
                        UIUtils.showToast(msg);
                    }
                }, "userId", String.valueOf(userProfile.getId()));
    }

    /**
     * Routes clicks on the confirm button, the get-code button and the forgot-password text.
     */
    @OnClick({R.id.wd_btn_confirm,R.id.but_obtain_code,R.id.tv_forget_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_obtain_code:
                getCode();
                break;
            case R.id.tv_forget_password:
                setUpFragment(new NoForgetResetPasswordFragment(), null);
                break;
            case R.id.wd_btn_confirm:
                extract();
                break;
        }
    }

    /**
     * After a successful submit, the first time this fragment becomes visible again it clears the
     * flag and calls create with isReplace false. That replaces the fragment with a fresh instance
     * loaded with current balances.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isSucceed&&!hidden) {
            isSucceed = false;
            create(base, false);
        }
    }

    /**
     * Checks the input in a fixed order and stops at the first failure with a toast. At least one
     * type must be chosen, and each checked text-entry type needs a non-empty amount that is not
     * literally 0, 0., 0.0 or 0.00. The code and then the trade password are checked last.
     * Unchecked types are sent as empty strings. The material wallet needs no typed amount; only
     * its id string is sent.
     */
    private void extract() {
//        判断提现类型
        if ((!mWithdrawPa.isChecked()&&!mWithdrawPb.isChecked()&&!mWithdrawself.isChecked())&&!mWithdrawBxtRecv.isChecked()) {
            UIUtils.showToast("请选择提现类型");
            return;
        }
        String stockLoanIds;
        if (mWithdrawPa.isChecked()) {
            stockLoanIds = mStockLoanIds;
        }else {
            stockLoanIds = "";
        }
        String pb;
        if (mWithdrawPb.isChecked()) {
            pb = mCetPd.getText().toString().trim();
            if (TextUtils.isEmpty(pb)) {
                UIUtils.showToast("提现金额不能为空");
                return;
            }
            // Only these four spellings count as zero. A trailing point is stripped afterwards, so
            // 12. is sent as 12.
            if ("0".equals(pb)||"0.".equals(pb)||"0.0".equals(pb)||"0.00".equals(pb)) {
                UIUtils.showToast("提现金额不能为0");
                return;
            }
            pb = ifLengthPoint(pb);
        }else {
            pb = "";
        }
        String paSelf;
        if (mWithdrawself.isChecked()) {
            paSelf = mCetSelf.getText().toString().trim();
            if (TextUtils.isEmpty(paSelf)) {
                UIUtils.showToast("提现金额不能为空");
                return;
            }
            if ("0".equals(paSelf)||"0.".equals(paSelf)||"0.0".equals(paSelf)||"0.00".equals(paSelf)) {
                UIUtils.showToast("提现金额不能为0");
                return;
            }
            paSelf = ifLengthPoint(paSelf);
        }else {
            paSelf = "";
        }
        String bxtRecv;
        if (mWithdrawBxtRecv.isChecked()) {
            bxtRecv = mCetBxtRecv.getText().toString().trim();
            if (TextUtils.isEmpty(bxtRecv)) {
                UIUtils.showToast("提现金额不能为空");
                return;
            }
            if ("0".equals(bxtRecv)||"0.".equals(bxtRecv)||"0.0".equals(bxtRecv)||"0.00".equals(bxtRecv)) {
                UIUtils.showToast("提现金额不能为0");
                return;
            }
            bxtRecv = ifLengthPoint(bxtRecv);
        }else {
            bxtRecv = "";
        }
        String authCode = mEtCode.getText().toString().trim();
        String tradePassword = mEtPassword.getText().toString().trim();

        if (TextUtils.isEmpty(authCode)) {
            UIUtils.showToast("验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(tradePassword)) {
            UIUtils.showToast("交易密码不能为空");
            return;
        }
        Log.e("CrashHandler", "extract: ============paSelf="+paSelf+" pb="+pb+" stockLoanIds="+stockLoanIds+" bxtRecv="+bxtRecv);
        // On success the returned string is kept as the application id, isSucceed is set so that
        // the screen reloads when shown again, and the success screen opens. Any error opens the
        // failure screen instead of showing the message.
        NetUtil.get(
                URL.EXTRACT_APPLY,
                new ZnybHttpCallBack<String>(true) {
                    @Override
                    protected void getResult(String extractInfoVO) {
                        fundExtractApplyId = extractInfoVO;
                        isSucceed = true;
                        ExtractSucceedFragment.create(base);
                    }
                    @Override
                    protected void getError(String msg) {
                        // 提现申请失败，跳转失败页面
                        setUpFragment(new ExtractFailureFragment());
                    }
                }, "paSelf",paSelf, "pb", pb, "stockLoanIds",stockLoanIds, "bxtRecv", bxtRecv, "tradePassword", tradePassword, "authCode", authCode);
    }



    /**
     * Asks whether to give up the current application. Confirm pops one screen and asks the server
     * to cancel the application stored in fundExtractApplyId, refreshing an open apply screen on
     * success. Keep also pops one screen and leaves the application to be finished from the list.
     */
    public void onMsCancel() {
        ZNDialogUtils.initAskDialog(base, "提现申请", "您是否需要放弃掉本次提现申请?",
                "保留申请", "确认放弃",
                new ZNDialogUtils.AskHelper() {
                    @Override
                    public void confirm() {
                        // 清掉未完成的提现申请(执行提现申请取消)
                        base.popBackStarck(1);
                        // The pop happens before the request is sent, so the result toast appears
                        // over whatever screen is shown after the pop.
                        NetUtil.get(URL.EXTRACT_APPLY_CANCEL,
                                new ZnybHttpCallBack<String>() {
                            @Override
                            protected void getResult(String t) {
                                //页面刷新
                                ExtractApplyFragment findFgByClazz = base.findFgByClazz(ExtractApplyFragment.class);
                                if (findFgByClazz!=null) {
                                    findFgByClazz.refresh();
                                }
                                com.pelsalix.app.framework.core.utils.T.showShort(base, "提现申请已取消成功!");
                            }

                            @Override
                            protected void getError(String msg) {
                                // A failed cancel shows the server message; the screen has already
                                // been popped either way.
                                UIUtils.showToast(msg);
                            }
                        },"id",fundExtractApplyId);
                    }

                    @Override
                    public void cancel() {
                        base.popBackStarck(1);
                        com.pelsalix.app.framework.core.utils.T.showShort(base, "申请已保留,您随时可以在提现申请列表完成该笔申请");
                    }
                });
    }


   //获取验证码
    public void getCode() {
        // Shows the sent-to prompt and starts the button countdown before the request is made, so
        // the countdown runs even when the request fails. When the countdown finishes, the prompt
        // is hidden again. The request's result is ignored, and only errors are shown as a toast.
        mTvPhoneNumberPrompt.setVisibility(View.VISIBLE);
        //验证码倒计时
        CountDownButtonHelper helper = new CountDownButtonHelper(mObtainCode, "重新获取", 120, 1);
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                mTvPhoneNumberPrompt.setVisibility(View.GONE);
            }
        });
        helper.start();
        //请求验证码
        NetUtil.get(URL.OBTAIN_PASSWOD_CODE, new ZnybHttpCallBack<Object>(false) {
            @Override
            protected void getResult(Object bean) {
            }
            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
            }
        });
    }

}
