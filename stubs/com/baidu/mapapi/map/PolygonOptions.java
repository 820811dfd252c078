// Stands in for the Baidu map SDK's PolygonOptions: a filled polygon through the given points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolygonOptions extends OverlayOptions {
    List<LatLng> points;
    Stroke stroke;
    int fillColor;

    public PolygonOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }
}
