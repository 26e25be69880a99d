// Stand-in for the Google Maps SDK's CameraUpdate (com.google.android.gms:play-services-maps), which Play services
// serves and this host lacks: a camera move, to a target and/or a zoom (null keeps the camera's own).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
