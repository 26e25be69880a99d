/*
 * Shows the placeholder row of the grades list by resolving the text and icon resource ids carried
 * by an EmptyGradesListItem into its two views.
 */
package ru.jaltatec.app.ui.main.sections.grades.views.adapters

import ru.jaltatec.app.databinding.ItemGradesEmptyBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.grades.data.EmptyGradesListItem

class EmptyGradesViewHolder(val viewBinding: ItemGradesEmptyBinding) : FeedItemHolder<EmptyGradesListItem>(viewBinding.root) {
    override fun applyData(data: EmptyGradesListItem?, paid: Boolean) {
        // With null data nothing is set, so the views keep whatever they showed before.
        data?.run {
            viewBinding.emptyText.text = viewBinding.root.context.getString(data.textResource)
            viewBinding.emptyIcon.setImageResource(imageResource)
        }
    }
}
