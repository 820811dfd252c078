/*
 * Static success screen pushed by NoForgetResetPasswordFragment after the reset request succeeds;
 * it only sets the layout and a title with a back button.
 */
package com.pelsalix.ddmb.module.password;

import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.ddmb.R;

/**
 * 重置交易密码成功
 */
public class ResetPasswordSucceedFragment extends BaseFragment {

    @Override
    public int layoutId() {
        return R.layout.fragment_reset_password_succeed;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("重置交易密码成功"));
    }

    @Override
    public void initContent() {

    }
}
