/*
 * Builds one debug log entry for each Baidu location result and ignores null results. The entry
 * holds the fix time, location type, latitude and longitude, and the street address only for GPS,
 * network or offline fixes.
 */
package com.pelsalix.ddmb.helps;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.pelsalix.app.framework.core.utils.L;

/**
 * 定位回调：记录每次定位的结果，子类在super之后处理定位
 */
public class MyLocationListener implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null result is dropped before any logging, so nothing is written for it.
        if (location == null) {
            return;
        }
        // 256 is only the starting capacity; the builder grows if the address makes the text
        // longer.
        StringBuilder sb = new StringBuilder(256);
        sb.append("time : ").append(location.getTime());
        sb.append("\nlocType : ").append(location.getLocType());
        sb.append("\nlatitude : ").append(location.getLatitude());
        sb.append("\nlontitude : ").append(location.getLongitude());
        // Only these three fix types get an address line; for every other type the entry stops at
        // the coordinates.
        if (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation
                || location.getLocType() == BDLocation.TypeOffLineLocation) {
            sb.append("\naddr : ").append(location.getAddrStr());
        }
        L.d(sb.toString());
    }
}
