// Stand-in for the Google Maps SDK's Marker (com.google.android.gms:play-services-maps), which Play services serves
// and this host lacks: a marker GoogleMap.addMarker placed, until it is removed or the map cleared.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Object> shapes;
    private LatLng position;
    private final String title;

    public Marker(List<Object> shapes, MarkerOptions options) {
        this.shapes = shapes;
        this.position = options.position;
        this.title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "marker at " + position + (title == null ? "" : " '" + title + "'");
    }

    public void remove() {
        shapes.remove(this);
    }
}
