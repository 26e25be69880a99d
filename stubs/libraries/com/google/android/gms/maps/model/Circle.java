// Stand-in for the Google Maps SDK's Circle (com.google.android.gms:play-services-maps), which Play services serves
// and this host lacks: a circle GoogleMap.addCircle placed, until the map is cleared.
package com.google.android.gms.maps.model;

public final class Circle {

    private final LatLng center;
    private final double radius;

    public Circle(CircleOptions options) {
        center = options.center;
        radius = options.radius;
    }

    @Override
    public String toString() {
        return "circle of " + radius + " m at " + center;
    }
}
