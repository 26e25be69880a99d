/*
 * Fills one category row with a pluralized student count and the category value, tinting the value
 * by the category's mood.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import androidx.recyclerview.widget.RecyclerView
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.Category
import ru.jaltatec.app.core.utils.IMarkMoodResourceFactory
import ru.jaltatec.app.databinding.ItemRatingMarksCountBinding

class CategoryViewHolder(
    val viewBinding: ItemRatingMarksCountBinding,
    private val moodResourceFactory: IMarkMoodResourceFactory,
) : RecyclerView.ViewHolder(viewBinding.root) {
    fun bindTo(category: Category) {
        // A missing count shows as zero. The count is passed twice: once to pick the plural form,
        // once as the format argument.
        val count = category.studentCount ?: 0
        viewBinding.description.text =
            viewBinding.root.resources.getQuantityString(R.plurals.student, count, count)
        viewBinding.value.text = category.value
        viewBinding.value.backgroundTintList =
            moodResourceFactory.getMoodColorStateList(category.mood ?: "")
    }
}
