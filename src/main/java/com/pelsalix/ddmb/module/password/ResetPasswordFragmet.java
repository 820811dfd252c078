/*
 * Entry screen for resetting the trade password. Its two buttons push either
 * ForgetResetPasswordFragment or NoForgetResetPasswordFragment, each with no arguments.
 */
package com.pelsalix.ddmb.module.password;

import android.view.View;

import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.ddmb.R;

/**
 * 重置交易密码
 */
public class ResetPasswordFragmet extends BaseFragment {
    @Override
    public int layoutId() {
        return R.layout.fragment_reset_password;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("重置交易密码"));
    }

    @Override
    public void initContent() {

    }
    /**
     * but_forget leads to the flow for a forgotten password and but_no_forget to the one that uses
     * an SMS code and an ID number; any other id does nothing.
     */
    @OnClick({R.id.but_forget,R.id.but_no_forget})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_forget:
                //忘记密码
                setUpFragment(new ForgetResetPasswordFragment(),null);
                break;
            case R.id.but_no_forget:
                setUpFragment(new NoForgetResetPasswordFragment(),null);
                //不忘记密码
                break;

            default:
                break;
        }
    }

}
