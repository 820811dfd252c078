// Stands in for the Baidu map SDK's BitmapDescriptor: the picture of a marker or location icon (a drawable id).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
