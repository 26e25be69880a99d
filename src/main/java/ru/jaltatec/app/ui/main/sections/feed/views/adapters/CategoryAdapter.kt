/*
 * A ListAdapter for category rows: CategoryItemDiffCallback decides which rows changed. Each new
 * holder gets its own inflated rating-count binding and the same mood resource factory given to
 * this adapter.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.jaltatec.app.core.networking.models.Category
import ru.jaltatec.app.core.utils.IMarkMoodResourceFactory
import ru.jaltatec.app.databinding.ItemRatingMarksCountBinding

class CategoryAdapter(
    private val markMoodResourceFactory: IMarkMoodResourceFactory,
) : ListAdapter<Category, CategoryViewHolder>(CategoryItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val viewBinding =
            ItemRatingMarksCountBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return CategoryViewHolder(viewBinding, markMoodResourceFactory)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bindTo(getItem(position))
    }
}
