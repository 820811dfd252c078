/*
 * Robolectric tests of ModifyPswdFragment, placed into MainActivity with setUpFragment after
 * signing in. fill types the old password, the new one and its confirmation, taps confirm and runs
 * the main looper, so any toast or dialog from the tap exists when it returns. After a matching
 * pair, the tests tap sc_btn_confirm on the latest dialog before looking for the request. The
 * second test covers statuses -3 and -10, after each of which a password dialog appears. For -3
 * the login password goes to login!confirm.htm and the change is sent again; for -10 the change is
 * sent again carrying the password as its own parameter.
 */
package com.pelsalix.ddmb.module.setting;

import static com.pelsalix.ddmb.SignedIn.request;
import static com.pelsalix.ddmb.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordTest {

    /**
     * Path of the change request, used both for its reply and for reading what was sent.
     */
    static final String MODIFY = "usersphere/user!modifyPassword.htm";

    static void fill(MainActivity main, String old, String pswd, String confirm) {
        ((EditText) main.findViewById(R.id.mp_et_input_pswd)).setText(old);
        ((EditText) main.findViewById(R.id.mp_et_input_new_pswd)).setText(pswd);
        ((EditText) main.findViewById(R.id.mp_et_confirm_new_pswd)).setText(confirm);
        main.findViewById(R.id.mp_btn_confirm_modify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changesTheLoginPasswordAfterConfirming() throws Exception {
        HostedApp.reply(MODIFY, "{\"status\":1,\"data\":null,\"msg\":\"\"}");
        SignedIn.signIn();
        final MainActivity main = SignedIn.openMain();
        // The fragment is put in place directly instead of being reached through the menus.
        main.setUpFragment(new ModifyPswdFragment(), null);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return main.findViewById(R.id.mp_btn_confirm_modify) != null;
            }
        });

        fill(main, "oldpw_1", "newpw_1", "newpw_2");
        // newpw_1 and newpw_2 differ, so the tap is refused with a toast and nothing is sent.
        assertTrue(ShadowToast.showedToast("两次输入的密码必须一致"));
        assertNull(request(MODIFY));

        fill(main, "oldpw_1", "newpw_1", "newpw_1");
        ShadowDialog.getLatestDialog().findViewById(R.id.sc_btn_confirm).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("密码修改成功");
            }
        });

        assertTrue(ShadowToast.showedToast("密码修改成功"));
        StandInServer.Request sent = request(MODIFY);
        assertNotNull(sent);
        assertEquals("oldpw_1", sent.params.get("oldPassword"));
        assertEquals("newpw_1", sent.params.get("newPassword"));
        // Neither password appears in the query string, so both went in the body.
        assertFalse(sent.query.contains("oldpw_1") || sent.query.contains("newpw_1"));
        // The only cookie sent is the remember-me value rm1.
        assertEquals("rememberMe=rm1", sent.cookie);
    }

    /** The server asks for the login password; the change is then sent again whole, the password in the body. */
    @Test
    public void resendsTheChangeAfterTheLoginPasswordIsGiven() throws Exception {
        // Status -3 answers the first attempt, and login!confirm.htm answers with status 1.
        HostedApp.reply(MODIFY, "{\"status\":-3,\"data\":null,\"msg\":\"\"}");
        HostedApp.reply("login!confirm.htm", "{\"status\":1,\"data\":null,\"msg\":\"\"}");
        SignedIn.signIn();
        final MainActivity main = SignedIn.openMain();
        main.setUpFragment(new ModifyPswdFragment(), null);
        until(() -> main.findViewById(R.id.mp_btn_confirm_modify) != null);
        fill(main, "oldpw_1", "newpw_1", "newpw_1");
        ShadowDialog.getLatestDialog().findViewById(R.id.sc_btn_confirm).performClick();
        // The status -3 reply is expected to open a dialog with a password field.
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.sr_cet_password) != null);

        // Switched to status 1 before the password is given, so the resent change succeeds instead
        // of getting -3 again.
        HostedApp.reply(MODIFY, "{\"status\":1,\"data\":null,\"msg\":\"\"}");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.sr_cet_password)).setText("login_1");
        ShadowDialog.getLatestDialog().findViewById(R.id.sr_btn_login).performClick();
        until(() -> ShadowToast.showedToast("密码修改成功"));
        assertEquals("login_1", request("login!confirm.htm").params.get("password"));
        // The resent change carries the same new password as the first attempt.
        assertEquals("newpw_1", request(MODIFY).params.get("newPassword"));

        // The server asks for the login password with the change itself.
        HostedApp.reply(MODIFY, "{\"status\":-10,\"data\":null,\"msg\":\"\"}");
        // A different new password, newpw_2, so this request can be told apart from the one in the
        // first round.
        fill(main, "oldpw_1", "newpw_2", "newpw_2");
        ShadowDialog.getLatestDialog().findViewById(R.id.sc_btn_confirm).performClick();
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.sr_cet_password) != null);
        HostedApp.reply(MODIFY, "{\"status\":1,\"data\":null,\"msg\":\"\"}");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.sr_cet_password)).setText("login_2");
        ShadowDialog.getLatestDialog().findViewById(R.id.sr_btn_login).performClick();
        // Here the login password rides on the change request itself, as parameter password,
        // rather than on login!confirm.htm.
        until(() -> "login_2".equals(request(MODIFY).params.get("password")));
        assertEquals("newpw_2", request(MODIFY).params.get("newPassword"));
        // The login password stays out of the URL in this path too.
        assertFalse(request(MODIFY).query.contains("login_2"));
    }
}
