// Stands in for the XG push SDK's XGPushManager (no push service). The device token is a setting: "xg.token"
// in the app's default SharedPreferences, else the system property of that name. With a token, registering
// succeeds with it and tag changes succeed; without one they fail (code NO_SERVICE). Each outcome also goes
// to the app's XGPushBaseReceiver as a broadcast. onActivityStarted reports a notification tap when the
// activity's intent carries XGPushBaseReceiver.EXTRA_TYPE = TYPE_CLICKED (with title/content/custom extras).
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public class XGPushManager {
    /** The error code when no push service (token) is there. */
    public static final int NO_SERVICE = -1;

    private XGPushManager() {
    }

    public static void registerPush(final Context context, final XGIOperateCallback callback) {
        final String token = token(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token != null) {
                    callback.onSuccess(token, 0);
                } else {
                    callback.onFail(null, NO_SERVICE, "no push service");
                }
            }
        });
        broadcast(context, feedback(XGPushBaseReceiver.TYPE_REGISTER, token).putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token));
    }

    /** Binds the device to an account ("*" unbinds it). */
    public static void registerPush(Context context, String account) {
        String token = token(context);
        broadcast(context, feedback(XGPushBaseReceiver.TYPE_REGISTER, token)
                .putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token).putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account));
    }

    public static void setTag(Context context, String tagName) {
        broadcast(context, feedback(XGPushBaseReceiver.TYPE_SET_TAG, token(context)).putExtra(XGPushBaseReceiver.EXTRA_TAG, tagName));
    }

    public static void deleteTag(Context context, String tagName) {
        broadcast(context, feedback(XGPushBaseReceiver.TYPE_DELETE_TAG, token(context)).putExtra(XGPushBaseReceiver.EXTRA_TAG, tagName));
    }

    /** The notification tap that opened the activity, once; null when it was not opened from one. */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !XGPushBaseReceiver.TYPE_CLICKED.equals(intent.getStringExtra(XGPushBaseReceiver.EXTRA_TYPE))) {
            return null;
        }
        intent.removeExtra(XGPushBaseReceiver.EXTRA_TYPE);
        return new XGPushClickedResult(intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE),
                intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT),
                intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT));
    }

    public static void onActivityStoped(Activity activity) {
        // the stand-in keeps no connection that would pause with the activity
    }

    private static Intent feedback(String type, String token) {
        return new Intent(XGPushBaseReceiver.ACTION).putExtra(XGPushBaseReceiver.EXTRA_TYPE, type)
                .putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, token != null ? 0 : NO_SERVICE);
    }

    private static void broadcast(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }

    private static String token(Context context) {
        String token = PreferenceManager.getDefaultSharedPreferences(context).getString("xg.token", null);
        return token != null ? token : System.getProperty("xg.token");
    }
}
