package com.pelsalix.ddmb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start command's host (README, "Start"): Robolectric makes the application (HostedApp, on the stand-in
 * server with the data folder the command gives), this launches SplashActivity as the launcher would, runs the
 * main looper until the splash hands over to MainActivity, then writes target/home.png and prints the texts the
 * home screen shows on the window. Not a test: surefire runs it only when the command names it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost {

    /**
     * Launches the splash as the launcher would, follows its hand-over to MainActivity, then saves
     * a picture of the home screen and prints its texts.
     */
    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        // Polls at most 100 rounds of 100 ms, about ten seconds of wall time, for the splash to
        // ask for its next activity.
        for (int i = 0; i < 100 && next == null; i++) {
            StartTest.runFor(100);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Robolectric only records the intent the splash starts, so MainActivity is built here
        // from that intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Three seconds for the home screen's own requests and timers before the picture is taken.
        StartTest.runFor(3000);

        View window = main.getWindow().getDecorView();
        // NATIVE graphics mode makes the canvas draw real pixels; the size is the decor view's
        // after setup laid it out.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File png = new File("target/home.png");
        try (OutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen (" + png.getAbsolutePath() + "):");
        printTexts(window);
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts with some part inside the window are printed; getGlobalVisibleRect
        // is false for a view clipped away entirely.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
