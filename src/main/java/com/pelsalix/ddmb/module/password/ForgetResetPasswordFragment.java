/*
 * Resets the trade password when the user knows the old one. Pressing the reset button runs
 * initData, which checks the three fields in order and stops with a toast at the first failing
 * check. Only when all checks pass does it call the reset endpoint. Success opens the success
 * screen, and failure toasts the server message.
 */
package com.pelsalix.ddmb.module.password;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;

/**
 * 忘记交易密码后，重置交易密码
 */
public class ForgetResetPasswordFragment extends BaseFragment {

    @ViewInject(R.id.et_old_password)
    private EditText mOldPassword;
    @ViewInject(R.id.et_new_password)
    private EditText mNewPassword;
    @ViewInject(R.id.et_double_password)
    private EditText mDoublePassword;

    @Override
    public int layoutId() {
        return R.layout.fragment_forget_reset_password;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("重置交易密码"));
    }

    @Override
    public void initContent() {

    }

    /**
     * Only the reset button is routed here by xUtils.
     */
    @OnClick({R.id.but_forget})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.but_forget:
                //重置
                initData();

                break;
        }
    }

    /**
     * The checks run in a fixed order: old password not empty, new password not empty, new
     * password at least 6 characters, confirmation not empty, then confirmation equal to the new
     * password. All values are trimmed first, so " 12345 " counts as 5 characters and is refused.
     */
    private void initData() {
        String trim = mOldPassword.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            UIUtils.showToast("原密码不能为空");
        } else {
            String newPassword = mNewPassword.getText().toString().trim();
            if (TextUtils.isEmpty(newPassword)) {
                UIUtils.showToast("新密码不能为空");
            } else {
                if (newPassword.length() < 6) {
                    UIUtils.showToast("密码长度不能少于6位");
                } else {
                    String doublePassword = mDoublePassword.getText().toString().trim();
                    if (TextUtils.isEmpty(doublePassword)) {
                        // An empty confirmation reuses the new-password message.
                        UIUtils.showToast("新密码不能为空");
                    } else {
                        if (newPassword.equals(doublePassword)) {
                            // The trailing arguments pair each request parameter name with its
                            // trimmed value, and the server receives both the new password and its
                            // confirmation.
                            NetUtil.get(URL.RESET_TRADE_PASSWOD_FORGET, new ZnybHttpCallBack<Object>() {
                                // On success, the success fragment is opened through setUpFragment
                                // with no arguments.
                                @Override
                                protected void getResult(Object bean) {
                                    //成功
                                    setUpFragment(new ResetPasswordSucceedFragment(), null);
                                }

                                @Override
                                protected void getError(String msg) {
                                    UIUtils.showToast(msg);
                                }
                            }, "oldTradePassword", trim, "newTradePassword", newPassword, "twoNewTradePassword", doublePassword);
                        } else {
                            UIUtils.showToast("密码不一致");
                        }
                    }
                }
            }
        }
    }
}
