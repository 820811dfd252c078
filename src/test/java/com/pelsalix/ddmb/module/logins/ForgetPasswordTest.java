/*
 * Tests the reset-password form reached from the login screen's forgot-password link.
 * openForgetPassword reuses LoginTest.openLogin and waits for the next-step button. fill types all
 * four fields, presses that button and drains the main looper, so any toast from local checks is
 * already shown when it returns. One test sends valid input and checks the three parameters of the
 * reset call. The other walks four bad inputs in turn and checks that the call was never made.
 */
package com.pelsalix.ddmb.module.logins;

import static com.pelsalix.ddmb.module.logins.LoginTest.openLogin;
import static com.pelsalix.ddmb.SignedIn.request;
import static com.pelsalix.ddmb.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    /**
     * Used both for the canned reply and to read back the sent request.
     */
    static final String RESET = "usersphere/user!resetPasswordByMobile.htm";

    static LoginActivity openForgetPassword() throws Exception {
        final LoginActivity login = openLogin();
        // The form opens inside the same LoginActivity, so the activity is kept and the test waits
        // for the form's button to appear in it.
        login.findViewById(R.id.login_tv_forget_password).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return login.findViewById(R.id.fp_btn_next_step) != null;
            }
        });
        return login;
    }

    static void fill(LoginActivity a, String phone, String code, String pswd, String confirm) {
        ((EditText) a.findViewById(R.id.fp_et_validate_phone_num)).setText(phone);
        ((EditText) a.findViewById(R.id.fp_et_input_auth_code)).setText(code);
        ((EditText) a.findViewById(R.id.fp_et_input_new_pswd)).setText(pswd);
        ((EditText) a.findViewById(R.id.fp_et_confirm_pswd)).setText(confirm);
        a.findViewById(R.id.fp_btn_next_step).performClick();
        // Idling runs the work posted by the click, so a validation toast can be checked right
        // after fill returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resetsThePasswordWithTheSmsCode() throws Exception {
        HostedApp.reply(RESET, "{\"status\":1,\"data\":null,\"msg\":\"\"}");
        LoginActivity login = openForgetPassword();

        fill(login, "13800000000", "6789", "newpw_1", "newpw_1");
        until(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("重置密码成功");
            }
        });

        assertTrue(ShadowToast.showedToast("重置密码成功"));
        StandInServer.Request sent = request(RESET);
        assertNotNull(sent);
        assertEquals("13800000000", sent.params.get("mobile"));
        assertEquals("6789", sent.params.get("captcha"));
        assertEquals("newpw_1", sent.params.get("newPassword"));
    }

    @Test
    public void badInputIsRefusedBeforeAnythingIsSent() throws Exception {
        LoginActivity login = openForgetPassword();

        // Each case breaks one rule while the other fields stay valid: a number starting with 2,
        // an empty code, a two-character password, then mismatched passwords. Each case must show
        // its own toast.
        fill(login, "23800000000", "6789", "newpw_1", "newpw_1");
        assertTrue(ShadowToast.showedToast("请输入正确的账号"));
        fill(login, "13800000000", "", "newpw_1", "newpw_1");
        assertTrue(ShadowToast.showedToast("请输入验证码"));
        fill(login, "13800000000", "6789", "ab", "ab");
        assertTrue(ShadowToast.showedToast("密码只能由数字、字母和下划线构成，长度必须在6到16位之间"));
        fill(login, "13800000000", "6789", "newpw_1", "newpw_2");
        assertTrue(ShadowToast.showedToast("两次输入的密码不一致"));

        // No reply was registered for this test, and the null result shows that none of the four
        // cases sent a reset request.
        assertNull(request(RESET));
    }
}
