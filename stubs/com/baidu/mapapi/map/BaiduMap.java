// Stands in for the Baidu map SDK's BaiduMap (no map engine): keeps the map settings, overlays, location
// data and info window it is given; its MapView writes the location data on itself.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMarkerDragListener {
        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);

        void onMarkerDragStart(Marker marker);
    }

    int mapType = MAP_TYPE_NORMAL;
    boolean trafficEnabled;
    boolean heatMapEnabled;
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    MyLocationConfiguration myLocationConfiguration;
    OnMarkerDragListener markerDragListener;
    InfoWindow infoWindow;
    final List<Overlay> overlays = new ArrayList<Overlay>();

    private final MapView view;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
    }

    public void setBaiduHeatMapEnabled(boolean enabled) {
        this.heatMapEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    /** Kept only while the location layer is enabled, as the layer shows nothing otherwise. */
    public void setMyLocationData(MyLocationData data) {
        if (myLocationEnabled) {
            this.myLocationData = data;
            view.invalidate();
        }
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        this.myLocationConfiguration = configuration;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        this.markerDragListener = listener;
    }

    /** Marker options give a Marker; other options a plain Overlay. */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options instanceof MarkerOptions ? new Marker((MarkerOptions) options) : new Overlay(options);
        overlays.add(overlay);
        return overlay;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    void clear() {
        overlays.clear();
        infoWindow = null;
        myLocationData = null;
    }
}
