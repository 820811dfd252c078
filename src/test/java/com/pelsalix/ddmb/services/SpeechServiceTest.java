/*
 * Signs in with two trade messages on the server and turns speech on with R.id.bs_cb_speech in
 * BasicSettingFragment. It then checks that the service this starts schedules a daily alarm, which
 * in turn schedules an hourly one. Firing the hourly alarm is expected to send one request for all
 * trade messages. It should also post a notification while speaking and remove it once both
 * messages are read. alarm picks a scheduled alarm by the code in its saved intent, and the main
 * looper is advanced by hand to time the speech.
 */
package com.pelsalix.ddmb.services;

import static com.pelsalix.ddmb.SignedIn.request;
import static com.pelsalix.ddmb.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pelsalix.ddmb.MainActivity;
import com.pelsalix.ddmb.R;
import com.pelsalix.ddmb.SignedIn;
import com.pelsalix.ddmb.module.setting.BasicSettingFragment;
import com.pelsalix.speech.SpeechFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

import server.StandInServer;

/** 设置 → 语音播报 on: SpeechService asks for the trade messages every hour in its window and reads them out. */
@RunWith(RobolectricTestRunner.class)
public class SpeechServiceTest {

    static final String MESSAGES = "message/push!tradeInfoMessage.htm";

    /** The alarm SpeechService set with this code. */
    static ShadowAlarmManager.ScheduledAlarm alarm(ShadowAlarmManager alarms, int code) {
        // Returns the first alarm whose saved intent carries this code under BROARDCAST_CODE, or
        // null. On null, the caller's next call on the alarm throws NullPointerException.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (shadowOf(a.operation).getSavedIntent().getIntExtra(SpeechService.BROARDCAST_CODE, -1) == code) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void theHourlyAlarmAsksForTradeMessagesAndReadsThemOut() throws Exception {
        SignedIn.ok(MESSAGES, SignedIn.grid("{\"id\":1,\"content\":\"玉米到货100吨。\"}", "{\"id\":2,\"content\":\"小麦成交50吨。\"}"));
        SignedIn.signIn();
        MainActivity main = SignedIn.openMain();
        main.setUpFragment(new BasicSettingFragment(), null);
        SignedIn.shown(main, BasicSettingFragment.class);
        main.findViewById(R.id.bs_cb_speech).performClick();

        Application app = RuntimeEnvironment.getApplication();
        // Clicking the box only records the start, because Robolectric does not run services by
        // itself. So the service is built from the recorded intent and started with flags 0 and
        // start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SpeechService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(SpeechService.class, started).create().startCommand(0, 1);

        // the daily alarm that opens the window (9:00) turns on the hourly one, which asks and speaks
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm open = alarm(alarms, SpeechService.OPEN_SPEECH_SERVER);
        assertEquals(AlarmManager.INTERVAL_DAY, open.getIntervalMs());
        // Sends the daily alarm now instead of waiting for its time. Idling the main looper lets
        // the hourly alarm be scheduled before it is looked up.
        open.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.ScheduledAlarm hourly = alarm(alarms, SpeechService.SPEECH_TRADE_MSG);
        assertEquals(AlarmManager.INTERVAL_HOUR, hourly.getIntervalMs());
        hourly.operation.send();

        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until exactly one notification is posted; it stays while the messages are read.
        until("the speech notification", () -> shadowOf(notifications).size() == 1);
        StandInServer.Request sent = request(MESSAGES);
        // The date goes in yyyy-MM-dd HH:mm:ss form. Start 0 with limit Integer.MAX_VALUE asks for
        // every message in one page.
        assertTrue(sent.params.get("date").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("0", sent.params.get("start"));
        assertEquals(String.valueOf(Integer.MAX_VALUE), sent.params.get("limit"));

        // the stand-in speaks 250 ms a character at the app's speed 50: both messages are 17 characters,
        // 4250 ms; one alone would be over within 2250 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(SpeechFactory.mTts.isSpeaking());
        assertEquals(1, shadowOf(notifications).size());
        // 3000 + 1250 = 4250 ms, the time both messages take, so speech has ended and its
        // notification is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1250));
        assertFalse(SpeechFactory.mTts.isSpeaking());
        assertEquals(0, shadowOf(notifications).size());
    }
}
