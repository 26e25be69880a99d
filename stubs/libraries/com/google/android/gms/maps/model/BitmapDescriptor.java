// Stand-in for the Google Maps SDK's BitmapDescriptor (com.google.android.gms:play-services-maps), which Play
// services serves and this host lacks: the image of a marker.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
