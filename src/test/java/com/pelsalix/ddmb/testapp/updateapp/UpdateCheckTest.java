/*
 * Signs in while the version endpoint reports a newer app and expects the update dialog once
 * MainActivity opens. It then answers with the app's own version and expects the up-to-date dialog
 * when R.id.bs_rl_six in BasicSettingFragment is clicked.
 */
package com.pelsalix.ddmb.testapp.updateapp;

import static com.pelsalix.ddmb.SignedIn.request;
import static com.pelsalix.ddmb.SignedIn.text;
import static com.pelsalix.ddmb.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;

import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.SignedIn;
import com.pelsalix.ddmb.module.setting.BasicSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The version check at start and from 设置 → 版本信息 (the app is 4.7.2). */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    static final String VERSION = "framework!version.htm";

    /** The window of the dialog shown last once it holds this text, or null. */
    static View dialogWith(final String shown) throws Exception {
        // Waits until the most recent dialog is showing and its window holds the text. An older
        // dialog with the text does not count.
        until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && text(d.getWindow().getDecorView(), shown) != null;
        });
        Dialog d = ShadowDialog.getLatestDialog();
        // Checks again after the wait and returns the dialog's decor view for text lookups, or
        // null.
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialog_theSameVersionDoesNot() throws Exception {
        SignedIn.ok(VERSION, "{\"name\":\"ddmb-4.8.0.apk\",\"version\":\"4.8.0\",\"date\":\"2024-05-06 10:00:00\",\"desc\":\"修复若干问题\"}");
        SignedIn.signIn();
        MainActivity main = SignedIn.openMain();

        View update = dialogWith("发现新版本：4.8.0");
        assertNotNull(update);
        // The check is expected to ask with type=ANDROID.
        assertEquals("ANDROID", request(VERSION).params.get("type"));
        assertNotNull(text(update, "2024-05-06"));
        assertNotNull(text(update, "修复若干问题"));

        // Set before the click, so the manual check gets the same version the app has.
        SignedIn.ok(VERSION, "{\"name\":\"ddmb-4.7.2.apk\",\"version\":\"4.7.2\",\"date\":\"2024-01-02 10:00:00\",\"desc\":\"\"}");
        main.setUpFragment(new BasicSettingFragment(), null);
        SignedIn.shown(main, BasicSettingFragment.class);
        main.findViewById(R.id.bs_rl_six).performClick();
        View latest = dialogWith("当前已是最新版本：4.7.2");
        assertNotNull(latest);
        // The latest dialog must be the up-to-date one, not a second update prompt.
        assertNull(text(latest, "发现新版本"));
    }
}
