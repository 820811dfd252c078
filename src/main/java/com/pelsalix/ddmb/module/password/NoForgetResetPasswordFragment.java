/*
 * Resets the trade password for a user who still knows the old one, using an SMS code, an ID
 * number and a new password entered twice. initContent shows a masked copy of the profile's mobile
 * number. The code button requests a code and starts a countdown on itself. The confirm button
 * checks the inputs one by one, then sends them in a single request. Success opens
 * ResetPasswordSucceedFragment, and a failure shows the server message in a dialog.
 */
package com.pelsalix.ddmb.module.password;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.factor.CountDownButtonHelper;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;

/**
 * 重置交易密码不是通过忘记密码
 */
public class NoForgetResetPasswordFragment extends BaseFragment {
    private static final String TAG = "NoForgetResetPasswordFr";
    @ViewInject(R.id.et_code)
    private EditText mCode;
    @ViewInject(R.id.tv_phone_number_prompt)
    private TextView mTvPhoneNumberPrompt;
    @ViewInject(R.id.but_obtain_code)
    private Button mObtainCode;
    @ViewInject(R.id.et_certificate)
    private EditText mCertificate;
    @ViewInject(R.id.et_new_password)
    private EditText mNewPassword;
    @ViewInject(R.id.et_double_password)
    private EditText mDoublePassword;


    @Override
    public int layoutId() {
        return R.layout.fragment_no_forget_reset_password;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb("重置交易密码"));
    }

    @Override
    public void initContent() {
        //前3位
        //后四位
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        String mobile = userProfile.getMobile();
        // The mobile number must have at least 7 characters; a shorter value makes substring throw
        // StringIndexOutOfBoundsException before the prompt is set.
        String substring = mobile.substring(0, 3);
        String substring1 = mobile.substring(3, 7);
        String substring2 = mobile.substring(7);
        // The first three and last digits stay visible and four asterisks replace the middle, so
        // "12345678901" becomes "123****8901".
        mTvPhoneNumberPrompt.setText("验证码已发送至"+substring+"****"+substring2+"手机上，请注意查收");
    }

    /**
     * The but_forget button acts as the confirm button on this screen and submits the reset;
     * but_obtain_code only asks for a code.
     */
    @OnClick({R.id.but_obtain_code,R.id.but_forget})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_obtain_code:
                //获取验证码
                getCode();
                break;
            case R.id.but_forget:
                //确定
                initData();
                break;

            default:
                break;
        }
    }

    /**
     * Reads and trims each field in order: code, ID number, new password, confirmation. At the
     * first failing check it shows a toast and stops, so the user sees one message at a time.
     * After every check passes, the trimmed values go out as alternating name/value pairs:
     * newTradePassword, twoNewTradePassword, idNo and authCode.
     */
    private void initData() {
        //判断四个信息
        String code = mCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            UIUtils.showToast("验证码不能为空");
            return;
        }
        String certificate = mCertificate.getText().toString().trim();
        if (TextUtils.isEmpty(certificate)) {
            UIUtils.showToast("证件号不能为空");
            return;
        }
        //新密码
        String newPassword = mNewPassword.getText().toString().trim();
        if (TextUtils.isEmpty(newPassword)) {
            UIUtils.showToast("密码不能为空");
            return;
        }
        // Only the new password is checked for length; the confirmation must equal it, so it meets
        // the same minimum of 6 characters.
        if (newPassword.length() < 6) {
            UIUtils.showToast("密码长度不能少于6位");
            return;
        }
        //重复密码
        String doublePassword = mDoublePassword.getText().toString().trim();
        if (TextUtils.isEmpty(doublePassword)) {
            UIUtils.showToast("密码不能为空");
            return;
        }
        if (!newPassword.equals(doublePassword)) {
            UIUtils.showToast("密码不一致");
            return;
        }
        //接口请求数据
        NetUtil.get(URL.RESET_TRADE_PASSWOD_NO_FORGET, new ZnybHttpCallBack<Object>(true) {
            // Success replaces this screen with the success fragment, passing no arguments.
            @Override
            protected void getResult(Object bean) {
                setUpFragment(new ResetPasswordSucceedFragment(),null);
            }

            // The failure message is logged and also shown in the custom error dialog, not in a
            // toast.
            @Override
            protected void getError(String msg) {
                Log.d(TAG, "getError: =======" + msg);
                showErrorDialog(msg);
            }
        },"newTradePassword",newPassword,
                "twoNewTradePassword",doublePassword,
                "idNo",certificate,
                "authCode",code);



    }

    /**
     * Requests a code without parameters. Only a successful response starts the countdown and
     * shows the prompt; an error just shows the message as a toast.
     */
    private void getCode() {
        NetUtil.get(URL.RESET_TRADE_PASSWOD_CODE, new ZnybHttpCallBack<Object>() {
            @Override
            protected void getResult(Object bean) {
                // 初始化 并开始倒计时
                CountDownButtonHelper helper = new CountDownButtonHelper(mObtainCode, "重新获取", 60, 1);
                // When the countdown ends the prompt hides again, so it stays visible only while
                // the countdown is running.
                helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                    @Override
                    public void finish() {
                        mTvPhoneNumberPrompt.setVisibility(View.GONE);

                    }
                });
                helper.start();
                // A new helper is built on each successful request, so each tap that succeeds
                // starts its own countdown on the same button.
                mTvPhoneNumberPrompt.setVisibility(View.VISIBLE);
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
            }
        });
    }

    /**
     * Inflates item_verify_error_dialog, puts msg into its tv_error_text view and shows the
     * dialog. No buttons are added here.
     */
    private void showErrorDialog(String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(base);
        View inflate = View.inflate(base, R.layout.item_verify_error_dialog, null);
        TextView tv_text = (TextView) inflate.findViewById(R.id.tv_error_text);
        tv_text.setText(msg);
        builder.setView(inflate);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
