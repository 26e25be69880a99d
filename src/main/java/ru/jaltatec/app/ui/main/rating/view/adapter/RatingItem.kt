package ru.jaltatec.app.ui.main.rating.view.adapter

import java.io.Serializable

/**
 * A row of the ranking list. Serializable, because the list travels as one navigation argument
 * (RatingBottomSheetDialogFragment.PlacesWrapper).
 */
interface RatingItem : Serializable {

    fun getItemId(): Long

    /**
     * The ordinal is the adapter's view type.
     */
    enum class Type {
        RankingPlace,
        EmptyRating
    }
}
