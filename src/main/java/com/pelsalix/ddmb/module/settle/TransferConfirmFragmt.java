/*
 * Confirm-transfer screen. create stores a BankAccountVo in the arguments under DATA; initContent
 * reads it back and shows the face, name and account. A watcher enables the confirm button only
 * for a nonzero amount. confirm sends the receiver id, amount and remark to the transfer endpoint,
 * clears the amount and opens the payment detail for the returned id. Views and the click handler
 * are wired through xUtils annotations.
 */
package com.pelsalix.ddmb.module.settle;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseActivity;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.fund.FundTransfer;
import com.pelsalix.ddmb.beans.vo.BankAccountVo;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.fund.PaymentRecordsDetailsFragment;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.MyImageLoader;
import com.pelsalix.zn.widget.CircleImageView;
import com.pelsalix.zn.widget.CustEditText;

import java.math.BigDecimal;

/**
 * 确认转账
 */
public class TransferConfirmFragmt extends BaseFragment {

    /**
     * Argument key shared by create, which writes the account, and initContent, which reads it.
     */
    private static final String DATA = "data";
    @ViewInject(R.id.tc_civ_face)
    private CircleImageView faceCiv;
    @ViewInject(R.id.tc_tv_name)
    private TextView nameTv;
    @ViewInject(R.id.tc_tv_phone)
    private TextView phoneTv;
    @ViewInject(R.id.to_tv_sec)
    private CustEditText secTv;
    @ViewInject(R.id.to_tv_thi)
    private EditText thiTv;
    @ViewInject(R.id.confirm)
    private Button confirmBtn;

    private BankAccountVo mBankAccountVo;


    @Override
    public int layoutId() {
        return R.layout.fragment_transfer_confirm;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("转  账"));
    }

    @Override
    public void initContent() {

        // create never opens this screen without an account, so the cast result is non-null when
        // the fragment was opened through create.
        mBankAccountVo = (BankAccountVo) getArguments()
                .getSerializable(DATA);
        MyImageLoader.displayImage(faceCiv, mBankAccountVo.getFace(),
                MyImageLoader.ImageOptions.faceImgOpt);
        nameTv.setText(mBankAccountVo.getAccountName());
        phoneTv.setText(mBankAccountVo.getAccount());
        registWatcherForMoney(secTv);
    }

    /**
     * 金额输入框监听
     *
     * @param cet
     */
    private void registWatcherForMoney(CustEditText cet) {
        cet.setCetTextWatcher(new CustEditText.CetTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String moneyStr = editable.toString();
                if (TextUtils.isEmpty(moneyStr)) {
                    confirmBtn.setEnabled(false);
                } else {
                    // compareTo ignores scale, so "0.00" and "0" both count as zero and disable
                    // the button, while "0.01" enables it.
                    BigDecimal money = new BigDecimal(moneyStr);
                    if (money.compareTo(BigDecimal.ZERO) == 0) {
                        confirmBtn.setEnabled(false);
                    } else {
                        confirmBtn.setEnabled(true);
                    }
                }
            }

        });
    }

    /**
     * Only the confirm button routes here, so confirm is the only real branch.
     */
    @OnClick(R.id.confirm)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:// 确定
                confirm();
                break;
        }
    }

    private void confirm() {
        // The empty check runs again at click time, apart from the button state the watcher sets.
        if (TextUtil.isEmpty(secTv)) {
            T.showShort(base, "请输入转账金额");
            return;
        }
        NetUtil.get(URL.CUSTOME_TRANSFER, new ZnybHttpCallBack<FundTransfer>() {

            @Override
            protected void getResult(FundTransfer fundTransfer) {
                secTv.setText("");
                // The returned transfer id selects the record that
                // PaymentRecordsDetailsFragment.create opens.
                long paymentID = fundTransfer.getId();
                PaymentRecordsDetailsFragment.create(base, paymentID);

            }
        }, "receiverId", mBankAccountVo.getUserId() + "", "amount", TextUtil
                .fromTv(secTv), "remark", TextUtil.fromTv(thiTv));
    }

    /**
     * A null account opens nothing, so TransferOtherFragmt's lookup and the platform tile can pass
     * their results straight in.
     */
    public static void create(BaseActivity base, BankAccountVo account) {
        if (account != null) {
            Bundle args = new Bundle();
            args.putSerializable(DATA, account);
            base.setUpFragment(new TransferConfirmFragmt(), args);
        }
    }

}
