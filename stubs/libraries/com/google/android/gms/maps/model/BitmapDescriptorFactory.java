// Stand-in for the Google Maps SDK's BitmapDescriptorFactory (com.google.android.gms:play-services-maps), which Play
// services serves and this host lacks: makes a marker image of a bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
