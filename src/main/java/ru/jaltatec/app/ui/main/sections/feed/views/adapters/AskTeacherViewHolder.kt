/*
 * Binds one AskTeacher feed item to its row: the mark text and its background, the description,
 * and the button label. A button click hands the bound data and the row's root view to the shared
 * FeedItemClickListener. When data is null, each field is cleared, and the paid flag does not
 * change anything.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import ru.jaltatec.app.core.networking.models.AskTeacher
import ru.jaltatec.app.core.utils.MarkBackgroundFactory
import ru.jaltatec.app.databinding.ItemAskTeacherBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class AskTeacherViewHolder(
    val viewBinding: ItemAskTeacherBinding,
    val feedItemClickListener: FeedItemClickListener
) : FeedItemHolder<AskTeacher>(viewBinding.root) {

    var data: AskTeacher? = null

    override fun applyData(data: AskTeacher?, paid: Boolean) {
        this.data = data

        with(viewBinding) {
            markView.text = data?.mark?.value

            val context = root.context
            markView.background = MarkBackgroundFactory.getMarkBackground(context, data?.mark)

            descriptionTextView.text = data?.text
            askTeacherButton.text = data?.buttonText
            // A new listener replaces the old one on each bind, so a recycled holder reports only
            // its latest data.
            askTeacherButton.setOnClickListener {
                feedItemClickListener.feedItemClick(data, root)
            }
        }
    }
}
