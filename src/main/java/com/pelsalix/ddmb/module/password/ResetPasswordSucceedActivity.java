/*
 * Activity form of the success screen: it uses the same layout and title text as
 * ResetPasswordSucceedFragment and sets up nothing more.
 */
package com.pelsalix.ddmb.module.password;

import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.base.BaseTitleActivity;

/**
 * 重置交易密码成功
 */
public class ResetPasswordSucceedActivity extends BaseTitleActivity {

    @Override
    public String getTitleName() {
        return "重置交易密码成功";
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_reset_password_succeed;
    }

    @Override
    protected void init() {

    }

}
