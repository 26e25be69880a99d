/*
 * Binds a promotional row whose only behavior is a "know more" button. Presses are forwarded to
 * the ClickListener given at construction, which extends the feed's FeedItemClickListener.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders

import android.view.View
import ru.jaltatec.app.databinding.ItemLessonDetailsProBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsProItem

class LessonDetailsProViewHolder(
    val viewBinding: ItemLessonDetailsProBinding,
    val clickListener: ClickListener
) : FeedItemHolder<LessonDetailsProItem>(viewBinding.root) {

    override fun applyData(
        data: LessonDetailsProItem?,
        paid: Boolean
    ) {
        // Runs on every bind and replaces the previous listener. The pressed view is passed
        // through unchanged, and data and paid are not read.
        viewBinding.knowMoreButton.setOnClickListener {
            clickListener.onKnowMoreClick(it)
        }
    }

    interface ClickListener : FeedItemClickListener {
        fun onKnowMoreClick(view: View)
    }
}
