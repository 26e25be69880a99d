// Stand-in for the Google Maps SDK's Polyline (com.google.android.gms:play-services-maps), which Play services serves
// and this host lacks: a line GoogleMap.addPolyline placed, until it is removed or the map cleared.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {

    private final List<Object> shapes;
    private final int points;

    public Polyline(List<Object> shapes, PolylineOptions options) {
        this.shapes = shapes;
        points = options.points.size();
    }

    @Override
    public String toString() {
        return "line through " + points + " points";
    }

    public void remove() {
        shapes.remove(this);
    }
}
