/*
 * Lets the user change the account's phone number, checked against an image captcha and an SMS
 * code. When the phone field loses focus, or the send-code button is tapped, the number is
 * format-checked and sent to the account-verification endpoint. After that check succeeds, the
 * send-code path requests an SMS code and starts the button's countdown. The submit button
 * validates phone, SMS code and password, then posts the change. A successful change reloads and
 * stores the user profile and returns to BasicSettingFragment. The captcha helper is created in
 * initContent, refreshed by tapping the image and released in onDestroy.
 */
package com.pelsalix.ddmb.module.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ValidateUtil;
import com.pelsalix.app.framework.myview.clearedittext.ClearEditText;
import com.pelsalix.app.framework.myview.hourglass.HourglassButtom;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.ImgAuthCodeHelper;

/**
 * 修改手机号界面
 */
public class ModifyPhoneFragment extends BaseFragment {
    /**
     * 手机号码编辑框
     */
    @ViewInject(R.id.mp_et_phone)
    private ClearEditText phoneEt;
    /**
     * 图片验证码编辑框
     */
    @ViewInject(R.id.mp_et_auth_code)
    private ClearEditText authCodeEt;
    /**
     * 图片验证码图片框
     */
    @ViewInject(R.id.mp_iv_auth_code)
    private ImageView authCodeIv;
    /**
     * 验证码编辑框
     */
    @ViewInject(R.id.mp_et_verification_code)
    private ClearEditText codeEt;
    /**
     * 发送验证码按钮
     */
    @ViewInject(R.id.mp_btn_verification_code)
    private HourglassButtom sendCodeBtn;
    /**
     * 密码编辑框
     */
    @ViewInject(R.id.mp_et_password)
    private ClearEditText passwordEt;

    /**
     * Created in initContent and released in onDestroy, so onDestroy relies on initContent having
     * run first.
     */
    private ImgAuthCodeHelper authCodeHelper;

    @Override
    public int layoutId() {
        return R.layout.fragment_modify_phone;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_modify_phone)));
    }

    @Override
    public void initContent() {
        // Only losing focus triggers the check, and a bad number stops at checkPhoneNum's toast
        // without any request; the success body is empty, so a valid account produces no visible
        // change here.
        phoneEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String mobile = TextUtil.fromTv(phoneEt);
                    if (checkPhoneNum(mobile)) {
                        NetUtil.get(URL.VERIFY_ACCOUNT, new ZnybHttpCallBack<Object>(false) {
                            @Override
                            protected void getResult(Object o) {

                            }
                        }, "u.username", TextUtil.fromTv(phoneEt));
                    }
                }
            }
        });
        // Building the helper with the image view loads the first captcha immediately.
        authCodeHelper = new ImgAuthCodeHelper(authCodeIv);
        authCodeHelper.setUpImgCode();
    }

    @Override
    public void onDestroy() {
        // Releases the captcha helper before the base class tears the fragment down.
        authCodeHelper.recyle();
        super.onDestroy();
    }

    /**
     * Reached only after MODIFY_PHONE succeeds; it stores the refreshed profile so the saved
     * profile holds the new number, then navigates back using BasicSettingFragment's simple class
     * name as the target tag.
     */
    private void getUserInfo() {
        NetUtil.get(SystemUrl.GET_USER_INFOMATION, new ZnybHttpCallBack<UserProfile>() {
            @Override
            protected void getResult(UserProfile userProfile) {
                BaseDataUtils.saveUserProfile(userProfile);
                base.backToTragetFragment(BasicSettingFragment.class.getSimpleName());
            }
        });
    }

    @OnClick({R.id.mp_iv_auth_code, R.id.mp_btn_verification_code, R.id.mp_sign_modify})
    public void onClick(View view) {
        // Each case handles one of the three ids registered in the annotation above.
        switch (view.getId()) {
            case R.id.mp_iv_auth_code:
                // Tapping the captcha image fetches a new one.
                authCodeHelper.setUpImgCode();
                break;
            // Steps run in a fixed order: phone format, non-empty image code, account
            // verification, and only on its success the SMS request.
            case R.id.mp_btn_verification_code:
                String mobile = TextUtil.fromTv(phoneEt);
                if (checkPhoneNum(mobile)) {

                    // An empty image code stops here, so no verification or SMS request is sent.
                    if (TextUtil.isEmpty(authCodeEt)) {
                        T.showShort(base, "请输入验证码!");
                        return;
                    }
                    //校验账号后发送验证码
                    NetUtil.get(URL.VERIFY_ACCOUNT, new ZnybHttpCallBack<Object>(false) {
                        @Override
                        protected void getResult(Object o) {
                           // Runs inside the verification callback, so the fields are read again
                           // when the response arrives, not when the button was tapped.
                           sendValidateCode();
                        }
                    }, "u.username", TextUtil.fromTv(phoneEt));

                }
                break;
            case R.id.mp_sign_modify:
                // checkInfo shows at most one toast and returns false on the first failing field.
                if (checkInfo()) {
                    // Parameters are passed as alternating name/value strings: the new number, the
                    // SMS code and the account password.
                    NetUtil.get(URL.MODIFY_PHONE, new ZnybHttpCallBack<Object>() {
                        @Override
                        protected void getResult(Object o) {
                            T.showShort(base, R.string.fsu_modify_success);
                            // A success toast is shown, then the profile reload performs the
                            // navigation back.
                            getUserInfo();
                        }
                    }, "mobile", TextUtil.fromTv(phoneEt), "captcha", TextUtil.fromTv(codeEt), "password", TextUtil.fromTv(passwordEt));
                }
                break;
        }
    }

    /**
     * Reads both fields at call time and forwards them unchanged.
     */
    private void sendValidateCode() {
        String mobilePhoneNum = TextUtil.fromTv(phoneEt);
        String imgCode = TextUtil.fromTv(authCodeEt);


        sendValidateCodeMessage(mobilePhoneNum, imgCode);
    }

    /**
     * 检查输入信息
     */
    private boolean checkInfo() {
        // Checks run phone, SMS code, password; the phone failure toast comes from checkPhoneNum
        // itself.
        boolean isValid = true;
        boolean hasPhone = checkPhoneNum(TextUtil.fromTv(phoneEt));
        if (!hasPhone) {
            isValid = false;
        } else if (TextUtils.isEmpty(TextUtil.fromTv(codeEt))) {
            isValid = false;
            T.showShort(base, UIUtils.getString(R.string.fsu_hint_verification_code));
        } else if (TextUtils.isEmpty(TextUtil.fromTv(passwordEt))) {
            isValid = false;
            T.showShort(base, UIUtils.getString(R.string.fsu_hint_password));
        }

        return isValid;
    }

    /**
     * 检查手机号
     *
     * @param phone 输入的手机号
     * @return 手机号是否正确
     */
    private boolean checkPhoneNum(String phone) {
        boolean isPhone = true;
        // Any input that ValidateUtil.IsPhone rejects, including an empty one, shows the format
        // toast and returns false.
        if (!ValidateUtil.IsPhone(phone)) {
            T.showShort(base, UIUtils.getString(R.string.fsu_check_phone));
            isPhone = false;
        }
        return isPhone;
    }

    //短信验证码功能start
    private final int SUCCESS_VERIFY_ACCOUNT_EDIT = 800;
    private final int SUCCESS_VERIFY_ACCOUNT_SEND = 801;

    /**
     * Shows a "sending" toast before the request; the countdown starts only in the success
     * callback, so a failed send leaves the button usable for another try.
     */
    public void sendValidateCodeMessage(String mobilePhoneNum, String imgCode) {

        T.showShort(base, R.string.system_validate_code_sending);

        NetUtil.get(URL.SEND_VALIDATE_CODE_MESSAGE, new ZnybHttpCallBack<Object>() {
            @Override
            protected void getResult(Object jsonObj) {
                T.showShort(base, R.string.system_validate_code_sending_success);
                sendCodeBtn.startCutDown();
            }
        }, "mobile", mobilePhoneNum, "imgCode", imgCode);

    }

    //短信验证码功能end
}
