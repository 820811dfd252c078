/*
 * Checks the host-address dialog opened by a long press on the sign-up link. The dialog starts
 * filled with the current base URL. Confirming a typed address stores it in shared preferences
 * under hostIp and rebuilds the URLs built from it. The static user tag is switched to the test
 * value only for this test and put back in finally, because it is global state that other tests
 * also read.
 */
package com.pelsalix.ddmb.module.logins;

import static com.pelsalix.ddmb.module.logins.LoginTest.openLogin;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.pelsalix.app.framework.core.base.BaseApplication;
import com.pelsalix.app.framework.core.configure.SystemUrl;
import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.constants.LocalPropertyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SwitchHostTest {

    /**
     * Depth-first search that returns the root when it is of the given type, else the first match
     * among its descendants in child order, or null. The dialog is searched this way because its
     * views are picked by type, not by id.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aTypedHostAddressIsUsedAndSaved() throws Exception {
        String tag = LocalPropertyUtil.userTag;
        // only a test build offers the host dialog (long press on "sign up")
        LocalPropertyUtil.userTag = LocalPropertyUtil.TAG_TEST;
        try {
            LoginActivity login = openLogin();
            login.findViewById(R.id.login_tv_sign_up).performLongClick();
            shadowOf(Looper.getMainLooper()).idle();

            Dialog dialog = ShadowDialog.getLatestDialog();
            View content = dialog.getWindow().getDecorView();
            EditText address = find(content, EditText.class);
            assertEquals(SystemUrl.BASE_URL, address.getText().toString());
            String typed = HostedApp.SERVER.baseUrl().replace("127.0.0.1", "localhost");
            address.setText(typed);
            // The first Button found in the dialog is taken as the confirm button.
            find(content, Button.class).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(typed, BaseApplication.getSp().getString("hostIp", ""));
            assertEquals(typed, SystemUrl.BASE_URL);
            // LOGIN_IN must equal the new base with login.htm appended, which shows that derived
            // URLs follow the change.
            assertEquals(typed + "login.htm", SystemUrl.LOGIN_IN);
        } finally {
            LocalPropertyUtil.userTag = tag;
        }
    }
}
