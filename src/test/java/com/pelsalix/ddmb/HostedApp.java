package com.pelsalix.ddmb;

import com.pelsalix.app.framework.core.configure.SystemConfigure;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.StandInServer;

/**
 * The host's part in tests: one stand-in server on this machine for the whole run, and the app's own
 * "hostIp" setting pointed at it before DDMBApplication starts (robolectric.properties names this class).
 * Each start empties the server's data folder; a test writes the replies it needs with {@link #reply}.
 * The start command gives a data folder of its own instead (property standin.data), which is kept as it is.
 */
public class HostedApp extends DDMBApplication {

    /**
     * Read once per run. When it is set, that folder is used as it is and never emptied.
     */
    private static final String GIVEN_DATA = System.getProperty("standin.data");
    public static final File DATA = GIVEN_DATA != null ? new File(GIVEN_DATA) : newDataFolder();
    /**
     * Static, so one server on a free port (0) serves every test in the run. It must stay after
     * DATA, which it is given.
     */
    public static final StandInServer SERVER = startServer();

    @Override
    public void onCreate() {
        if (GIVEN_DATA == null) {
            // Removes replies written by earlier tests, so each test starts with none.
            clear(DATA);
        }
        // Forgets requests from earlier tests, so SignedIn.request sees only this test's.
        SERVER.requests().clear();
        // commit writes synchronously, so the address is in place before super.onCreate runs.
        getSharedPreferences(SystemConfigure.SYSTEM_PELSALIX_DATA_SAVE, MODE_PRIVATE).edit()
                .putString("hostIp", SERVER.baseUrl()).commit();
        super.onCreate();
    }

    /** The whole reply the server gives for a path under /api/, such as "count!index.htm". */
    public static void reply(String path, String json) {
        File file = new File(DATA, path + ".json");
        // A path with slashes, such as "archive/announce!advertisement.htm", needs its folders
        // made first.
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static File newDataFolder() {
        try {
            return Files.createTempDirectory("standin-data").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static StandInServer startServer() {
        try {
            return new StandInServer(DATA, 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Depth first: a folder is emptied before it is deleted itself, since a folder
                // that still has files in it is not deleted.
                clear(f);
                f.delete();
            }
        }
    }
}
