package ru.jaltatec.app.ui.main.sections.feed.tracker.zones.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Hands the description step the adapter of zone types to choose from.
 */
public interface ZoneTypeProvider {

    @NonNull
    RecyclerView.Adapter<RecyclerView.ViewHolder> getZoneTypeAdapter();
}
