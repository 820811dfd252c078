/*
 * Shows a withdrawal screen for three kinds of balance (PA, PB and PA_SELF), recomputes the fee
 * and the arriving amount as the user picks amounts, and submits a withdrawal request. The static
 * create method first fetches an ExtractInfoVO and passes it to a new instance through the
 * arguments bundle; initContent then fills the balances, bank card and notice from it. PA funds
 * are chosen by checking loan rows that are loaded page by page into a list, while PB and self
 * funds are typed into two edit fields. All three sources feed shared settle fields, which
 * refreshCount turns into fees, the arriving total and the fee-receiver breakdown. extract
 * validates those amounts and asks for confirmation when a fee applies; requestDrawCash then keeps
 * the returned application id, which onMsCancel later uses to cancel it.
 */
package com.pelsalix.ddmb.module.settle;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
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
import com.pelsalix.zn.utils.DialogUtils;
import com.pelsalix.zn.utils.ZNDialogUtils;
import com.pelsalix.zn.widget.CustEditText;

import java.math.BigDecimal;
import java.util.List;

/**
 * 我的提现界面
 */
public class ExtractFragmentBack extends BaseFragment {
    /**
     * Bundle key shared by create, which stores the fetched info under it, and initContent, which
     * reads it back.
     */
    private static final String EXTRACT_INFO = "extractInfo";

    @ViewInject(R.id.content)
    private ScrollView contentSv;
    @ViewInject(R.id.ll_pa_funds)
    private LinearLayout mFundsPaLl;
    /**
     * Balance entries picked out of the info by type in fillBalanceView. refreshCount,
     * lookBalancePermission and the hints and watchers dereference them directly, so all three
     * must be set before any of those run.
     */
    private UseableBalanceVO mUseBalanceA, mUseBalanceB, mUseBalanceSelf;
    /**
     * Arriving amount as last computed by refreshCount; limitAmmountOK compares it with the
     * extract limit.
     */
    private BigDecimal total = BigDecimal.ZERO;
    /**
     * Sum of the PA and PB fees from the last refreshCount; extract uses it to decide whether a
     * fee confirmation dialog is needed.
     */
    private BigDecimal totalFee = BigDecimal.ZERO;
    /**
     * Running sum of the surplus amounts of the checked PA loan rows, kept by itemCheckLis.
     */
    private BigDecimal mPaSettle = BigDecimal.ZERO;
    /**
     * Last accepted amount typed into the PB field, with an empty field counting as zero.
     */
    private BigDecimal mPbSettle = BigDecimal.ZERO;
    /**
     * Last accepted amount typed into the self-fund field, with an empty field counting as zero.
     */
    private BigDecimal mSelfSettle = BigDecimal.ZERO;
    @ViewInject(R.id.tv_pa)
    private TextView mPaFundTv;
    @ViewInject(R.id.mb_iv_enterprise_logo)
    private ImageView mEnterpriseLogoIv;
    @ViewInject(R.id.mf_tv_account_balance)
    private TextView mActBalanceTv;
    @ViewInject(R.id.mf_tv_usable_balance)
    private TextView mUsableBalanceTv;
    @ViewInject(R.id.share_iv_bank_icon)
    private ImageView mBankIconIv;
    @ViewInject(R.id.share_tv_tail_num)
    private TextView mBankIdTv;
    @ViewInject(R.id.share_tv_bank_name)
    private TextView mBankNameIv;
    @ViewInject(R.id.bank_view)
    private RelativeLayout mBankRl;
    @ViewInject(R.id.pb)
    private ProgressBar pb;
    @ViewInject(R.id.cet_pb)
    private CustEditText pbCet;
    @ViewInject(R.id.cet_self)
    private CustEditText selfCet;
    @ViewInject(R.id.tv_self_warn)
    private TextView mSelfWarnTv;
    @ViewInject(R.id.rl_pb)
    private RelativeLayout mPbRl;
    @ViewInject(R.id.rl_self)
    private RelativeLayout mSelfRl;
    @ViewInject(R.id.rl_pa)
    private RelativeLayout mPaRl;
    @ViewInject(R.id.wd_btn_confirm)
    private Button extractBtn;
    @ViewInject(R.id.tv_notice)
    private TextView noticeTv;
    @ViewInject(R.id.wd_tv_aaa)
    private TextView mArrivalAmountTv;//到账金额
    @ViewInject(R.id.vg_about_fee)
    private ViewGroup aboutFeeVg;//附加费布局父View
    @ViewInject(R.id.tv_totalfee_txt)
    private TextView totalFeeTxtTv;//总共支付 仅在不可分配时显示
    @ViewInject(R.id.tv_totalfee)//总共支付 可分配时显示
    private TextView totalFeeTv;
    @ViewInject(R.id.ll_fee_receivers)
    private ViewGroup feeReceiverVg;//附加费全部布局
    @ViewInject(R.id.vg_fee_to)
    private ViewGroup feeToVg;//附加费支付情况部分
    @ViewInject(R.id.rl_fee_noreceiver)//未查询到附加利息分配情况时显示
    private ViewGroup noReceiverVg;
    /**
     * Holds the most recent look-more button created by fillPafundLl.
     */
    private TextView morePaTv;

    /**
     * Last page returned for the PA loan list. It is null until the first request succeeds, which
     * is how requestPaData tells a first load from a later one.
     */
    private GridDataModel<StockLoanPAVO> mPavoGridModel;
    /**
     * Set from the response of requestDrawCash and sent as the id when onMsCancel cancels the
     * application.
     */
    private String fundExtractApplyId;//提现申请id
    private ExtractInfoVO mExtractInfo;


    /**
     * Shared by every PaFundView checkbox, whose tag is the row's surplus amount set in
     * PaFundView.init. Checking a 300 row and then a 200 row gives 500; unchecking the 300 row
     * then leaves 200.
     */
    private CompoundButton.OnCheckedChangeListener itemCheckLis = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            BigDecimal fund = (BigDecimal) buttonView.getTag();
            if (isChecked) mPaSettle = mPaSettle.add(fund);
            else mPaSettle = mPaSettle.subtract(fund);

            mPaFundTv.setText("￥" + Arith.f2(mPaSettle));
            refreshCount();
        }
    };

    @Override
    public int layoutId() {
        return R.layout.fragment_withdraw_deposit_back;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.ff_withdraw_deposit)));
    }

    @Override
    public void initContent() {
        // The info only arrives through create's bundle. fillView skips everything when it is
        // null, which leaves the progress bar showing.
        mExtractInfo = (ExtractInfoVO) getArguments().getSerializable(EXTRACT_INFO);
        MyImageLoader.displayImage(mEnterpriseLogoIv, BaseDataUtils.getUserProfile().getFace());
        fillView(mExtractInfo);
        // Runs once with all settle amounts at zero, so the arriving amount and fee views start
        // from a consistent state.
        refreshCount();
    }

    private void fillView(ExtractInfoVO bean) {
        if (bean != null) {
            fillBalanceView(bean.getUseableBalances());
            fillBankView(bean.getBankAccount());//银行卡
            // Extra limit text is appended to the existing notice on a new line, with each '|'
            // turned into a line break, so 'a|b' shows as two lines.
            if (!TextUtils.isEmpty(bean.getExtractLimitMsg())) {
                noticeTv.append("\n");
                noticeTv.append(bean.getExtractLimitMsg().replaceAll("\\|", "\n"));
            }
            // INVISIBLE keeps the progress bar's space in the layout while the filled content is
            // shown.
            pb.setVisibility(View.INVISIBLE);
            contentSv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds up the balance and the usable balance over all entries for the two header lines, and
     * keeps the PA, PB and PA_SELF entries for later calculations. With an empty list nothing is
     * filled and the three entry fields stay unset.
     */
    private void fillBalanceView(List<UseableBalanceVO> balances) {//返回余额可用信息
        if (!ArrayUtils.isEmpty(balances)) {
            //账户余额 可用余额默认为0
            BigDecimal totalAmount = BigDecimal.ZERO;
            BigDecimal useAmount = BigDecimal.ZERO;
            for (UseableBalanceVO useableBalanceVO : balances) {
                totalAmount = totalAmount.add(useableBalanceVO.getBalance());
                useAmount = useAmount.add(useableBalanceVO.getUseableBalance());
                if (useableBalanceVO.getType() == FundBalanceTypeEnum.PA) {
                    mUseBalanceA = useableBalanceVO;
                } else if (useableBalanceVO.getType() == FundBalanceTypeEnum.PB) {
                    mUseBalanceB = useableBalanceVO;
                } else if (useableBalanceVO.getType() == FundBalanceTypeEnum.PA_SELF) {
                    mUseBalanceSelf = useableBalanceVO;
                }
            }
            // Permissions are applied only after the loop, once all three entries have been
            // assigned.
            lookBalancePermission();
            mActBalanceTv.setText("账户余额  " + formtNum(totalAmount));//账户余额
            mUsableBalanceTv.setText("可用余额  " + formtNum(useAmount));//可用余额
            // A total usable balance of zero or less disables the confirm button; for example,
            // entries of 0 and -5 sum to -5.
            if (BigDecimal.ZERO.compareTo(useAmount) >= 0) {
                viewRoot.findViewById(R.id.wd_btn_confirm).setEnabled(false);
            }
            if (mUseBalanceB.getProcedureFeeRate().compareTo(BigDecimal.ZERO) > 0) {
            }


            pbCet.setHint("本次最高可提现" + Arith.f2(mUseBalanceB.getUseableBalance()));
            selfCet.setHint("本次最高可提现" + Arith.f2(mUseBalanceSelf.getUseableBalance()));
            // An amount above the PB usable balance is refused by deleting the last typed
            // character, and mPbSettle is not updated. With 500 usable, typing 5001 removes the
            // final 1. An accepted value, including zero for an empty field, replaces mPbSettle
            // and refreshes the totals.
            pbCet.setCetTextWatcher(new CustEditText.CetTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    String temp = s.toString();
                    BigDecimal ammount;
                    if (TextUtils.isEmpty(temp)) ammount = BigDecimal.ZERO;
                    else ammount = new BigDecimal(temp);
                    if (ammount.compareTo(mUseBalanceB.getUseableBalance()) > 0) {
                        T.showShort(base, "您该笔资金的可用余额不足");
                        if (temp.length() > 0) {
                            s.delete(s.length() - 1, s.length());
                        }
                    } else {
                        mPbSettle = ammount;
                        refreshCount();
                    }
                }
            });
            // Applies the same rule to the self-fund field, checked against the PA_SELF usable
            // balance; refreshCount charges no fee on these amounts.
            selfCet.setCetTextWatcher(new CustEditText.CetTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    String temp = s.toString();
                    BigDecimal ammount;
                    if (TextUtils.isEmpty(temp)) ammount = BigDecimal.ZERO;
                    else ammount = new BigDecimal(temp);
                    if (ammount.compareTo(mUseBalanceSelf.getUseableBalance()) > 0) {
                        T.showShort(base, "您该笔资金的可用余额不足");
                        if (temp.length() > 0) {
                            s.delete(s.length() - 1, s.length());
                        }
                    } else {
                        mSelfSettle = ammount;
                        refreshCount();
                    }
                }
            });
        }
    }

    /**
     * Dims and silences the row of each balance type whose entry reports that withdrawal is not
     * allowed.
     */
    private void lookBalancePermission() {
        if (!mUseBalanceA.getIsExtract()) disEnablePayView(mPaRl);
        if (!mUseBalanceB.getIsExtract()) disEnablePayView(mPbRl);
        if (!mUseBalanceSelf.getIsExtract()) disEnablePayView(mSelfRl);
    }

    /**
     * 刷新提现界面上所计算数据
     * 更新到账金额、总手续费
     * 此处会刷新Fee计算情况
     */
    private void refreshCount() {
        // Fee rates are percentages, so they are scaled by 0.01: a PA amount of 1000 at rate 2
        // gives a fee of 20.
        BigDecimal paFee = mPaSettle.multiply(mUseBalanceA.getProcedureFeeRate().multiply(BigDecimal.valueOf(0.01)));//A类资金手续费
        BigDecimal pbFee = mPbSettle.multiply(mUseBalanceB.getProcedureFeeRate().multiply(BigDecimal.valueOf(0.01)));//B类资金手续费
        totalFee = paFee.add(pbFee);//平台资金手续费
        // Self funds add to the arriving amount without a fee. PA 1000 at 2%, PB 500 at 1% and
        // self 200 give fees of 20 + 5 = 25 and a total of 1675.
        total = mPaSettle.add(mPbSettle).add(mSelfSettle).subtract(totalFee);//到账金额 = 平台资金输入总额-平台手续费
        mArrivalAmountTv.setText(formtNum(total));//到账金额
        aboutFeeVg.setVisibility(Arith.isNumOk(totalFee) ? View.VISIBLE : View.GONE);

        // Only the PA fee is passed on, because only that fee is split among interest receivers.
        if (Arith.isNumOk(totalFee)) refreshFeesVg(paFee);
    }

    /**
     * 显示附加费支付情况
     */
    private void refreshFeesVg(BigDecimal paFee) {
        // With receivers, the header shows the PA fee and one right-aligned row per receiver.
        // Without them, the other total line shows the combined PA and PB fee instead.
        List<InterestReceiver> interestReceivers = mExtractInfo.interestReceivers;

        feeReceiverVg.setVisibility(ArrayUtils.isEmpty(interestReceivers) ? View.GONE : View.VISIBLE);
        noReceiverVg.setVisibility(ArrayUtils.isEmpty(interestReceivers) ? View.VISIBLE : View.GONE);

        if (paFee != null && !ArrayUtils.isEmpty(interestReceivers)) {
            // Rows are rebuilt from scratch on each refresh, so repeated amount changes don't
            // stack old rows.
            feeToVg.removeAllViews();
            totalFeeTv.setText("总共支付：" + Arith.f2(paFee) + "元");
            String clientName;
            BigDecimal rateScale;//附加费率
            BigDecimal result;//附加利息
            for (InterestReceiver interestReceiver : interestReceivers) {
                clientName = interestReceiver.getUser().getCompany();
                // A receiver's rate is its scale times the PA fee rate as a fraction. A scale of
                // 0.5 with a PA rate of 2 gives 0.01, so a PA amount of 1000 pays that receiver
                // 10, half of the 20 PA fee.
                rateScale = interestReceiver.getRateScale().multiply(mUseBalanceA.getProcedureFeeRate().multiply(BigDecimal.valueOf(0.01)));
                // Each receiver's share is that rate of the PA amount, so it is its scale's part of
                // the PA fee shown in the header line above.
                result = mPaSettle.multiply(rateScale);
                feeToVg.addView(createFeeToTv("支付" + clientName + "：" + Arith.f2(result) + "元(" + Arith.f2(rateScale) + "%)"));
            }
        } else totalFeeTxtTv.setText("总共支付：" + Arith.f2(totalFee) + "元");
    }

    //创建渠道名称显示TextView
    private TextView createFeeToTv(String text) {
        TextView tv = new TextView(base);
        tv.setText(text);
        // Size unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is applied as raw pixels.
        // The LinearLayout params with RIGHT gravity align the row to the right inside its parent.
        tv.setTextSize(0, UIUtils.getDimens(R.dimen.textsize12));
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.RIGHT;
        tv.setLayoutParams(llp);
        return tv;
    }

    private void fillBankView(BankAccount bankAccount) {
        // A missing card hides the whole bank block.
        if (bankAccount == null) {
            mBankRl.setVisibility(View.GONE);
        } else {
            // The logo value is joined with an empty string, so a null value becomes the text
            // "null".
            MyImageLoader.displayImage(mBankIconIv,
                    bankAccount.getBank().getLog() + "",
                    MyImageLoader.ImageOptions.defImgOpt);
            mBankNameIv.setText(bankAccount.getBank().getName());
            String account = bankAccount.getAccount();
            // Only the last four digits follow the tail-number label: an account ending 123456
            // shows 3456. Shorter accounts appear whole, and an empty account leaves the label
            // unset.
            if (!TextUtils.isEmpty(account)) {
                mBankIdTv.setText(UIUtils.getString(R.string.tail_number)
                        + (account.length() >= 4 ? account.substring(account.length() - 4, account.length()) : account));
            }
        }
    }

    private void disEnablePayView(RelativeLayout rl) {
        // Half alpha marks the row as unavailable.
        ViewUtil.silientViewGroup(rl);
        rl.setAlpha(0.5f);
    }

    /**
     * Bound by xUtils to the confirm button.
     */
    @OnClick({R.id.wd_btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wd_btn_confirm:
                extract();
                break;
        }
    }

    /**
     * Bound by xUtils to the three fund checkboxes.
     */
    @OnCompoundButtonCheckedChange({R.id.cb_withdraw_pa, R.id.cb_withdraw_pb, R.id.cb_withdraw_self})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_withdraw_pa:
                mFundsPaLl.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                mPaFundTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, isChecked ? R.drawable.icon_down_arrow : R.drawable.icon_right_arrow, 0);
                // Checking loads the PA list only the first time. Unchecking unchecks every row,
                // which brings mPaSettle back down through itemCheckLis.
                if (isChecked) requestPaData(false);
                else unCheckAllPaItem();
                break;
            case R.id.cb_withdraw_pb:
                onCheckForPb(pbCet, isChecked);
                break;
            case R.id.cb_withdraw_self:
                mSelfWarnTv.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                onCheckForPb(selfCet, isChecked);
                break;
        }
    }

    /**
     * Also used for the self field. Unchecking empties the field, which the watchers read as zero,
     * and then dims and disables it.
     */
    private void onCheckForPb(TextView tv, boolean ischecked) {
        if (!ischecked) {
            tv.setText("");
        }
        tv.setAlpha(ischecked ? 1f : 0.3f);
        tv.setEnabled(ischecked);
    }

    private void unCheckAllPaItem() {
        // CompoundButton.setChecked fires itemCheckLis only for rows whose state changes, so rows
        // that are already unchecked subtract nothing.
        for (int i = 0; i < mFundsPaLl.getChildCount(); i++) {
            View childAt = mFundsPaLl.getChildAt(i);
            if (childAt instanceof PaFundView)
                ((PaFundView) childAt).setChecked(false);
        }
    }

    /**
     * 首次请求第一页，之后按需加载其余全部
     */
    private void requestPaData(boolean requestMore) {
        // The first call, with no model yet, fetches five rows from offset 0. A later call with
        // requestMore fetches everything after the current page in one request. A later call
        // without requestMore does nothing, because the rows are already shown.
        if (mPavoGridModel == null) {
            requestPaData(0, 5);
        } else if (requestMore) {
            // Advancing the start first makes getStart return the new offset that is passed to the
            // request.
            mPavoGridModel.setStart(mPavoGridModel.getNextStart());
            requestPaData(mPavoGridModel.getStart(), Integer.MAX_VALUE);
        }
    }

    private void requestPaData(int start, int limit) {
        // Each successful response replaces the model and appends its rows to the PA list.
        NetUtil.get(URL.PA_LIST, new ZnybHttpCallBack<GridDataModel<StockLoanPAVO>>() {
            @Override
            protected void getResult(GridDataModel<StockLoanPAVO> stockLoanPAVOGridDataModel) {
                mPavoGridModel = stockLoanPAVOGridDataModel;
                fillPafundLl(mFundsPaLl, mPavoGridModel);
            }
        }, "start", start + "", "limit", limit + "");
    }

    /**
     * init页面 使用ll加载平台资金
     */
    private void fillPafundLl(LinearLayout ll, GridDataModel<StockLoanPAVO> grid) {
        // When further rows arrive, the last child is the look-more button added after the
        // previous page, so it is removed before the new rows are appended.
        if (ll.getChildCount() > 0) {
            ll.removeViewAt(ll.getChildCount() - 1);
        }
        List<StockLoanPAVO> rows = grid.getRows();
        for (int i = 0; i < rows.size(); i++) {
            ll.addView(new PaFundView(base, rows.get(i)));
        }
        // The button is added only for a paged request that has rows left: start 0, limit 5 and
        // total 12 give 5 < 12, so it appears. The follow-up request uses Integer.MAX_VALUE as its
        // limit and never adds a button.
        if (grid.getLimit() != Integer.MAX_VALUE &&
                ((grid.getStart() + grid.getLimit()) < grid.getTotal())) {
            morePaTv = createLookMoreBtn();
            ll.addView(morePaTv);
        }
    }


    //最底部查看更多按钮
    private TextView createLookMoreBtn() {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.gravity = Gravity.CENTER_HORIZONTAL;
        TextView button = new TextView(base);
        button.setBackgroundResource(R.drawable.btn_white_group);
        button.setGravity(Gravity.CENTER);
        button.setText("查看更多");
        button.setLayoutParams(ll);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads all remaining PA rows in one request.
                ExtractFragmentBack.this.requestPaData(true);
            }
        });
        return button;
    }

    //创建帮助弹出
    private void buildContentPop(String tag) {
        // Shows the given text in a dialog built from the white help popup layout.
        TextView contentTv = (TextView) base.inflate(R.layout.pop_white_help);
        contentTv.setText(tag);
        DialogUtils.buildViewDialog(base, contentTv, 0);
    }

    private void extract() {
        // The typed PB and self amounts are read as strings, and an empty string means no amount
        // of that kind.
        String pb = TextUtil.fromTv(pbCet);
        String self = TextUtil.fromTv(selfCet);

        if (!TextUtils.isEmpty(pb)) {
            BigDecimal bigDecimal = new BigDecimal(pb);
            // A PB amount strictly between 0 and 100 is refused: 50 stops here, while 0 and 100
            // pass.
            if (bigDecimal.compareTo(BigDecimal.ZERO) > 0
                    && bigDecimal.compareTo(new BigDecimal(100)) < 0) {
                T.showShort(base, "平台资金的提现额度不能少于100");
                return;
            }
        }

        // At least one of the three amounts must be nonzero. PA is judged by the checked rows' sum
        // rather than by any text field.
        boolean notEmpty = mPaSettle.compareTo(BigDecimal.ZERO) != 0
                || (!TextUtils.isEmpty(pb) && new BigDecimal(pb).compareTo(BigDecimal.ZERO) != 0)
                || (!TextUtils.isEmpty(self) && new BigDecimal(self).compareTo(BigDecimal.ZERO) != 0);
        if (!notEmpty) {
            T.showShort(base, "请输入提现金额");
            return;
        }

        // PB and self amounts are sent as typed, while PA is sent only as the ids of the checked
        // loan rows.
        String[] params = {
                "paSelf", self,
                "pb", pb,
                "stockLoanIds", getStockLoanIds()
        };

        // With no fee there is no confirmation step. Otherwise the request waits for the user's
        // choice in the dialog, and cancelling sends nothing.
        if (totalFee.compareTo(BigDecimal.ZERO) <= 0) {
            requestDrawCash(params);
            return;
        }

        String msg = "尊敬的会员：\n         根据规则,您本次提现需要支付应用附加费" + Arith.f2(totalFee) + "元,建议您把该资金用于通过本平台购买货物,这样可以节省费用!";
        ZNDialogUtils.initAskDialog(base, "提示", msg, "放弃提现", "继续提现", new ZNDialogUtils.AskHelper() {
            @Override
            public void confirm() {
                requestDrawCash(params);
            }

            @Override
            public void cancel() {
            }
        });

    }

    private boolean limitAmmountOK() {
        // A negative limit means no cap; otherwise a total above the limit is refused. Limit 5000
        // with total 6000 gives false, and limit -1 always passes.
        boolean withinLimit = true;
        if (mExtractInfo.getExtractLimitAmount().compareTo(BigDecimal.ZERO) >= 0
                && total.compareTo(mExtractInfo.getExtractLimitAmount()) > 0) {
            T.showShort("超出限额");
            withinLimit = false;
        }
        return withinLimit;
    }

    private String getStockLoanIds() {
        // With no PA amount, an empty id list is sent. Otherwise only checked rows have added to
        // mPaSettle, so the trailing comma is cut from a non-empty builder: ids 12 and 15 give
        // "12,15".
        if (mPaSettle.compareTo(BigDecimal.ZERO) == 0) return "";

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mFundsPaLl.getChildCount(); i++) {
            View childAt = mFundsPaLl.getChildAt(i);
            if (childAt instanceof PaFundView && ((PaFundView) childAt).isChecked())
                sb.append(((PaFundView) childAt).getStockLoanPavoId() + ",");
        }
        return sb.substring(0, sb.length() - 1);
    }

    private void requestDrawCash(String[] params) {
        // On success, keeps the returned id for a later cancel, refreshes the application list if
        // one is present, and replaces this screen with the success page.
        NetUtil.get(URL.EXTRACT_APPLY, new ZnybHttpCallBack<String>() {
            @Override
            protected void getResult(String t) {
                fundExtractApplyId = t;
                ExtractApplyFragment findFgByClazz = base.findFgByClazz(ExtractApplyFragment.class);
                if (findFgByClazz != null) findFgByClazz.refresh();
                base.replaceFrag(new ExtractSuccessFragment(), null);
            }
        }, params);
    }

    private String formtNum(BigDecimal num) {
        // Shared money formatting for the balance headers and the arriving amount.
        return Arith.fMoney(num);
    }

    /**
     * The fragment is set up only after the info request succeeds, so an instance made here finds
     * the info in its arguments when initContent runs.
     */
    public static void create(final BaseActivity base) {
        NetUtil.get(URL.EXTRACT_INFO, new ZnybHttpCallBack<ExtractInfoVO>() {
            @Override
            protected void getResult(ExtractInfoVO extractInfoVO) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(ExtractFragmentBack.EXTRACT_INFO, extractInfoVO);
                base.setUpFragment(new ExtractFragmentBack(), bundle);
            }
        });
    }

    // 通知提现申请或放弃
    public void onMsCancel() {
        // Both choices pop one back-stack entry. Confirming also asks the server to cancel the
        // application whose id requestDrawCash kept, then refreshes the list and reports success.
        ZNDialogUtils.initAskDialog(base, "提现申请", "您是否需要放弃掉本次提现申请?", "保留申请", "确认放弃", new ZNDialogUtils.AskHelper() {
            @Override
            public void confirm() {
                base.popBackStarck(1);
                NetUtil.get(URL.EXTRACT_APPLY_CANCEL, new ZnybHttpCallBack<String>() {
                    @Override
                    protected void getResult(String t) {
                        ExtractApplyFragment findFgByClazz = base.findFgByClazz(ExtractApplyFragment.class);
                        if (findFgByClazz != null) findFgByClazz.refresh();
                        T.showShort(base, "提现申请已取消成功!");
                    }
                }, "id", fundExtractApplyId);
            }

            @Override
            public void cancel() {
                base.popBackStarck(1);
                T.showShort(base, "申请已保留,您随时可以在提现申请列表完成该笔申请");
            }
        });
    }

    public void onMsSuccess(int requestCode) {
        // Only request code 8 is handled, and it follows the same path as a successful
        // requestDrawCash; other codes do nothing.
        switch (requestCode) {
            case 8:
                ExtractApplyFragment findFgByClazz = base.findFgByClazz(ExtractApplyFragment.class);
                if (findFgByClazz != null) findFgByClazz.refresh();
                base.replaceFrag(new ExtractSuccessFragment(), null);
                break;
        }
    }

    /**
     * One checkable row for a PA loan, showing its product name and surplus amount. The checkbox
     * carries the surplus as its tag and reports changes to the fragment's itemCheckLis, which
     * keeps mPaSettle; getStockLoanIds reads isChecked and the loan id from each row.
     */
    class PaFundView extends FrameLayout {

        @ViewInject(R.id.tv_fund)
        private TextView fundTv;
        @ViewInject(R.id.cb_productname)
        private CheckBox productNameCb;

        private StockLoanPAVO pavo;

        public PaFundView(Context context, StockLoanPAVO pavo) {
            super(context);
            this.pavo = pavo;
            init();
        }

        private void init() {
            // Inflating with this row as root attaches the layout to it, and inject then binds the
            // two fields.
            View view = View.inflate(getContext(), R.layout.withdraw_tools_item_pafund, this);
            ViewUtils.inject(view);

            productNameCb.setText(pavo.getProductName());
            BigDecimal surplusAmount = pavo.getSurplusAmount();
            fundTv.setText("￥" + Arith.f2(surplusAmount));
            // itemCheckLis reads this tag as the amount to add or subtract.
            productNameCb.setTag(surplusAmount);
            productNameCb.setOnCheckedChangeListener(itemCheckLis);
        }

        public void setChecked(boolean checked) {
            // Fires itemCheckLis only when the state actually changes.
            productNameCb.setChecked(checked);
        }

        public boolean isChecked() {
            return productNameCb.isChecked();
        }

        public long getStockLoanPavoId() {
            return pavo.getStockLoanId();
        }

        public BigDecimal getStockLoadPavoAmount() {
            return pavo.getSurplusAmount();
        }
    }
}
