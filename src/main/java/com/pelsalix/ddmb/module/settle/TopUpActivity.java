/*
 * Shows the top-up screen: the current balance, the user's bank card in masked form with the
 * account it must be transferred to, and an amount field that submits a recharge request. init
 * chains two requests, balance first and account info inside the balance result, and reveals the
 * content only once the account info arrives. A failed account lookup or a failed recharge opens
 * the failure screen. A successful recharge opens the success screen with the entered amount.
 */
package com.pelsalix.ddmb.module.settle;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.base.BaseTitleActivity;
import com.pelsalix.ddmb.bean.BankBanlanceInfoBean;
import com.pelsalix.ddmb.beans.fund.FundAccountInfo;
import com.pelsalix.ddmb.factor.CashierInputFilter;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;

/**
 * 充值
 */
public class TopUpActivity extends BaseTitleActivity implements View.OnClickListener {
    private static final String TAG = "TopUpActivity";//日志
    @Bind(R.id.bank_money)
    TextView mBankMoney;
    @Bind(R.id.bank_number)
    TextView mBankNumber;
    @Bind(R.id.but_next)
    Button mButNext;
    @Bind(R.id.et_number)
    EditText mEtNumber;
    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    @Bind(R.id.tv_amount)
    TextView mTvAmount;
    @Bind(R.id.tv_last_four)
    TextView mTvLastFour;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_note)
    TextView mNote;
    @Bind(R.id.pb_reques)
    ProgressBar mPbReques;
    @Bind(R.id.ll_visibility)
    LinearLayout llVisibility;

    @Override
    public String getTitleName() {
        return "充值";
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_top_up;
    }

    @Override
    protected void init() {
        //获取个人余额
        NetUtil.get(URL.BANK_BANLANCE_INFO, new ZnybHttpCallBack<BankBanlanceInfoBean>() {
            @Override
            protected void getResult(BankBanlanceInfoBean bank) {
                //获取用户账号信息
                NetUtil.get(URL.ACCOUNT_INFO, new ZnybHttpCallBack<FundAccountInfo>() {
                    @Override
                    protected void getResult(FundAccountInfo fundAccountInfo) {
                        // Content is revealed and the progress bar hidden before the null check,
                        // so a null account still shows the layout with its default texts.
                        llVisibility.setVisibility(View.VISIBLE);
                        mPbReques.setVisibility(View.GONE);
                        if (fundAccountInfo != null) {
                            String acctName = fundAccountInfo.getBankName();
                            mTvName.setText(acctName);
                            String custAcctId = fundAccountInfo.getOldRelatedAcctId();//银行账号
                            int length = custAcctId.length();//账号长度
                            // Keeps the first and last four characters of the card number, so it
                            // assumes at least 8 characters; with fewer than 4, substring throws.
                            String substring = custAcctId.substring(length - 4);
                            String before = custAcctId.substring(0, 4);
                            mBankNumber.setText(fundAccountInfo.getRelatedAcctId());//平安卡号
                            // The star count is the length minus 8, so 16 characters give 8 stars.
                            // Only the first pass (j == 0) adds a space, so the result reads:
                            // first four, a space, 8 stars, last four.
                            int i = length - 8;//星号的个数
                            String star = "";//星号
                            for (int j = 0; j < i; j++) {
                                if (j == 0 || j == i) {
                                    star += " ";
                                }
                                star += "*";
                            }
                            mTvLastFour.setText(before + star + substring);//银行卡号
                            //备注文案
                            String bank = before + star + substring;
                            String note = "备注：请先使用银行卡号（" + bank + "）网银转账到平安易宝资金账号（" + fundAccountInfo.getRelatedAcctId() + "），然后在APP上进行充值。";
                            mNote.setText(note);
                        }
                    }

                    @Override
                    protected void getError(String msg) {
                        Intent intent = new Intent(TopUpActivity.this, TopUpFailureActivity.class);
                        startActivity(intent);
                    }
                });
                // Runs right after the account request is sent, not after it returns, so the
                // balance can appear before the account details.
                mBankMoney.setText(bank.getBalance());//余额
            }
        });
        //金额输入过滤
        InputFilter[] filters = {new CashierInputFilter()};
        // The amount field is filtered as it is typed; onClick only checks that the trimmed text
        // is non-empty.
        mEtNumber.setFilters(filters);
        initListener();
    }

    private void initListener() {
        mButNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //充值
        final String number = mEtNumber.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(getApplicationContext(), "金额不能为空", Toast.LENGTH_SHORT).show();
        } else {
            Log.d(TAG, "onClick: ======" + number);
            NetUtil.get(URL.RECHARGE, new ZnybHttpCallBack<Object>(true) {

                @Override
                protected void getResult(Object bean) {
                    Intent intent = new Intent(TopUpActivity.this, TopUpSucceedActivity.class);
                    // The success screen receives the amount as typed, under the extra key "key".
                    intent.putExtra("key", number);
                    startActivity(intent);
                }

                @Override
                protected void getError(String msg) {
                    Intent intent = new Intent(TopUpActivity.this, TopUpFailureActivity.class);
                    startActivity(intent);
                }
            },
                    new String[]{"amount", number}
            );
        }
    }
}
