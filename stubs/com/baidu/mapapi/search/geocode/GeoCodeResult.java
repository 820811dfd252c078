// Stands in for the Baidu map SDK's GeoCodeResult: the point an address was found at, or none.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class GeoCodeResult {
    private final LatLng location;

    GeoCodeResult(LatLng location) {
        this.location = location;
    }

    /** null when the address was not found. */
    public LatLng getLocation() {
        return location;
    }
}
