package com.pelsalix.ddmb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.pelsalix.ddmb.module.homes.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Runs the main looper in short steps while the app's own threads (network, timers) work. */
    static void runFor(long millis) throws InterruptedException {
        // Runs in 50 ms steps: real sleep lets the background threads progress, then the looper
        // clock moves the same amount. runFor(500) is ten steps.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static String days(SplashActivity splash) {
        return digits((ListView) splash.findViewById(R.id.alv_day_sex), (ListView) splash.findViewById(R.id.alv_day_fir),
                (ListView) splash.findViewById(R.id.alv_day_sec), (ListView) splash.findViewById(R.id.alv_day_thi),
                (ListView) splash.findViewById(R.id.alv_day_fou), (ListView) splash.findViewById(R.id.alv_day_fif));
    }

    static String digits(ListView... columns) {
        StringBuilder shown = new StringBuilder();
        for (ListView column : columns) {
            // Each column's first visible position is the digit it shows. Six columns give
            // operationDays 1234 as "001234".
            shown.append(column.getFirstVisiblePosition());
        }
        return shown.toString();
    }

    @Test
    public void splashShowsTheOperatingDaysThenMainShowsTheHomeTab() throws Exception {
        HostedApp.reply("count!index.htm",
                "{\"status\":1,\"data\":{\"operationDays\":1234,\"countTradeAmount\":56780000},\"msg\":\"\"}");

        // The digits roll on the app's own timer threads for about three seconds, and only when the counts
        // arrive within the splash's stay of 3.5 s; a cold JVM on a busy machine can miss that the first time,
        // so the splash is shown once more if its digits did not roll.
        SplashActivity splash = null;
        // At most two splash launches; the loop stops as soon as the digits read 001234.
        for (int attempt = 0; attempt < 2 && (splash == null || !"001234".equals(days(splash))); attempt++) {
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Waits up to 20 × 500 ms, 10 s in all, per launch.
            for (int i = 0; i < 20 && !"001234".equals(days(splash)); i++) {
                runFor(500);
            }
        }

        assertTrue(HostedApp.SERVER.requests().stream().anyMatch(r -> r.path.equals("count!index.htm")));
        assertEquals("001234", days(splash));

        // Seven seconds is past the splash's stay, so the main screen must have been started by
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        runFor(500);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager()
                .findFragmentByTag(HomeFragment.class.getSimpleName());
        assertNotNull(home);
        assertEquals(0, home.getCurrentItem());
        assertNotNull(main.findViewById(R.id.h_rl_ads));
    }

    @Test
    public void leftDuringTheCountdownTheSplashWaitsAndGoesOnToMainOnReturn() throws Exception {
        HostedApp.reply("count!index.htm",
                "{\"status\":1,\"data\":{\"operationDays\":1234,\"countTradeAmount\":56780000},\"msg\":\"\"}");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.vg_skip).getVisibility());

        // the user goes to another app while the countdown runs: no main screen opens behind it
        controller.pause().stop();
        // The clock runs past the whole stay while stopped, and still nothing is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // back in the app, the splash goes on to the main screen
        controller.restart().resume();
        // Idles without moving the clock, so resuming alone starts the main screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
