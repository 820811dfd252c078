/*
 * Drives a phone-number sign-up screen. The user proves the number with an image captcha and then
 * an SMS code, and on submit a chain of requests runs: verify the account, sign up, log in, fetch
 * the static config, fetch the app catalog, then open the company-info editor. Each step starts
 * the next only from its success callback. The shared progressDg is created on submit, its message
 * is updated at each step, and every failure callback in the chain dismisses it. authCodeHelper
 * lives from initContent until onDestroy.
 */
package com.pelsalix.ddmb.module.logins;

import android.Manifest;
import android.app.ProgressDialog;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.pelsalix.app.framework.core.base.BaseFragment;
import com.pelsalix.app.framework.core.beans.LoginVO;
import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.AppUtils;
import com.pelsalix.app.framework.core.utils.T;
import com.pelsalix.app.framework.core.utils.TextUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.app.framework.core.utils.ValidateUtil;
import com.pelsalix.app.framework.myview.clearedittext.ClearEditText;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.ZnybActivity;
import com.pelsalix.ddmb.bean.APPCatalog;
import com.pelsalix.ddmb.bean.APPCatalogConfig;
import com.pelsalix.ddmb.bean.StaticConfig;
import com.pelsalix.ddmb.factor.CountDownButtonHelper;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.ddmb.module.my.CompanyInfoEditorFragment;
import com.pelsalix.zn.constants.URL;
import com.pelsalix.zn.helps.ImgAuthCodeHelper;

import java.util.List;

/**
 * 注册
 */
public class SignUpFragment extends BaseFragment {

    /**
     * 注册用户层
     */
    @ViewInject(R.id.sign_up_et_account)
    private ClearEditText accountEt;
    /**
     * Holds the SMS code; signUp sends it as the "captcha" parameter.
     */
    @ViewInject(R.id.sign_up_et_verification_code)
    private ClearEditText codeEt;
    @ViewInject(R.id.sign_up_et_password)
    private ClearEditText passwordEt;
    @ViewInject(R.id.sign_up_et_password_again)
    private ClearEditText passwordAgainEt;

    /**
     * Holds the image captcha text. It must be non-empty before an SMS can be requested, and it is
     * sent as "imgCode".
     */
    @ViewInject(R.id.sign_up_et_auth_code)
    private ClearEditText authCodeEt;
    @ViewInject(R.id.sign_up_iv_auth_code)
    private ImageView authCodeIv;

    /**
     * Disabled and relabelled by a CountDownButtonHelper after each successful SMS send.
     */
    @ViewInject(R.id.sign_up_btn_verification_code)
    private Button sendCodeBtn;

    /**
     * 提示用户输入手机验证码的TextView
     */
    @ViewInject(R.id.tv_phone_number_prompt)
    private TextView mTvPhoneNumberPrompt;

    /**
     * Stays null until the submit button passes validation. The error handlers null-check it. The
     * success handlers use it unchecked because they are only reached after it is created.
     */
    private ProgressDialog progressDg;
    /**
     * Created in initContent. onDestroy calls recyle on it without a null check, so initContent
     * must have run first.
     */
    private ImgAuthCodeHelper authCodeHelper;

    @Override
    public int layoutId() {
        return R.layout.fragment_sign_up;
    }

    @Override
    public void initTitleBar() {
        backBtnTitleBarView(textTitleTb(UIUtils.getString(R.string.fragment_sign_up)));
    }

    @Override
    public void onDestroy() {
        // Releases the captcha helper before the base class tears the fragment down.
        authCodeHelper.recyle();
        super.onDestroy();
    }

    @Override
    public void initContent() {
        // -1 is PackageManager.PERMISSION_DENIED. The toast only warns, and the captcha image is
        // still requested below.
        if (-1 == ActivityCompat.checkSelfPermission(base,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(base, "权限为添加，验证码获取失败", Toast.LENGTH_SHORT).show();
        }
        authCodeHelper = new ImgAuthCodeHelper(authCodeIv);
        authCodeHelper.setUpImgCode();

        // Checks the account as soon as the field loses focus, so the user hears about a taken
        // name before submitting.
        accountEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // checkIfAccountEtIsNull already shows a toast when the number is empty or
                // malformed, so the request only goes out for a plausible number. Its success
                // handler does nothing.
                if (!hasFocus && !checkIfAccountEtIsNull()) {
                    NetUtil.get(URL.VERIFY_ACCOUNT, new ZnybHttpCallBack<Object>() {
                        @Override
                        protected void getResult(Object o) {

                        }
                    }, new String[]{"u.username", TextUtil.fromTv(accountEt)});
                }
            }
        });
    }

    private void getConfig() {
        // Saves the config before requesting the catalog, so the catalog step runs with the config
        // already stored.
        NetUtil.get(URL.STATIC_CONFIG, new ZnybHttpCallBack<StaticConfig>(false) {
            @Override
            protected void getResult(StaticConfig staticConfig) {
                BaseDataUtils.saveConfig(staticConfig);
                requestAppCatelog();
            }

            @Override
            protected void getError(String msg) {
                super.getError(msg);
                if (progressDg != null) {
                    progressDg.dismiss();
                }
            }
        });
    }

    private void requestAppCatelog() {
        NetUtil.get(URL.APP_CATALOG, new ZnybHttpCallBack<List<APPCatalog>>(false) {
            @Override
            protected void getResult(List<APPCatalog> appCatalog) {
                APPCatalogConfig appCatalogConfig = new APPCatalogConfig();
                // The catalog version comes from the login data held by BaseDataUtils, which
                // login() has just filled through setUpLoginData.
                appCatalogConfig.version = BaseDataUtils.getLoginVO().appCatalogCfgVersion;
                appCatalogConfig.appCatalog = appCatalog;
                BaseDataUtils.saveAPPCatalogConfig(appCatalogConfig);

                progressDg.setMessage("初始化完成");
                progressDg.dismiss();

                // This is the final step of the sign-up chain: the dialog is dismissed and the
                // user moves on to entering company details.
                CompanyInfoEditorFragment companyInfoEditorFragment = CompanyInfoEditorFragment.newInstance(true);
                base.setUpFragment(companyInfoEditorFragment);
            }

            @Override
            protected void getError(String msg) {
                super.getError(msg);
                if (progressDg != null) {
                    progressDg.dismiss();
                }
            }
        });
    }


    @OnClick({R.id.sign_up_iv_auth_code, R.id.sign_up_btn_verification_code, R.id.sign_btn_sign_up})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_up_iv_auth_code:
                // Tapping the captcha image loads a fresh one.
                authCodeHelper.setUpImgCode();
                break;
            case R.id.sign_up_btn_verification_code:
                if (!checkIfAccountEtIsNull()) {
                    // The SMS request carries the image code, so an empty code stops here before
                    // any network call.
                    if (TextUtil.isEmpty(authCodeEt)) {
                        T.showShort(base, "请输入验证码!");
                        return;
                    }
                    // The account is verified first, and only a successful check sends the SMS
                    // with the number and the image code.
                    NetUtil.get(URL.VERIFY_ACCOUNT, new ZnybHttpCallBack<Object>() {
                        @Override
                        protected void getResult(Object o) {
                            NetUtil.get(URL.SEND_VALIDATE_CODE_MESSAGE, new ZnybHttpCallBack<Object>() {
                                @Override
                                protected void getResult(Object o) {
                                    mTvPhoneNumberPrompt.setText("验证码已发送至" + TextUtil.fromTv(accountEt) + "手机上，请注意查收");

                                    // A new helper is built for each successful send. When its
                                    // countdown finishes, the prompt text is hidden again.
                                    CountDownButtonHelper helper = new CountDownButtonHelper(sendCodeBtn, "重新获取", 120, 1);
                                    helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                                        @Override
                                        public void finish() {
                                            mTvPhoneNumberPrompt.setVisibility(View.GONE);
                                        }
                                    });
                                    helper.start();
                                    // The prompt becomes visible only once the SMS request has
                                    // succeeded.
                                    mTvPhoneNumberPrompt.setVisibility(View.VISIBLE);
                                }
                            }, new String[]{"mobile", TextUtil.fromTv(accountEt),
                                    "imgCode", TextUtil.fromTv(authCodeEt)});
                        }
                    }, new String[]{"u.username", TextUtil.fromTv(accountEt)});
                }
                break;
            case R.id.sign_btn_sign_up:
                if (!checkIfEditTextIsNull()) {
                    // A new dialog is created on each valid submit, replacing any earlier
                    // reference held in progressDg.
                    AppUtils.closeInputMethod(getView());
                    progressDg = new ProgressDialog(base);
                    progressDg.show();
                    progressDg.setMessage("校验用户名...");

                    verifyAccount();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The first link of the submit chain. Success moves on to signUp, and failure ends the chain
     * by dismissing the dialog.
     */
    private void verifyAccount() {
        NetUtil.get(URL.VERIFY_ACCOUNT, new ZnybHttpCallBack<Object>() {
            @Override
            protected void getResult(Object o) {
                signUp();
            }

            @Override
            protected void getError(String msg) {
                super.getError(msg);
                if (progressDg != null) {
                    progressDg.dismiss();
                }
            }
        }, new String[]{"u.username", TextUtil.fromTv(accountEt)});
    }

    /**
     * Sends the username, the password and the SMS code. Success moves on to login with the same
     * credentials.
     */
    private void signUp() {
        progressDg.setMessage("注册中...");
        NetUtil.get(URL.SIGN_UP, new ZnybHttpCallBack<Object>() {
            @Override
            protected void getResult(Object o) {
                login();
            }

            @Override
            protected void getError(String msg) {
                super.getError(msg);
                if (progressDg != null) {
                    progressDg.dismiss();
                }
            }
        }, new String[]{"u.username", TextUtil.fromTv(accountEt),
                "u.password", TextUtil.fromTv(passwordEt),
                "captcha", TextUtil.fromTv(codeEt)});
    }

    /**
     * The host activity must be both a ZnybActivity, used for setUpLoginData, and a LoginActivity,
     * whose token is sent as pushId. Otherwise a cast fails.
     */
    private void login() {
        progressDg.setMessage(UIUtils.getString(R.string.fl_toast_success_sign_up));
        NetUtil.get(SystemUrl.LOGIN_IN, new ZnybHttpCallBack<LoginVO>() {
            @Override
            protected void getResult(LoginVO o) {
                ((ZnybActivity) base).setUpLoginData(o, TextUtil.fromTv(accountEt));
                // 获取基本配置
                progressDg.setMessage("获取基本配置...");
                // The config fetch continues the chain, and requestAppCatelog follows from its
                // success.
                getConfig();
            }

            @Override
            protected void getError(String msg) {
                super.getError(msg);
                if (progressDg != null) {
                    progressDg.dismiss();
                }
            }
        }, new String[]{"username", TextUtil.fromTv(accountEt), "password", TextUtil.fromTv(passwordEt),
                "rememberMe", "true", "pushId", ((LoginActivity) base).token, "phoneType", "ANDROID"});

        // Runs as soon as NetUtil.get returns, replacing the sign-up-success text set at the top
        // of this method.
        progressDg.setMessage(UIUtils.getString(R.string.fl_toast_signing_up));
    }

    /**
     * 非空和密码一致性判断
     */
    private boolean checkIfEditTextIsNull() {
        // true means a check failed. The checks run in order and only the first failure shows a
        // toast: account, SMS code, empty password, password format, empty confirmation, and
        // confirmation matching the password.
        boolean result = true;
        if (!checkIfAccountEtIsNull()) {
            if (TextUtil.isEmpty(codeEt)) {
                T.showShort(base, R.string.fsu_hint_verification_code);
            } else if (TextUtil.isEmpty(passwordEt)) {
                T.showShort(base, R.string.fl_hint_password);
            } else if (!ValidateUtil.isPassword(TextUtil.fromTv(passwordEt))) {
                T.showShort(base, "密码只能由数字、字母和下划线构成，长度必须在6到16位之间");
            } else if (TextUtil.isEmpty(passwordAgainEt)) {
                T.showShort(base, R.string.fl_toast_fill_all_info);
            } else if (!TextUtil.checkSame(passwordEt, passwordAgainEt)) {
                T.showShort(base, R.string.fl_toast_password_worry);
            } else {
                result = false;
            }
        }
        return result;
    }

    private boolean checkIfAccountEtIsNull() {
        // true means the account is unusable. It must be non-empty, start with "1" and be exactly
        // 11 characters long. For example "13800000000" passes, "23800000000" fails on the first
        // digit, and "1380000000" fails on its length of 10.
        boolean result = true;
        String account = TextUtil.fromTv(accountEt);
        if (TextUtils.isEmpty(account)) {
            T.showShort(base, R.string.fl_hint_account);
        } else if (!account.startsWith("1") || account.length() != 11) {
            T.showShort(base, R.string.fl_toast_account_corrent);
        } else {
            result = false;
        }
        return result;
    }
}
