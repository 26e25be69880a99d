package ru.jaltatec.app.ui.main.sections.feed.tracker.view.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * A layout manager of the location history list that tells which of its children sits in the
 * middle of the list and which lie inside a given rectangle. Positions are child indices, not
 * adapter positions.
 */
public interface LocationHistoryLayoutInteractor {

    /**
     * Index of the attached child nearest to the middle, or null when there is none.
     */
    @Nullable
    Integer getCentralItemPosition();

    /**
     * The attached child nearest to the middle, or null when there is none.
     */
    @Nullable
    View getCentralItem();

    /**
     * The attached children whose centre lies inside rect, horizontally.
     */
    @NonNull
    List<View> getItemsInRect(@NonNull Rect rect);
}
