package com.pelsalix.app.framework.myview.hourglass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.AttributeSet;

import com.pelsalix.ddmb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The "send code" button of the SMS code forms (fragment_modify_phone sets it up the same way, with 60 s). */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeCountDownTest {

    /**
     * Alternates real sleep and looper time in 50 ms steps, at most 120 steps (about 6 s), until
     * the button reaches the wanted state. It never fails by itself; the asserts after it do.
     */
    private static void runUntil(HourglassButtom button, boolean enabled) throws InterruptedException {
        for (int i = 0; i < 120 && button.isEnabled() != enabled; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void theButtonCountsDownWhileTheCodeIsUnderwayThenOffersToSendAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A 3 s count keeps the test short. The texts are resources, so the expected strings are
        // read from the same ids.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cutDownTime, "3")
                .addAttribute(R.attr.cutedText, "@string/la_send_code")
                .addAttribute(R.attr.cutingText, "@string/la_resend_later")
                .build();
        HourglassButtom button = new HourglassButtom(activity, attrs);
        String send = activity.getString(R.string.la_send_code);
        String later = activity.getString(R.string.la_resend_later);

        button.startCutDown();
        runUntil(button, false);
        assertFalse(button.isEnabled());
        // one tick a second: the first one at once (a slow machine may already show the next)
        assertTrue(button.getText().toString(), button.getText().toString().matches("\\([12]\\)" + java.util.regex.Pattern.quote(later)));

        runUntil(button, true);
        assertTrue(button.isEnabled());
        assertEquals(send, button.getText().toString());

        // a second code can be asked for: the count starts again from the full time
        button.startCutDown();
        runUntil(button, false);
        // Seeing (1) or (2) again shows that the count restarted instead of staying at its end.
        assertTrue(button.getText().toString().matches("\\([12]\\)" + java.util.regex.Pattern.quote(later)));
        // Stopping mid-count brings back the enabled button and the send text at once, without
        // waiting.
        button.stopCutDown();
        assertTrue(button.isEnabled());
        assertEquals(send, button.getText().toString());
    }
}
