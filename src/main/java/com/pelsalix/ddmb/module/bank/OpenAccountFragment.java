/*
 * Gathers the phone number, real name and ID card number from three input fields and sends them to
 * the open-account URL, with customer type and ID type fixed to the person and ID card enum names.
 * The string the server returns is passed to TransFunction.openAccount together with the host
 * activity. fillView prefills the same three fields from the inherited user and a UserOpenAcount
 * bean.
 */
package com.pelsalix.ddmb.module.bank;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cmbc.pay.trans.TransFunction;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.usersphere.UserOpenAcount;
import com.pelsalix.ddmb.beans.usersphere.enumtype.CustomerTypeEnum;
import com.pelsalix.ddmb.beans.usersphere.enumtype.IdcardTypeEnum;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;

public class OpenAccountFragment extends BaseOpenAccountFragment {
    @ViewInject(R.id.oa_et_phone)
    private EditText mPhoneEt;
    @ViewInject(R.id.oa_et_idcard)
    private EditText mIdCardEt;
    @ViewInject(R.id.oa_tv_real_name)
    private EditText mRealNameEt;

    @Override
    public int layoutId() {
        return R.layout.fragment_pay_open_account;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_open_account)));
    }

    /**
     * Only the submit view id is bound, so the switch has a single case.
     */
    @OnClick(R.id.oa_submit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.oa_submit:
                toOpenAccount();
                break;
        }
    }

    /**
     * 开户
     */
    protected void toOpenAccount() {
        // Request parameters are laid out as a flat array where each name is followed by its
        // value. Customer type and ID type are sent as the constant enum names PERSON and ID_CARD
        // whatever the user typed. The fields are sent as read, with no checks here.
        String[] param = {
                "mobile", TextUtil.fromTv(mPhoneEt),
                "bean.customerType", CustomerTypeEnum.PERSON.name(),
                "bean.idcardType", IdcardTypeEnum.ID_CARD.name(),
                "bean.clientName", TextUtil.fromTv(mRealNameEt),
                "bean.idcardNo", TextUtil.fromTv(mIdCardEt)
        };
        NetUtil.get(URL.OPEN_ACCOUNT, new ZnybHttpCallBack<String>() {
            @Override
            protected void getResult(String result) {
                // The server's string result goes to TransFunction.openAccount unchanged, with
                // `base` as the host activity.
                new TransFunction().openAccount(base, result);
            }
        }, param);
    }

    @Override
    protected void fillView(UserOpenAcount bean) {
        // The phone number comes from the inherited user, not from the bean, while the name and ID
        // card number come from the bean.
        mPhoneEt.setText(user.getMobile());
        String clientName = bean.getClientName();
        // When the bean's client name is null or empty, the user's company name is shown instead.
        mRealNameEt.setText(TextUtils.isEmpty(clientName) ? user.getCompany() : clientName);
        mIdCardEt.setText(bean.getIdcardNo());

    }
}
