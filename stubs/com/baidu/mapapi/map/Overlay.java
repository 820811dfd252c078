// Stands in for the Baidu map SDK's Overlay: a thing BaiduMap keeps on the map, made from its options.
package com.baidu.mapapi.map;

public class Overlay {
    final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }
}
