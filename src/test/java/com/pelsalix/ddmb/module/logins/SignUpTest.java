/*
 * Walks the sign-up screen reached from the login screen, with canned replies for the user-exists
 * check, the SMS code, registration, login, config, profile and catalog calls. The first test goes
 * through a password mismatch, then sending the SMS code, then a server refusal saying the user
 * exists. It ends with a sign-up that logs in and opens the member info editor. The second test
 * makes the config call fail after login and checks that the progress dialog closes and the server
 * message is shown. type sets an EditText's text by view id.
 */
package com.pelsalix.ddmb.module.logins;

import static com.pelsalix.ddmb.SignedIn.ok;
import static com.pelsalix.ddmb.SignedIn.request;
import static com.pelsalix.ddmb.SignedIn.until;
import static com.pelsalix.ddmb.module.logins.LoginTest.openLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pelsalix.app.framework.core.utils.SaveInstance;
import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.SignedIn;
import com.pelsalix.ddmb.beans.helper.DataDict;
import com.pelsalix.ddmb.helps.DataDictUtils;
import com.pelsalix.ddmb.module.my.CompanyInfoEditorFragment;
import com.pelsalix.model.gson.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    static void type(LoginActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void signsUpWithTheSmsCodeAndGoesOnToTheMemberInfo() throws Exception {
        // Each ok call registers a successful reply with the given data for one path. The
        // user-exists path is registered again further down to change its answer partway through
        // the test.
        ok("usersphere/user!userExist.htm", "null");
        ok("usersphere/user!registerPhoneValidateCode.htm", "null");
        ok("usersphere/user!register.htm", "null");
        ok("login.htm", "{\"id\":7,\"username\":\"13800000000\",\"sessionid\":\"s1\",\"rememberMe\":\"rm1\",\"appCatalogCfgVersion\":3}");
        ok("infrastructure/config.htm", "{\"global\":{\"servicePhone\":\"4000000000\"}}");
        ok("usersphere/user!myInfo.htm", SignedIn.PROFILE);
        ok("usersphere/user!findUserAPPCatalogAuthority.htm", "[]");
        // the start (MyIntentService) has fetched the data dictionary before anyone signs up
        SaveInstance.saveObject(DataDictUtils.DATA_DICT, GsonUtils.fromJson(SignedIn.DICT, new TypeToken<List<DataDict>>() {}));
        // The data dictionary is saved before the login screen opens, because sign-up does not
        // fetch it in this test.
        final LoginActivity login = openLogin();
        login.findViewById(R.id.login_tv_sign_up).performClick();
        until("the sign-up screen", () -> login.findViewById(R.id.sign_btn_sign_up) != null);

        type(login, R.id.sign_up_et_account, "13800000000");
        type(login, R.id.sign_up_et_verification_code, "6789");
        type(login, R.id.sign_up_et_password, "secret1");
        // The two passwords differ, so the first press must stop at the local check without
        // sending a user-exists request.
        type(login, R.id.sign_up_et_password_again, "secret2");
        login.findViewById(R.id.sign_btn_sign_up).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(login.getString(R.string.fl_toast_password_worry)));
        assertNull(request("usersphere/user!userExist.htm"));

        // The image code typed here must go out as imgCode together with the phone number. The
        // prompt showing the number is what marks the code request as done.
        type(login, R.id.sign_up_et_auth_code, "ab12");
        login.findViewById(R.id.sign_up_btn_verification_code).performClick();
        final TextView prompt = (TextView) login.findViewById(R.id.tv_phone_number_prompt);
        until("the code sent", () -> prompt.getText().toString().contains("13800000000"));
        StandInServer.Request code = request("usersphere/user!registerPhoneValidateCode.htm");
        assertEquals("13800000000", code.params.get("mobile"));
        assertEquals("ab12", code.params.get("imgCode"));

        type(login, R.id.sign_up_et_password_again, "secret1");
        // A status 0 reply with a message is the refusal case. The progress dialog taken right
        // after the click must show the checking message and close once the reply is handled.
        HostedApp.reply("usersphere/user!userExist.htm", "{\"status\":0,\"data\":null,\"msg\":\"该用户已存在\"}");
        login.findViewById(R.id.sign_btn_sign_up).performClick();
        final ProgressDialog checking = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("校验用户名...", shadowOf(checking).getMessage().toString());
        until("the refusal", () -> !checking.isShowing());
        assertTrue(ShadowToast.showedToast("该用户已存在"));

        // Switching back to a successful reply lets the same press go on to registration and
        // login.
        ok("usersphere/user!userExist.htm", "null");
        login.findViewById(R.id.sign_btn_sign_up).performClick();
        final CompanyInfoEditorFragment next = SignedIn.shown(login, CompanyInfoEditorFragment.class);
        // The editor screen is looked up first, then the test waits until some view inside it
        // shows the phone number.
        until("the member info", () -> SignedIn.text(next.getView(), "13800000000") != null);
        StandInServer.Request sent = request("usersphere/user!register.htm");
        assertEquals("13800000000", sent.params.get("u.username"));
        assertEquals("secret1", sent.params.get("u.password"));
        assertEquals("6789", sent.params.get("captcha"));
        // The login after registration uses the password that was just registered, not the
        // mistyped one.
        assertEquals("secret1", request("login.htm").params.get("password"));
    }

    @Test
    public void aConfigThatFailsAfterTheLoginClosesTheProgressDialog() throws Exception {
        ok("usersphere/user!userExist.htm", "null");
        ok("usersphere/user!register.htm", "null");
        ok("login.htm", "{\"id\":7,\"username\":\"13800000000\",\"sessionid\":\"s1\",\"rememberMe\":\"rm1\",\"appCatalogCfgVersion\":3}");
        ok("usersphere/user!myInfo.htm", SignedIn.PROFILE);
        // Only the config call fails here. No SMS code reply is needed because this test never
        // asks for a code.
        HostedApp.reply("infrastructure/config.htm", "{\"status\":0,\"data\":null,\"msg\":\"请稍后再试\"}");
        final LoginActivity login = openLogin();
        login.findViewById(R.id.login_tv_sign_up).performClick();
        until("the sign-up screen", () -> login.findViewById(R.id.sign_btn_sign_up) != null);

        type(login, R.id.sign_up_et_account, "13800000000");
        type(login, R.id.sign_up_et_verification_code, "6789");
        type(login, R.id.sign_up_et_password, "secret1");
        type(login, R.id.sign_up_et_password_again, "secret1");
        login.findViewById(R.id.sign_btn_sign_up).performClick();
        // The dialog is captured right after the press, so the wait below checks that this same
        // dialog closes once the config error arrives.
        final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        until("the config asked for", () -> request("infrastructure/config.htm") != null);
        until("the progress dialog closed", () -> !progress.isShowing());
        assertTrue(ShadowToast.showedToast("请稍后再试"));
    }
}
