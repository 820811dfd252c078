// Stands in for the Baidu map SDK's BitmapDescriptorFactory: makes a BitmapDescriptor from a drawable id.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
