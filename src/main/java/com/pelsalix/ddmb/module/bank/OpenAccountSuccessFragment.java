/*
 * Shows a static success screen after an account is opened. Its submit button requests the
 * bind-card URL with no parameters and hands the returned string to the personal or the company
 * bind-card flow of TransFunction, chosen by the stored user profile's customer type.
 */
package com.pelsalix.ddmb.module.bank;

import android.view.View;

import com.cmbc.pay.trans.TransFunction;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.usersphere.enumtype.CustomerTypeEnum;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;

public class OpenAccountSuccessFragment extends BaseFragment {


    @Override
    public int layoutId() {
        return R.layout.fragment_pay_openact_success;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_open_account_success)));
    }

    /**
     * Nothing is filled in, so the layout is shown as defined.
     */
    @Override
    public void initContent() {

    }

    @OnClick(R.id.submit)
    public void onClick(View view) {
        NetUtil.get(URL.BIND_CARD, new ZnybHttpCallBack<String>() {
            @Override
            protected void getResult(String result) {
                // Only a PERSON customer type takes the personal bind-card path; any other value,
                // including null, goes to bindCardCompany.
                if (BaseDataUtils.getUserProfile().getCustomerType() == CustomerTypeEnum.PERSON)
                    new TransFunction().bindCard(base, result);
                else
                    new TransFunction().bindCardCompany(base, result);
            }
        });
    }
}
