/*
 * Shows the user's company, phone, ID number and bank card for e-signature certification, and lets
 * an uncertified user submit a bank card number for validation. initContent loads the stored user
 * profile on an IO thread and fills the views on the main thread. Whether the certify button shows
 * depends on the customer type and the stored certification data. A successful validation updates
 * and saves the profile, locks the card field and opens ContractConfirmFragmt.
 */
package com.pelsalix.ddmb.module.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.beans.usersphere.enumtype.CustomerTypeEnum;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.bank.ContractConfirmFragmt;
import com.pelsalix.zn.constants.URL;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AnxinCertifyFgmt extends BaseFragment {

    @ViewInject(R.id.tv_anxin_name)
    private TextView anxinNameTv;
    @ViewInject(R.id.tv_anxin_phone)
    private TextView anxinPhoneTv;
    @ViewInject(R.id.tv_anxin_bankcard)
    private EditText anxinBankCardTv;
    @ViewInject(R.id.btn_certify)
    private Button certifyBtn;
    @ViewInject(R.id.tv_type)
    private TextView tvType;//证件类型
    @ViewInject(R.id.tv_anxin_idcard)
    private TextView anxinIdCardTv;//证件编号


    /**
     * Loaded asynchronously in initContent and null until that load completes; the certify success
     * path writes back into it and saves it.
     */
    private UserProfile mUserProfile;

    @Override
    public int layoutId() {
        return R.layout.fgmt_anxin_certify;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(getString(R.string.title_anxin_certify)));
    }

    @Override
    public void initContent() {
        anxinBankCardTv.requestFocus();
        // The profile read runs on Schedulers.io(), and only fillView is observed on the main
        // thread, where views must be touched.
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                mUserProfile = BaseDataUtils.getUserProfile();
                subscriber.onNext(null);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        fillView();
                    }
                });
    }


    @OnClick({R.id.btn_certify})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_certify:
                clickCertify();
                break;
        }
    }

    private void clickCertify() {
        // An empty card field stops here with a toast; no request is made.
        if (TextUtil.isEmpty(anxinBankCardTv)) {
            T.showShort("请输入银行卡号");
        } else {
            anxinCertify();
        }
    }

    /**
     * 安心签认证
     */
    private void anxinCertify() {
        // Captured before the request, so the exact text sent as accountNo is what gets stored in
        // the profile on success.
        final String text = TextUtil.fromTv(anxinBankCardTv);
        NetUtil.get(URL.SAFE_SIGN_VALIDATE, new ZnybHttpCallBack<Object>(true) {
            @Override
            protected void getResult(Object object) {
                T.showShort("认证通过");
                mUserProfile.getUserExtra().setAnXinSignOpenAcountNo(text);
                // Certification code 1 is the value fillView treats as certified for a person
                // customer, so the saved profile shows the locked view next time.
                mUserProfile.getUserExtra().setCertificationCode(1);
                BaseDataUtils.saveUserProfile(mUserProfile);
                certifyBtn.setVisibility(View.INVISIBLE);
                certifyView();
                ContractConfirmFragmt.create(base);
            }
        }, new String[]{
                "accountNo", text
        });
    }

    /**
     * 显示信息
     */
    private void fillView() {
        if (mUserProfile != null) {

            //企业名，手机号，银行卡号
            anxinNameTv.setText(mUserProfile.getCompany());
            anxinPhoneTv.setText(mUserProfile.getMobile());
            anxinBankCardTv.setText(mUserProfile.getUserExtra().getAnXinSignOpenAcountNo());


            CustomerTypeEnum customerType = mUserProfile.getCustomerType();
            // A person customer counts as certified when the certification code is 1, and an
            // organization when a sign account id is present. Other customer types leave the
            // button as the layout sets it.
            if (customerType == CustomerTypeEnum.PERSON) {
                tvType.setText("身份证");
                if (mUserProfile.getUserExtra().getCertificationCode() == 1) {
                    certifyView();
                } else {
                    certifyBtn.setVisibility(View.VISIBLE);
                }

            } else if (customerType == CustomerTypeEnum.ORGANIZATION) {
                tvType.setText("证件号码");
                if (mUserProfile.getUserExtra().getSignAccountId() == null || TextUtils.isEmpty(mUserProfile.getUserExtra().getSignAccountId())) {
                    certifyBtn.setVisibility(View.VISIBLE);
                } else {
                    certifyView();
                }

            }

            // 填充证件号码
            if (mUserProfile.getUserOpenAcount() != null){
                anxinIdCardTv.setText(mUserProfile.getUserOpenAcount().getIdcardNo());
            }

        }
    }


    /**
     * 已经认证过后的页面显示
     */
    private void certifyView() {
        // Makes the card field look like plain read-only text by disabling it and removing its
        // padding and background, and hides the certify button.
        anxinBankCardTv.setEnabled(false);
        anxinBankCardTv.setPadding(0, 0, 0, 0);
        anxinBankCardTv.setBackgroundResource(0);
        certifyBtn.setVisibility(View.INVISIBLE);
    }

}
