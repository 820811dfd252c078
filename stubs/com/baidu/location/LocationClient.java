// Stands in for the Baidu location SDK's LocationClient (no positioning): start() reports, on the main
// thread, the location set in the app's default SharedPreferences or else in system properties:
//   baidu.location = "lat,lng"; optional baidu.location.addr / .province / .city / .citycode / .district.
// With no such setting it reports a failed attempt (no fix).
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    /** The type of a report without a fix. */
    private static final int NO_FIX = 167;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = locate();
            for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                l.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Posts one report per call, built from the settings. Baidu's client runs a positioning
     * service instead and, when its option sets a scan span, keeps reporting until stop().
     */
    public void start() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }

    private BDLocation locate() {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        String latLng = setting("baidu.location");
        String[] parts = latLng == null ? new String[0] : latLng.split(",");
        if (parts.length != 2) {
            return new BDLocation(NO_FIX, 0, 0, time);
        }
        BDLocation location;
        try {
            location = new BDLocation(BDLocation.TypeNetWorkLocation, Double.parseDouble(parts[0].trim()),
                    Double.parseDouble(parts[1].trim()), time);
        } catch (NumberFormatException e) {
            return new BDLocation(NO_FIX, 0, 0, time);
        }
        if (option.needAddress) {
            location.setAddress(setting("baidu.location.addr"), setting("baidu.location.province"),
                    setting("baidu.location.city"), setting("baidu.location.citycode"),
                    setting("baidu.location.district"));
        }
        return location;
    }

    private String setting(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String value = prefs.getString(key, null);
        return value != null ? value : System.getProperty(key);
    }
}
