// Stands in for the Baidu map SDK's OverlayOptions: what BaiduMap.addOverlay is asked to draw.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
