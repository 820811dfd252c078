/*
 * Sends push broadcasts with XGPushBaseReceiver.ACTION to the app's own package and checks how the
 * app reacts. push builds each message from a type and a JSON custom content. waitForRequest polls
 * the requests listed by HostedApp.SERVER while it runs the main looper. A config-update text
 * message is expected to make the app fetch the user config and keep the global version from the
 * reply. Only a shown notice with needRead true is expected to reach speech.
 */
package com.pelsalix.ddmb.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.pelsalix.ddmb.HostedApp;
import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.helps.BaseDataUtils;
import com.pelsalix.ddmb.services.SpeechService;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Push messages reach the app through the XG stand-in's broadcast to DDMBXGReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    private static void push(String type, String custom) {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage keeps the broadcast to this app's receivers. The title is fixed, so only the
        // type and the custom JSON vary between calls.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, type)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "通知")
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, custom));
    }

    /**
     * Tries up to 100 rounds. Each round runs 50 ms of main-looper time, then sleeps 50 ms of real
     * time so work off the main thread can progress. It returns the first listed request with
     * exactly this path, or null after about five seconds.
     */
    private static server.StandInServer.Request waitForRequest(String path) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (server.StandInServer.Request r : HostedApp.SERVER.requests()) {
                if (r.path.equals(path)) return r;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void aConfigUpdateMessageRefetchesTheUserConfig() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        HostedApp.reply("infrastructure/config.htm",
                "{\"status\":1,\"data\":{\"global\":{\"globalCfgVersion\":8,\"servicePhone\":\"400-800-0008\"}},\"msg\":\"\"}");
        // Clears the requests MainActivity's start sent, so only a request caused by the push can
        // match below.
        HostedApp.SERVER.requests().clear();

        push(XGPushBaseReceiver.TYPE_TEXT, "{\"updateUserCfgVersion\":\"true\",\"userId\":\"5\"}");

        server.StandInServer.Request sent = waitForRequest("infrastructure/config.htm");
        assertNotNull(sent);
        assertEquals("user", sent.params.get("type"));
        // Waits up to 100 rounds for the global config to carry version 8 from the reply set
        // above. A null config counts as not yet.
        for (int i = 0; i < 100 && (BaseDataUtils.getGlobalConfig() == null
                || BaseDataUtils.getGlobalConfig().getGlobalCfgVersion() != 8); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(8, BaseDataUtils.getGlobalConfig().getGlobalCfgVersion());
    }

    @Test
    public void aShownNoticeThatNeedsReadingIsHandedToSpeech_otherMessagesAskNothing() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        final List<Intent> speech = new ArrayList<>();
        // Collects every SpeechService.SPEECH_ACTION broadcast, so the count below covers all four
        // pushes.
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                speech.add(intent);
            }
        }, new IntentFilter(SpeechService.SPEECH_ACTION));
        HostedApp.SERVER.requests().clear();

        push(XGPushBaseReceiver.TYPE_SHOWED, "{\"type\":\"NOTICE_INFO\",\"needRead\":\"true\",\"archiveId\":\"77\"}");
        // The same notice with needRead false, a text message whose flag is false, and one with
        // empty custom content must each cause neither speech nor a config request.
        push(XGPushBaseReceiver.TYPE_SHOWED, "{\"type\":\"NOTICE_INFO\",\"needRead\":\"false\",\"archiveId\":\"78\"}");
        push(XGPushBaseReceiver.TYPE_TEXT, "{\"updateUserCfgVersion\":\"false\"}");
        push(XGPushBaseReceiver.TYPE_TEXT, "");
        // Runs 500 ms of looper time, gives other threads 300 ms, then runs whatever they posted
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, speech.size());
        assertEquals(SpeechService.SPEECH_NEWS, speech.get(0).getIntExtra(SpeechService.BROARDCAST_CODE, -1));
        // The single broadcast must name the first notice's archiveId, 77, not 78.
        assertEquals("77", speech.get(0).getStringExtra(SpeechService.NEWS_ID));
        assertFalse(HostedApp.SERVER.requests().stream().anyMatch(r -> r.path.equals("infrastructure/config.htm")));
    }
}
