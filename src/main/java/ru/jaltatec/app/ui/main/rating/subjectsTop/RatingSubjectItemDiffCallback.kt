/*
 * DiffUtil calls areItemsTheSame first and calls areContentsTheSame only for matching ids, to
 * decide whether that row needs rebinding.
 */
package ru.jaltatec.app.ui.main.rating.subjectsTop

import androidx.recyclerview.widget.DiffUtil

import ru.jaltatec.app.core.networking.models.RatingSubjectItem

/**
 * Items match by id; contents match by equals.
 */
class RatingSubjectItemDiffCallback : DiffUtil.ItemCallback<RatingSubjectItem>() {
    override fun areItemsTheSame(oldItem: RatingSubjectItem, newItem: RatingSubjectItem): Boolean =
        oldItem.getItemId() == newItem.getItemId()

    override fun areContentsTheSame(oldItem: RatingSubjectItem, newItem: RatingSubjectItem): Boolean =
        oldItem == newItem
}
