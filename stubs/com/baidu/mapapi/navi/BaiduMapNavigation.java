// Stands in for the Baidu map SDK's BaiduMapNavigation: instead of the web navigation page it hands the
// route to whatever map app the device has, as a geo: view intent (nothing happens if none is there).
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapNavigation {
    private BaiduMapNavigation() {
    }

    public static void openWebBaiduMapNavi(NaviPara para, Context context) {
        if (para == null || para.endPoint == null || context == null) {
            return;
        }
        String end = para.endPoint.latitude + "," + para.endPoint.longitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + end + "?q=" + end));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            android.util.Log.w("BaiduMapNavigation", "no map app to navigate to " + end);
        }
    }
}
