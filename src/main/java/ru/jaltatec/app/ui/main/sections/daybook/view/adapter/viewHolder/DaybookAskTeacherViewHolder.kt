/*
 * Binds the daybook ask-teacher row: it shows the item's ask-teacher text on the button and
 * reports taps on the whole row to the feed click listener.
 */
package ru.jaltatec.app.ui.main.sections.daybook.view.adapter.viewHolder

import ru.jaltatec.app.databinding.ItemDaybookAskTeacherBinding
import ru.jaltatec.app.ui.main.sections.daybook.data.DaybookAskTeacherItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class DaybookAskTeacherViewHolder(
    val viewBinding: ItemDaybookAskTeacherBinding,
    val clickListener: FeedItemClickListener
) : FeedItemHolder<DaybookAskTeacherItem>(viewBinding.root) {

    override fun applyData(data: DaybookAskTeacherItem?, paid: Boolean) {
        // A null item or a missing askTeacher sets the button text to null.
        viewBinding.askTeacherButton.text = data?.askTeacher?.text

        viewBinding.root.setOnClickListener {
            clickListener.feedItemClick(data, viewBinding.root)
        }
    }
}
