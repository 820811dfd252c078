/*
 * Robolectric tests of the login screen. The first test covers a good sign-in, with replies given
 * for the login path and four other paths. The second covers refusals of empty fields and of bad
 * credentials. openLogin builds and sets up LoginActivity, then passes until a check that the
 * account field exists before returning it. The first test then checks what was sent and what was
 * stored: the remember-me value, the account in shared preferences and the catalog version taken
 * from the reply.
 */
package com.pelsalix.ddmb.module.logins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.SignedIn;
import com.pelsalix.ddmb.helps.BaseDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.StandInServer;

import static com.pelsalix.ddmb.SignedIn.request;
import static com.pelsalix.ddmb.SignedIn.until;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static LoginActivity openLogin() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return login.findViewById(R.id.login_et_account) != null;
            }
        });
        return login;
    }

    @Test
    public void logInSendsTheAccountAndOpensTheMainScreen() throws Exception {
        // These values are checked at the end: rememberMe rm1 must become the application's
        // remember-me value, and appCatalogCfgVersion 3 the saved catalog version.
        HostedApp.reply("login.htm", "{\"status\":1,\"data\":{\"id\":7,\"username\":\"u1\",\"sessionid\":\"s1\","
                + "\"rememberMe\":\"rm1\",\"appCatalogCfgVersion\":3},\"msg\":\"\"}");
        // Status 1 replies for the four paths other than login.htm, given before the screen opens.
        HostedApp.reply("infrastructure/config.htm", "{\"status\":1,\"data\":{\"global\":{\"servicePhone\":\"4000000000\"}},\"msg\":\"\"}");
        HostedApp.reply("usersphere/user!myInfo.htm", "{\"status\":1,\"data\":{\"id\":7,\"realName\":\"张三\"},\"msg\":\"\"}");
        HostedApp.reply("framework!dataDict.htm", "{\"status\":1,\"data\":[],\"msg\":\"\"}");
        HostedApp.reply("usersphere/user!findUserAPPCatalogAuthority.htm", "{\"status\":1,\"data\":[],\"msg\":\"\"}");
        final LoginActivity login = openLogin();

        ((EditText) login.findViewById(R.id.login_et_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_et_password)).setText("secret1");
        login.findViewById(R.id.login_btn_sign_in).performClick();
        // The login activity finishing is taken as the end of the sign-in.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });

        StandInServer.Request sent = request("login.htm");
        assertNotNull(sent);
        assertEquals("13800000000", sent.params.get("username"));
        assertEquals("secret1", sent.params.get("password"));
        // No query string, so account and password reach the server only as body parameters.
        assertNull(sent.query);
        // rememberMe is sent as true, though the test fills only the two text fields.
        assertEquals("true", sent.params.get("rememberMe"));
        assertTrue(SignedIn.started(MainActivity.class));
        assertEquals("rm1", BaseApplication.getApplication().getIsRemberMe());
        // The typed account is expected in shared preferences under the key account.
        assertEquals("13800000000", BaseApplication.getSp().getString("account", ""));
        assertEquals(3, BaseDataUtils.getAPPCatalogConfig().version);
    }

    @Test
    public void emptyFieldsAreRefusedAndAServerRefusalShowsItsMessage() throws Exception {
        // Status 0 is a refusal; its msg is the text the screen must show.
        HostedApp.reply("login.htm", "{\"status\":0,\"data\":null,\"msg\":\"用户名或密码错误\"}");
        final LoginActivity login = openLogin();
        EditText account = (EditText) login.findViewById(R.id.login_et_account);
        EditText password = (EditText) login.findViewById(R.id.login_et_password);

        // An empty account is tried first, while the password is still empty as well.
        account.setText("");
        login.findViewById(R.id.login_btn_sign_in).performClick();
        // Runs the queued main-looper work so the toast exists before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("请输入账号"));

        account.setText("13800000000");
        password.setText("");
        login.findViewById(R.id.login_btn_sign_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The empty-password hint is compared with the string resource, not with literal text.
        assertTrue(ShadowToast.showedToast(login.getString(R.string.fl_hint_password)));
        // Neither empty-field case sent a login request.
        assertNull(request("login.htm"));

        password.setText("wrong1");
        login.findViewById(R.id.login_btn_sign_in).performClick();
        // The refusal arrives only after the request, so the toast is awaited instead of checked
        // at once.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("用户名或密码错误");
            }
        });
        assertTrue(ShadowToast.showedToast("用户名或密码错误"));
        assertNotNull(request("login.htm"));
        assertFalse(login.isFinishing());
        assertFalse(SignedIn.started(MainActivity.class));
    }
}
