// Stand-in for the Google Maps SDK's PolylineOptions (com.google.android.gms:play-services-maps), which Play services
// serves and this host lacks: the points of a line GoogleMap.addPolyline is to place (nothing is drawn here).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    final List<LatLng> points = new ArrayList<>();
    float width = 10f;
    int color = 0xff000000;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }
}
