/*
 * Shows the subject rating list with ListAdapter, which diffs submitted lists through
 * RatingSubjectItemDiffCallback. Each row's holder is given the shared click listener, and the
 * current paid flag is read on each bind.
 */
package ru.jaltatec.app.ui.main.rating.subjectsTop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.jaltatec.app.core.networking.models.RatingSubjectItem
import ru.jaltatec.app.databinding.ItemRatingSubjectBinding

class RatingSubjectsAdapter(val clickListener: ClickListener,
                            var paid: Boolean) : ListAdapter<RatingSubjectItem, RatingSubjectViewHolder>(RatingSubjectItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatingSubjectViewHolder {
        val binding = ItemRatingSubjectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RatingSubjectViewHolder(binding, clickListener)
    }

    override fun onBindViewHolder(holder: RatingSubjectViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindTo(item, paid)
    }

    /**
     * Receives the clicked item and the row's root view.
     */
    interface ClickListener {
        fun onSubjectClicked(subjectItem: RatingSubjectItem, view: View)
    }
}
