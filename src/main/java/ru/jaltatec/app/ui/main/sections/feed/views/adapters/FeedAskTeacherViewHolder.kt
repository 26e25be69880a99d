/*
 * Binds an ask-teacher feed card. It shows a mark as text over a background chosen by
 * MarkBackgroundFactory, plus a description and a button that reports the wrapper and root view to
 * the feed click listener.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import ru.jaltatec.app.core.utils.MarkBackgroundFactory
import ru.jaltatec.app.databinding.ItemFeedAskTeacherBinding
import ru.jaltatec.app.ui.main.sections.feed.data.FeedAskTeacherWrapper
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class FeedAskTeacherViewHolder (
    val viewBinding: ItemFeedAskTeacherBinding,
    val feedItemClickListener: FeedItemClickListener,
) : FeedItemHolder<FeedAskTeacherWrapper>(viewBinding.root) {

    /**
     * Last bound wrapper, overwritten on every bind, including with null.
     */
    var data: FeedAskTeacherWrapper? = null

    override fun applyData(data: FeedAskTeacherWrapper?, paid: Boolean) {
        viewBinding.apply {
            this@FeedAskTeacherViewHolder.data = data
            markTextView.apply {
                // Missing data or a missing mark clears the text, and the null mark is still
                // handed to the background factory.
                text = data?.askTeacher?.mark?.value
                background = MarkBackgroundFactory.getMarkBackground(context, data?.askTeacher?.mark)
            }
            askTeacherButton.apply {
                // The handler is replaced on each bind and captures that bind's data, so a
                // recycled holder reports its current item.
                setOnClickListener { feedItemClickListener.feedItemClick(data, root) }
                text = data?.askTeacher?.buttonText
            }
            descriptionTextView.text = data?.askTeacher?.text
        }
    }
}
