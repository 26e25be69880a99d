// Stand-in for the Google Maps SDK's LatLng (com.google.android.gms:play-services-maps), which Play services serves
// and this host lacks: a point in degrees, the latitude held to [-90, 90] and the longitude wrapped into [-180, 180).
package com.google.android.gms.maps.model;

import java.util.Locale;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
        this.longitude = ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "(%.6f, %.6f)", latitude, longitude);
    }
}
