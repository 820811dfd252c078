/*
 * Resets the trade password without the old one, using an SMS code and an ID number. init masks
 * the user's mobile number into the prompt. The obtain-code button starts a countdown and requests
 * a code, and the reset button validates four fields and calls the reset endpoint. Success opens
 * ResetPasswordSucceedActivity; a failed reset is logged and shown in a dialog, and a failed code
 * request shows a toast. ButterKnife supplies the views and click routing through the matching
 * ViewBinder.
 */
package com.pelsalix.ddmb.module.password;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.app.framework.core.utils.UIUtils;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.base.BaseTitleActivity;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.ddmb.factor.CountDownButtonHelper;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.helps.ZnybHttpCallBack;
import com.pelsalix.zn.constants.URL;

public class NoForgetResetPasswordActivity extends BaseTitleActivity {


    /**
     * Kept to 23 characters, the longest tag Android accepted for Log before API 24.
     */
    private static final String TAG = "NoForgetResetPasswordAc";

    @Bind(R.id.et_code)
    EditText mCode;
    @Bind(R.id.but_obtain_code)
    Button mObtainCode;
    @Bind(R.id.linearLayout)
    LinearLayout mLinearLayout;
    @Bind(R.id.et_certificate)
    EditText mCertificate;
    @Bind(R.id.et_new_password)
    EditText mNewPassword;
    @Bind(R.id.et_double_password)
    EditText mDoublePassword;
    @Bind(R.id.but_forget)
    Button mButForget;
    @Bind(R.id.tv_phone_number_prompt)
    TextView mTvPhoneNumberPrompt;

    @Override
    public String getTitleName() {
        return "重置交易密码";
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_no_forget_reset_password;
    }

    @Override
    protected void init() {
        // getUserProfile must return a profile with a mobile number; a null number throws at the
        // first substring.
        UserProfile userProfile = BaseDataUtils.getUserProfile();
        String mobile = userProfile.getMobile();

        // Masks the middle of the mobile number, e.g. 13812345678 becomes 138****5678. Needs at
        // least 7 characters, or substring throws; mobileMiddle is not used.
        String mobileHead = mobile.substring(0, 3);
        String mobileMiddle = mobile.substring(3, 7);
        String mobileTail = mobile.substring(7);

        mTvPhoneNumberPrompt.setText("验证码已发送至" + mobileHead + "****" + mobileTail + "手机上，请注意查收");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and routes both button clicks to onClick through the ViewBinder.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.but_obtain_code, R.id.but_forget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_obtain_code:
                //获取验证码
                getCode();
                break;
            case R.id.but_forget:
                //重置密码
                initData();
                break;
        }
    }

    /**
     * Stops with a toast at the first failing check, in this order: code, ID number, new password,
     * its length of at least 6, confirmation, then equality. Values are trimmed, so a password of
     * six spaces counts as empty.
     */
    private void initData() {
        String code = mCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getApplicationContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String certificate = mCertificate.getText().toString().trim();
            if (TextUtils.isEmpty(certificate)) {
                Toast.makeText(getApplicationContext(), "证件号不能为空", Toast.LENGTH_SHORT).show();
            } else {
                String newPassword = mNewPassword.getText().toString().trim();
                if (TextUtils.isEmpty(newPassword)) {
                    Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (newPassword.length() < 6) {
                        Toast.makeText(getApplicationContext(), "密码长度不能少于6位", Toast.LENGTH_SHORT).show();
                    } else {
                        String doublePassword = mDoublePassword.getText().toString().trim();
                        if (TextUtils.isEmpty(doublePassword)) {
                            Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            if (newPassword.equals(doublePassword)) {
                                // Sends the trimmed new password, its confirmation, the ID number
                                // and the code as name and value pairs.
                                NetUtil.get(URL.RESET_TRADE_PASSWOD_NO_FORGET, new ZnybHttpCallBack<Object>() {
                                    @Override
                                    protected void getResult(Object bean) {
                                        //成功
                                        Intent intent = new Intent(NoForgetResetPasswordActivity.this, ResetPasswordSucceedActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    protected void getError(String msg) {
                                        // The server message is logged and then shown to the user
                                        // in the error dialog.
                                        Log.d(TAG, "getError: =======" + msg);
                                        showErrorDialog(msg);
                                    }
                                }, "newTradePassword", newPassword, "twoNewTradePassword", doublePassword, "idNo", certificate, "authCode", code);
                            } else {
                                Toast.makeText(getApplicationContext(), "密码不一致", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each press builds a new helper and starts its countdown before the request is sent, so the
     * countdown runs even if the code request fails. The prompt is shown at once and hidden again
     * when the countdown finishes.
     */
    private void getCode() {
        CountDownButtonHelper helper = new CountDownButtonHelper(mObtainCode, "重新获取", 120, 1);
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                mTvPhoneNumberPrompt.setVisibility(View.GONE);
            }
        });
        helper.start();
        //网络请求，验证码
        mTvPhoneNumberPrompt.setVisibility(View.VISIBLE);
        NetUtil.get(URL.RESET_TRADE_PASSWOD_CODE, new ZnybHttpCallBack<Object>() {
            // Nothing happens on success, because the prompt made visible above already tells the
            // user where the code went.
            @Override
            protected void getResult(Object bean) {
                //验证码发送成功
            }

            @Override
            protected void getError(String msg) {
                UIUtils.showToast(msg);
            }
        });
    }

    /**
     * Builds a dialog from item_verify_error_dialog with the server message in tv_error_text, and
     * shows it at once.
     */
    private void showErrorDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = View.inflate(this, R.layout.item_verify_error_dialog, null);
        TextView errorText = (TextView) inflate.findViewById(R.id.tv_error_text);
        errorText.setText(msg);
        builder.setView(inflate);
        final AlertDialog dialog = builder.create();
        dialog.show();
    }
}
