// Stands in for the Baidu map SDK's GeoCoder (no search service): geocode() answers on the main thread
// from a setting, read from the app's default SharedPreferences (the context SDKInitializer got) or else
// from system properties: "baidu.geocode.<city><address>" = "lat,lng" for that address, otherwise
// "baidu.geocode" = "lat,lng" for any; with neither, the address is not found (location null).
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        if (destroyed) {
            return false;
        }
        final String address = (option.city == null ? "" : option.city) + (option.address == null ? "" : option.address);
        String value = setting("baidu.geocode." + address);
        if (value == null) {
            value = setting("baidu.geocode");
        }
        final LatLng location = parse(value);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetGeoCodeResult(new GeoCodeResult(location));
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static LatLng parse(String value) {
        String[] parts = value == null ? new String[0] : value.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String setting(String key) {
        Context context = SDKInitializer.getContext();
        String value = context == null ? null
                : PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        return value != null ? value : System.getProperty(key);
    }
}
