// Stands in for the Baidu map SDK's MyLocationConfiguration: how the location layer shows (mode, heading, icon).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    /**
     * The SDK also has COMPASS.
     */
    public enum LocationMode {
        NORMAL, FOLLOWING
    }

    final LocationMode locationMode;
    final boolean enableDirection;
    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
