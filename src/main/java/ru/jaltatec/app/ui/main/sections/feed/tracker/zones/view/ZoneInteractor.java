package ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

import ru.jaltatec.app.core.networking.models.Zone;

/**
 * The add-place screen as its steps see it: the draft zone they fill in, and the edits each step
 * reports to it.
 */
public interface ZoneInteractor {

    /**
     * The draft zone of the screen.
     */
    @NonNull
    Zone getZone();

    void positionChanged(@NonNull LatLng latLng);

    void addressChanged(@Nullable String address);

    void zoneTypeChanged(@NonNull Zone zone);

    void nameChanged(@Nullable CharSequence name);
}
