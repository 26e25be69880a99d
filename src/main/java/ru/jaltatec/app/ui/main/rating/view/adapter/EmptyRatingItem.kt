package ru.jaltatec.app.ui.main.rating.view.adapter

import androidx.annotation.StringRes

data class EmptyRatingItem(@StringRes val textRes: Int) : RatingItem {
    /**
     * Uses the resource id as the item id, so equal texts share an id.
     */
    override fun getItemId(): Long {
        return textRes.toLong()
    }
}
