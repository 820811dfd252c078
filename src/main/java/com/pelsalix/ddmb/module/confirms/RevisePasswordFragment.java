/*
 * Collects a new login password and a payment password, each typed twice, and sends both to the
 * password initialisation endpoint. A confirm tap runs checkIfEditTextIsNull; only if it passes
 * does the request go out, and its success callback calls getUserInfo. That method fetches the
 * user profile, saves it, stores the confirm flag in shared preferences, starts MainActivity and
 * finishes the host activity. The chain is strictly sequential: initialise passwords, then load
 * the profile, then leave the flow.
 */
package com.pelsalix.ddmb.module.confirms;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ValidateUtil;
import com.pelsalix.app.framework.myview.clearedittext.ClearEditText;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;

/**
 * 修改密码fragment
 */
@Deprecated
public class RevisePasswordFragment extends BaseFragment {
    private static final int SUCCESS_CONFIRM_PASSWORD = 10;
    @ViewInject(R.id.cbb_et_new_login_password)
    private ClearEditText newPasswordEt;
    @ViewInject(R.id.cbb_et_payment_password)
    private ClearEditText paymentPasswordEt;
    @ViewInject(R.id.cbb_et_new_login_password_again)
    private ClearEditText newPasswordAgainEt;
    @ViewInject(R.id.cbb_et_payment_password_again)
    private ClearEditText paymentPasswordAgainEt;
    @ViewInject(R.id.cbb_btn_confirm_parssword)
    private Button confirmBtn;

    @Override
    public int layoutId() {
        return R.layout.fragment_confirm_password;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_confirm_password)));
    }

    @Override
    public void initContent() {

    }

    /**
     * Called only after the password request succeeds, so the saved profile is loaded after the
     * passwords have been set.
     */
    private void getUserInfo() {
        NetUtil.get(SystemUrl.GET_USER_INFOMATION, new ZnybHttpCallBack<UserProfile>() {
            @Override
            protected void getResult(UserProfile resultVO) {
                BaseDataUtils.saveUserProfile(resultVO);
                // The profile's confirm flag is stored under the key hasConfirm; apply writes the
                // preference asynchronously.
                BaseApplication.getSp().edit().putBoolean("hasConfirm",resultVO.getUserExtra().getIsConfirm()).apply();
                UIUtils.startActivity(new Intent(base, MainActivity.class));
                // Finishing the host activity after starting MainActivity means pressing back from
                // MainActivity does not return to this flow.
                base.finish();
            }
        });
    }


    @OnClick({R.id.cbb_btn_confirm_parssword})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cbb_btn_confirm_parssword:
                // A true result means a check failed and its toast was shown, so the request is
                // skipped.
                if (checkIfEditTextIsNull()) {

                } else {
                    // loginPassword is sent from newPasswordEt and payPassword from
                    // paymentPasswordEt.
                    NetUtil.get(URL.INIT_PASSWORD,
                            new ZnybHttpCallBack<Object>() {
                                @Override
                                protected void getResult(Object result) {
                                    T.showShort(base, R.string.fcp_toast_success_init);

                                    getUserInfo();

                                }
                            }, "loginPassword", newPasswordEt.getText().toString().trim(), "payPassword", paymentPasswordEt.getText().toString().trim());

                }


                break;

            default:
                break;
        }
    }


    /**
     * 检测输入框是否完整
     */
    private boolean checkIfEditTextIsNull() {
        // true means rejected; the branches run in order and the first failing one sets the toast.
        boolean judge = false;
        if (newPasswordEt.getText().toString().equals("")) {
            T.showShort(base, R.string.fl_toast_fill_all_info);
            judge = true;
        } else if (!ValidateUtil.isPassword(TextUtil.fromTv(newPasswordEt))) {
            T.showShort(base, "密码只能由数字、字母和下划线构成，长度必须在6到16位之间");
            judge = true;
        } else if (newPasswordAgainEt.getText().toString().equals("")) {
            T.showShort(base, R.string.fl_toast_fill_all_info);
            judge = true;
        } else if (!newPasswordEt.getText().toString().equals(newPasswordAgainEt.getText().toString())) {
            T.showShort(base, R.string.fsu_toast_new_password_error);
            judge = true;
        } else if (paymentPasswordEt.getText().toString().trim().equals("")
                || paymentPasswordAgainEt.getText().toString().trim().equals("")) {
            T.showShort(base, R.string.fl_toast_fill_all_info);
            judge = true;
        } else if (!paymentPasswordEt.getText().toString().equals(paymentPasswordAgainEt.getText().toString())) {
            T.showShort(base, R.string.fsu_toast_new_password_error);
            judge = true;
        }


        return judge;
    }


}
