// Stands in for the XG push SDK's logging.Logger: writes to the Android log.
package com.tencent.android.tpush.logging;

import android.util.Log;

public class Logger {
    private Logger() {
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
