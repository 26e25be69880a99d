package ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks

import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.utils.MarkBackgroundFactory
import ru.jaltatec.app.databinding.ItemFeedRecentMarkSellingPushBinding
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkBigWrapper

/**
 * A recent mark shown with an offer to turn on the mark notifications: the card opens the mark,
 * its button the offer.
 */
class RecentMarkSellingPushViewHolder(
    val viewBinding: ItemFeedRecentMarkSellingPushBinding,
    private val clickListener: RecentMarksWrapperHolder.ClickListener
) : IRecentMarkHolder<FeedRecentMarkBigWrapper>(viewBinding.root) {

    override fun bindTo(data: FeedRecentMarkBigWrapper) {
        val recentMark = data.content
        viewBinding.apply {
            root.setOnClickListener {
                // Named as the small card names them, so the feed hands both on to the mark's details.
                progress.transitionName = if (recentMark?.isDoubleMark == true)
                    "firstMarkProgress${recentMark.getFirstMark()?.id}"
                else
                    "singleMarkProgress${recentMark?.getFirstMark()?.id}"
                trendImageView.transitionName = "Indicator${recentMark?.getFirstMark()?.id}"
                clickListener.feedItemClick(recentMark, root)
            }
            enablePush.setOnClickListener { clickListener.onSellingPushClick(it) }

            isViewedMarker.setVisibility(recentMark?.isNew == true)
            markView.text = recentMark?.value
            markView.setTextColor(MarkBackgroundFactory.getMarkMoodColor(root.context, recentMark?.getWorstMark()))
            subjectName.text = recentMark?.subject?.name
            reason.text = recentMark?.shortMarkTypeText
            elapsedTime.text = recentMark?.elapsedSetMarkTime
        }
    }
}
