// Stand-in for the Google Maps SDK's OnMapReadyCallback (com.google.android.gms:play-services-maps), which Play
// services serves and this host lacks: told the map once MapView has made it.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
