// Stands in for the Baidu map SDK's SDKInitializer (no map engine, no key check): it only keeps the
// application context, from which the GeoCoder stand-in reads its settings.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context appContext;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The application context given to initialize, or null before it. */
    public static Context getContext() {
        return appContext;
    }
}
