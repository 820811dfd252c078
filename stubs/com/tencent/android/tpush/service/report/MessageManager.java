// Stands in for the XG push SDK's service.report.MessageManager: there is no push server to report to,
// so each report is only written to the log.
package com.tencent.android.tpush.service.report;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class MessageManager {
    private static final String TAG = "MessageManager";

    /** Reports the given messages (all pending ones when null). */
    public void sendReport(Context context, List<Long> messageIds) {
        Log.i(TAG, "no push server; report of " + (messageIds == null ? "all pending messages" : messageIds) + " not sent");
    }

    public void sendReportById(Context context, long id) {
        Log.i(TAG, "no push server; report " + id + " not sent");
    }
}
