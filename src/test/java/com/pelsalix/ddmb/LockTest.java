/*
 * Checks LockActivity's gesture lock. With no stored pattern it finishes at once. Otherwise a
 * simulated finger is dragged over the pattern view: a wrong path leaves it open with an error
 * toast, and the stored path finishes it.
 */
package com.pelsalix.ddmb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pelsalix.app.framework.core.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

    /** Draws a path through the given cells (index = row * 3 + column) with one finger. */
    static void draw(View lock, int... cells) {
        // The view is split into a 3x3 grid, and each touch lands on a cell centre. For example,
        // cell 5 is column 2, row 1.
        float w = lock.getWidth() / 3f;
        float h = lock.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = w * (cells[i] % 3) + w / 2;
            float y = h * (cells[i] / 3) + h / 2;
            // The first point is DOWN and later points are MOVE, each 1 ms apart. An UP at the
            // last point ends the gesture.
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) {
                lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Runs posted work so the activity handles the finished gesture before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyTheStoredPatternUnlocks() {
        // no stored pattern: nothing to check, the lock closes at once
        assertTrue(Robolectric.buildActivity(LockActivity.class).setup().get().isFinishing());

        // "012" is the top row, which only the second draw follows.
        BaseApplication.getSp().edit().putString(LockActivity.LOCK_KEY, "012").commit();
        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().visible().get();
        View pattern = lock.findViewById(R.id.lock_pattern);
        // Without layout every touch would land at the origin.
        assertTrue(pattern.getWidth() > 0);

        draw(pattern, 0, 3, 6);
        assertFalse(lock.isFinishing());
        assertEquals("手势密码错误", ShadowToast.getTextOfLatestToast());

        draw(pattern, 0, 1, 2);
        assertTrue(lock.isFinishing());
    }
}
