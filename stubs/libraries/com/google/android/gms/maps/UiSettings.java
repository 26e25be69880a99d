// Stand-in for the Google Maps SDK's UiSettings (com.google.android.gms:play-services-maps), which Play services
// serves and this host lacks: whether the user may move the map (here: drag it).
package com.google.android.gms.maps;

public final class UiSettings {

    boolean gesturesEnabled = true;

    UiSettings() {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }
}
