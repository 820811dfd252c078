// Stands in for the Baidu map SDK's Marker: an icon at a point, the overlay MarkerOptions make.
package com.baidu.mapapi.map;

public class Marker extends Overlay {
    Marker(MarkerOptions options) {
        super(options);
    }
}
