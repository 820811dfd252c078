package com.pelsalix.ddmb.helps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pelsalix.app.framework.core.net.NetUtil;
import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.LoginActivity;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.beans.usersphere.UserProfile;
import com.pelsalix.zn.constants.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** How a screen's request ends (NetUtil + ZnybHttpCallBack, as every screen sends them) for each server reply. */
@RunWith(RobolectricTestRunner.class)
public class ServerReplyTest {

    /**
     * JUnit makes a new instance for each test, so this starts null in each one. askMyInfo never
     * clears it, so a null after a call only shows that no earlier call in the same test delivered
     * data.
     */
    private final AtomicReference<UserProfile> result = new AtomicReference<>();
    /**
     * volatile because the waiting loop reads it while the callback may set it from another
     * thread.
     */
    private volatile boolean ended;

    private void askMyInfo(String url) throws InterruptedException {
        ended = false;
        NetUtil.get(url, new ZnybHttpCallBack<UserProfile>() {
            @Override
            protected void onEnd() {
                super.onEnd();
                ended = true;
            }

            @Override
            protected void getResult(UserProfile profile) {
                result.set(profile);
            }
        }, "userId", "9");
        // Up to 200 steps of 50 ms, about 10 s. The real sleep gives the network thread time to
        // work, and idleFor then runs the main-looper work it has posted.
        for (int i = 0; i < 200 && !ended; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Runs whatever is still queued after onEnd, so the toasts and dialogs checked next are
        // already in place.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("request did not end", ended);
    }

    @Test
    public void aStatusOneReplyHandsTheDataToTheScreen() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        HostedApp.reply("usersphere/user!myInfo.htm",
                "{\"status\":1,\"data\":{\"id\":9,\"company\":\"青木板材\",\"mobile\":\"13800138000\"},\"msg\":\"\"}");

        askMyInfo(URL.USER_MYINFO);

        assertEquals("青木板材", result.get().getCompany());
        assertEquals(9, result.get().getId());
        // Takes the last recorded request, which is the one just sent. phoneType is checked
        // although askMyInfo only passes userId, so the request layer adds it.
        server.StandInServer.Request sent = HostedApp.SERVER.requests().get(HostedApp.SERVER.requests().size() - 1);
        assertEquals("usersphere/user!myInfo.htm", sent.path);
        assertEquals("9", sent.params.get("userId"));
        assertEquals("ANDROID", sent.params.get("phoneType"));
    }

    @Test
    public void notLoggedInAsksToLogIn_aZeroReplyShowsItsMessage_anUnreachableServerIsReported() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // status 0: the server's message, no data
        HostedApp.reply("usersphere/user!myInfo.htm", "{\"status\":0,\"data\":null,\"msg\":\"账户已冻结\"}");
        askMyInfo(URL.USER_MYINFO);
        assertNull(result.get());
        assertTrue(ShadowToast.showedToast("账户已冻结"));

        // the server cannot be reached
        int closedPort;
        // Binding port 0 gets a free port, and closing the socket at once leaves a port nothing
        // listens on, so the connection is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        askMyInfo("http://127.0.0.1:" + closedPort + "/api/usersphere/user!myInfo.htm");
        assertTrue(ShadowToast.showedToast("服务器无响应！"));

        // status -1: asked to log in; confirming opens the login screen
        HostedApp.reply("usersphere/user!myInfo.htm", "{\"status\":-1,\"data\":null,\"msg\":\"未登录\"}");
        // result is still null, because no call in this test has had a status 1 reply.
        askMyInfo(URL.USER_MYINFO);
        assertNull(result.get());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(((TextView) dialog.findViewById(R.id.sc_tv_msg)).getText().toString().contains("尚未登录"));
        dialog.findViewById(R.id.sc_btn_confirm).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Confirming also finishes the MainActivity that hosts the dialog.
        assertTrue(main.isFinishing());
    }
}
