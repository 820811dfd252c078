/*
 * Runs the top-up screen. It loads the fund account, fills in the bank name, the last four digits,
 * the related account and a note with a masked card number, then sends the entered amount as a
 * recharge request. A recharge success opens TopUpSucceedFragment with the amount under "key"; a
 * failed account load or recharge opens TopUpFailureFragment. The static create is the intended
 * entry point: it loads the account first and opens this fragment only when funcFlag is "1". Views
 * are bound in onCreateView and unbound in onDestroyView, so a network reply can arrive after the
 * views are gone.
 */
package com.pelsalix.ddmb.module.settle;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fund.FundAccountInfo;
import com.pelsalix.ddmb.factor.CashierInputFilter;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.utils.ZNDialogUtils;

public class TopUpFragment extends BaseFragment implements View.OnClickListener {
    private final static String TAG = "TopUpFragment";


    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_last_four)
    TextView mTvLastFour;
    @Bind(R.id.et_number)
    EditText mEtNumber;
    @Bind(R.id.but_next)
    Button mButNext;
    @Bind(R.id.bank_number)
    TextView mBankNumber;
    @Bind(R.id.bank_money)
    TextView mBankMoney;
    @Bind(R.id.tv_note)
    TextView mNote;
    @Bind(R.id.ll_visibility)
    LinearLayout llVisibility;


    @Override
    public int layoutId() {
        return R.layout.fragment_top_up;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("充值"));
    }


    @Override
    public void initContent() {

        // The request is asynchronous, so its reply may come after onDestroyView has unbound the
        // fields. llVisibility being null is the sign that the views are gone.
        NetUtil.get(URL.ACCOUNT_INFO, new ZnybHttpCallBack<FundAccountInfo>() {
            @Override
            protected void getResult(FundAccountInfo bean) {
                if (llVisibility == null) {
                    return;
                }
                // The block becomes visible on any successful reply, even when bean is null; in
                // that case the texts keep their layout values.
                llVisibility.setVisibility(View.VISIBLE);
                if (bean != null) {
                    String acctName = bean.getBankName();
                    mTvName.setText(acctName);
                    String custAcctId = bean.getCustAcctId();
                    // custAcctId must have at least seven characters for both substrings. For a
                    // 16-character id, substring(12) gives the last four digits and substring(0,
                    // 7) gives the first seven.
                    int length = custAcctId.length();
                    String substring = custAcctId.substring(length - 4);
                    mTvLastFour.setText(substring);
                    mBankNumber.setText(bean.getRelatedAcctId());
                    String before_no = custAcctId.substring(0, 7);
                    // For that 16-character id this yields 7 + 8 asterisks + 4 = 19 characters,
                    // always with eight asterisks whatever the true length is.
                    String bank_id_no = before_no + "********" + substring;
                    String note = "备注：请先使用银行卡号（" + bank_id_no
                            + "）网银转账到平安易宝资金账号（"
                            + bean.getRelatedAcctId()
                            + "），然后在APP上进行充值。";
                    mNote.setText(note);
                }
            }

            @Override
            protected void getError(String msg) {
                // A failed account load replaces this screen with the failure page, so the user
                // never sees an empty form.
                setUpFragment(new TopUpFailureFragment());
            }
        });

        //过滤条件
        InputFilter[] filters = {new CashierInputFilter()};
        // setFilters replaces every filter already on the field, including any length limit set in
        // the layout.
        mEtNumber.setFilters(filters);
        initListener();
    }

    private void initListener() {
        mButNext.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding needs the root view that the base class inflates, so it has to run after
        // super.onCreateView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every bound field is null, which is the condition the account callback
        // checks.
        ButterKnife.unbind(this);
    }


    @Override
    public void onClick(View v) {
        // Trimming makes an input of only spaces count as empty. Any other text is sent as typed,
        // with no numeric check here.
        final String number = mEtNumber.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(UIUtils.getContext(), "金额不能为空", Toast.LENGTH_SHORT).show();
        } else {
            //进行网络请求,成功后跳转到成功页面传递值。失败进入失败页面
            Log.d(TAG, "onClick: ======" + number);
            // number is final so the callback can capture it and pass it on. It is also sent as
            // the "amount" request parameter.
            NetUtil.get(URL.RECHARGE, new ZnybHttpCallBack<Object>() {
                @Override
                protected void getResult(Object bean) {
                    TopUpSucceedFragment topUpSucceedFragment = new TopUpSucceedFragment();
                    Bundle bundle = new Bundle();
                    // The amount goes to the success page under "key", the same name
                    // TopUpSucceedActivity reads from its intent extras.
                    bundle.putString("key", number);
                    topUpSucceedFragment.setArguments(bundle);
                    setUpFragment(topUpSucceedFragment);

                }

                @Override
                protected void getError(String msg) {
                    setUpFragment(new TopUpFailureFragment());
                }
            }, "amount", number);

        }
    }


    /**
     * Checks that the account is enabled before opening the screen. A null reply or a funcFlag
     * other than "1" shows a tip dialog instead. No getError override is given here.
     */
    public static void create(final BaseActivity base) {
        NetUtil.get(URL.ACCOUNT_INFO, new ZnybHttpCallBack<FundAccountInfo>() {

            @Override
            protected void getResult(FundAccountInfo fundAccountInfo) {
                if (null != fundAccountInfo && fundAccountInfo.getFuncFlag().equals("1")) {
                    base.setUpFragment(new TopUpFragment());
                } else {
                    ZNDialogUtils.buildTipDialog(base, "充值", UIUtils.getString(R.string.pasign_functiontip));
                }
            }
        });


    }
}
