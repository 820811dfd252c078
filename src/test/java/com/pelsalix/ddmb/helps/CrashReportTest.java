package com.pelsalix.ddmb.helps;

import static com.pelsalix.ddmb.SignedIn.request;
import static com.pelsalix.ddmb.SignedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelsalix.ddmb.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** An uncaught exception is written to a report, which the next start sends and, once taken, deletes. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    static final String REPORT = "infrastructure/config!reportError.htm";

    @Test
    public void aCrashIsKeptAndSentOnTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application installs CrashHandler as the default handler when it starts.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // the handler CrashHandler hands on to (bugly's) would end this JVM: one that only keeps the crash stands for it
        final List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        // init runs again after the swap above, so the crash is handed on to the handler that only
        // keeps it.
        CrashHandler.getInstance().init(app);
        IllegalStateException crash = new IllegalStateException("boom in the order list");
        // The handler is called directly instead of throwing, so the test thread does not die.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertEquals(crash, handedOn.get(0));
        File[] kept = new File(app.getFilesDir(), "crash").listFiles();
        assertEquals(1, kept.length);
        String report = new String(Files.readAllBytes(kept[0].toPath()), StandardCharsets.UTF_8);
        // The report begins with the version lines, then the stack trace.
        assertTrue(report.startsWith("versionName=4.7.2\nversionCode=64\n"));
        assertTrue(report.contains("java.lang.IllegalStateException: boom in the order list"));

        // the next start sends it; the server has not taken it (no reply), so it is kept
        app.onCreate();
        until("the report sent", () -> request(REPORT) != null);
        assertEquals(report, request(REPORT).params.get("error"));
        // Gives the unanswered send time to end before checking that the file is still there.
        SignedIn.runFor(200);
        assertTrue(kept[0].exists());

        // once the server takes it, it is deleted
        SignedIn.ok(REPORT, "null");
        // The assert follows with no wait, so this send has to end before the call returns; the
        // "null" reply counts as taken.
        CrashHandler.getInstance().sendPreviousReportsToServer();
        assertEquals(0, new File(app.getFilesDir(), "crash").listFiles().length);
    }
}
