/*
 * Resets a forgotten password in two phases: asking for an SMS code, then sending the new password
 * with that code. The image captcha is loaded when content is set up and reloaded by tapping it,
 * and it must be filled before the SMS request goes out with the phone number. After a successful
 * send, a prompt naming the number appears and the send button starts a countdown whose finish
 * hides the prompt. The reset request carries phone, SMS code and new password and, on success,
 * returns to the login fragment.
 */
package com.pelsalix.ddmb.module.logins;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ValidateUtil;
import com.pelsalix.app.framework.myview.clearedittext.ClearEditText;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.factor.CountDownButtonHelper;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.ImgAuthCodeHelper;

/**
 * 忘记密码界面
 */

public class ForgetPswdFragment extends BaseFragment {

    @ViewInject(R.id.fp_et_validate_phone_num) private EditText mValidatePhoneEt;
    @ViewInject(R.id.fp_et_auth_code) private ClearEditText mAuthCodeEt;
    @ViewInject(R.id.fp_iv_auth_code) private ImageView mAuthCodeIv;
    @ViewInject(R.id.fp_et_input_auth_code) private EditText mMsgAuthCodeEt;
    @ViewInject(R.id.fp_et_input_new_pswd) private EditText mNewPswdEt;
    @ViewInject(R.id.fp_et_confirm_pswd) private EditText mConfirmPswdEt;
    @ViewInject(R.id.fp_btn_send_auth_code) private Button mSendAuthCodeBtn;
    @ViewInject(R.id.fp_btn_next_step) private Button mNextStepBtn;
    @ViewInject(R.id.tv_phone_number_prompt) private TextView mTvPhoneNumberPrompt;

    /**
     * Used as the request parameter name for the phone number in both the SMS and the reset
     * requests.
     */
    public static final String BUNDLE_MOBILE = "mobile";
    /**
     * Created in initContent and recycled in onDestroy, so onDestroy relies on initContent having
     * run.
     */
    private ImgAuthCodeHelper authCodeHelper;

    @Override public int layoutId() {
        return R.layout.fragment_forget_password;
    }

    @Override public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_forget_pswd)));
    }

    @Override public void initContent() {
        authCodeHelper = new ImgAuthCodeHelper(mAuthCodeIv);
        authCodeHelper.setUpImgCode();
    }

    @Override public void onDestroy() {
        authCodeHelper.recyle();
        super.onDestroy();
    }

    @OnClick({
            R.id.fp_iv_auth_code, R.id.fp_btn_send_auth_code, R.id.fp_btn_next_step
    })
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.fp_iv_auth_code:
                authCodeHelper.setUpImgCode();
                break;
            case R.id.fp_btn_send_auth_code:
                // checkPhone toasts its own reason when the number is rejected, and the else
                // branch below adds a general toast, so a bad number shows two messages.
                if (checkPhone()) {
                    if (TextUtil.isEmpty(mAuthCodeEt)) {
                        T.showShort(base, "请输入验证码!");
                        return;
                    }
                    // Parameters follow the callback as alternating name and value strings: phone
                    // number under "mobile" and the typed captcha under "imgCode".
                    NetUtil.get(URL.SEND_VALIDATE_CODE_MESSAGE, new ZnybHttpCallBack<Object>() {
                        @Override protected void getResult(Object bean) {
                            // 发送信息至手机上
                            mTvPhoneNumberPrompt.setText(
                                    "验证码已发送至" + TextUtil.fromTv(mValidatePhoneEt) + "手机上，请注意查收");
                            //获取验证码按钮倒计时
                            CountDownButtonHelper helper =
                                    new CountDownButtonHelper(mSendAuthCodeBtn, "重新获取", 120, 1);
                            //完成倒计时，隐藏提示文字
                            helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                                @Override public void finish() {
                                    mTvPhoneNumberPrompt.setVisibility(View.GONE);
                                }
                            });
                            // A new countdown helper is built on every successful send and bound
                            // to the send button.
                            helper.start();
                            // The prompt is shown only after the countdown starts; the finish
                            // listener above hides it again.
                            mTvPhoneNumberPrompt.setVisibility(View.VISIBLE);
                        }
                    }, BUNDLE_MOBILE, TextUtil.fromTv(mValidatePhoneEt), "imgCode",
                            TextUtil.fromTv(mAuthCodeEt));
                } else {
                    T.showShort(base, "请输入正确的手机号码");
                }
                break;
            case R.id.fp_btn_next_step:
                // checkEmpty re-validates the phone number before any reset fields, so a changed
                // number is caught here too.
                if (checkEmpty()) {
                    // 执行重置密码
                    NetUtil.get(URL.RESET_PASSWORD, new ZnybHttpCallBack<Object>() {
                        // On success the back stack is popped to the entry tagged with
                        // LoginFragment's simple class name.
                        @Override protected void getResult(Object bean) {
                            T.showShort(base, "重置密码成功");
                            // 跳转登录界面
                            base.backToTragetFragment(LoginFragment.class.getSimpleName());
                        }
                    }, BUNDLE_MOBILE, TextUtil.fromTv(mValidatePhoneEt), "captcha",
                            TextUtil.fromTv(mMsgAuthCodeEt), "newPassword",
                            TextUtil.fromTv(mNewPswdEt));
                }
                break;
        }
    }

    //空校验操作
    private boolean checkEmpty() {
        // Checks run in a fixed order and only the first failure is toasted: phone, SMS code,
        // empty new password, ValidateUtil format, empty confirmation, then equality. For example,
        // new "abcdef" with confirmation "abcdeg" passes the earlier checks only if ValidateUtil
        // accepts it, then fails on the mismatch and returns false.
        if (checkPhone()) {
            if (TextUtil.isEmpty(mMsgAuthCodeEt)) {
                T.showShort(base, UIUtils.getString(R.string.fsu_hint_verification_code));
            } else if (mNewPswdEt.getText().toString().equals("")) {
                T.showShort(base, R.string.ffp_input_new_pswd);
            } else if (!ValidateUtil.isPassword(TextUtil.fromTv(mNewPswdEt))) {
                T.showShort(base, "密码只能由数字、字母和下划线构成，长度必须在6到16位之间");
            } else if (mConfirmPswdEt.getText().toString().equals("")) {
                T.showShort(base, R.string.ffp_confirm_new_pswd);
            } else if (!mNewPswdEt.getText().toString().equals(mConfirmPswdEt.getText().toString())) {
                T.showShort(base, R.string.fl_toast_password_worry);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any text that starts with "1" and is exactly 11 characters long; digits are not
     * checked. "13800000000" passes, while "1380000000" (10 characters) and "23800000000" get the
     * format toast.
     */
    private boolean checkPhone() {
        String id = TextUtil.fromTv(mValidatePhoneEt);
        if (TextUtils.isEmpty(id)) {
            T.showShort(base, R.string.fl_hint_account);
        } else if (!id.startsWith("1") || id.length() != 11) {
            T.showShort(base, R.string.fl_toast_account_corrent);
        } else {
            return true;
        }
        return false;
    }
}
