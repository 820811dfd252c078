// Stands in for the CMBC payment SDK's TransFunction (a billing stand-in, no bank): every call opens
// TransActivity, which returns to the calling activity at once with RESULT_CANCELLED, the result code
// MainActivity.onActivityResult reads as cancelled, so nothing is ever opened, bound or paid. A test can
// set another result code for the next call only, with setNextResultCode.
package com.cmbc.pay.trans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class TransFunction {
    /** The result code of a transaction the user cancelled. */
    public static final int RESULT_CANCELLED = 3;

    static final String EXTRA_RESULT_CODE = "result_code";

    private static Integer nextResultCode;
    private static String runServer;

    /** For a test: the result code the next call returns instead of RESULT_CANCELLED. */
    public static synchronized void setNextResultCode(int resultCode) {
        nextResultCode = resultCode;
    }

    /** Request code 0. */
    public void openAccount(Activity activity, String context) {
        start(activity, 0, context);
    }

    /** Request code 1. */
    public void openCompanyAccount(Activity activity, String context) {
        start(activity, 1, context);
    }

    /** Request code 2. */
    public void bindCard(Activity activity, String context) {
        start(activity, 2, context);
    }

    /** Request code 3. */
    public void notBindCard(Activity activity, String context) {
        start(activity, 3, context);
    }

    /** Request code 8. */
    public void drawCash(Activity activity, String context) {
        start(activity, 8, context);
    }

    /** Request code 9. */
    public void bindCardCompany(Activity activity, String context) {
        start(activity, 9, context);
    }

    /** Chooses the bank environment the calls go to; the stand-in only keeps it. */
    public void SelectRunServer(Context context, String environment) {
        synchronized (TransFunction.class) {
            runServer = environment;
        }
    }

    private static void start(Activity activity, int requestCode, String context) {
        int resultCode;
        synchronized (TransFunction.class) {
            resultCode = nextResultCode != null ? nextResultCode : RESULT_CANCELLED;
            nextResultCode = null;
        }
        Intent intent = new Intent(activity, TransActivity.class).putExtra(EXTRA_RESULT_CODE, resultCode);
        activity.startActivityForResult(intent, requestCode);
    }
}
