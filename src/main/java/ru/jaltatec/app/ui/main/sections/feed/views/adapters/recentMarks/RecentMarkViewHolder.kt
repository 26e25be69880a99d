/*
 * Fills one recent-mark feed row from a FeedRecentMarkSmallWrapper. bindTo first sets the parts
 * every row shares: the click handler, the new-mark marker, the mark value and its mood color, the
 * progress segment, the trend arrow and the elapsed time. It then calls only one of bindRestricted
 * or bindFull, chosen by the wrapper's metadata. The progress view and the trend image get
 * transition names built from the first mark's id, so views for the same mark share a matching
 * name.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks

import androidx.core.content.ContextCompat
import ru.jaltatec.app.R
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.sumByFloat
import ru.jaltatec.app.core.networking.responses.Mark
import ru.jaltatec.app.core.networking.responses.RecentMark
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.MarkBackgroundFactory
import ru.jaltatec.app.databinding.ItemFeedRecentMarkBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.recentMarks.data.FeedRecentMarkSmallWrapper

class RecentMarkViewHolder(
    val viewBinding: ItemFeedRecentMarkBinding,
    private val clickListener: FeedItemClickListener
) : IRecentMarkHolder<FeedRecentMarkSmallWrapper>(viewBinding.root) {

    override fun bindTo(data: FeedRecentMarkSmallWrapper) {
        val recentMark = data.content
        viewBinding.apply {
            root.setOnClickListener {
                // The name is set only on click, just before the listener runs. Double marks get
                // the firstMarkProgress prefix and others get singleMarkProgress. For a null mark
                // the id part becomes the text null.
                progress.transitionName = if (recentMark?.isDoubleMark == true)
                    "firstMarkProgress${recentMark.getFirstMark()?.id}"
                else
                    "singleMarkProgress${recentMark?.getFirstMark()?.id}"

                clickListener.feedItemClick(recentMark, viewBinding.root)
            }

            // A null mark passes false here, the same as a mark whose isNew is not true.
            isViewedMarker.setVisibility(recentMark?.isNew == true)


            markView.text = recentMark?.value
            // The color comes from the worst mark's mood, the same color bindProgress gives the
            // bar segment.
            markView.setTextColor(
                MarkBackgroundFactory.getMarkMoodColor(
                    root.context,
                    recentMark?.getWorstMark()
                )
            )

            bindProgress(recentMark)

            bindIndicator(recentMark)
            elapsedTime.text = recentMark?.elapsedSetMarkTime
        }
        // Null metadata counts as not restricted, so such rows go through bindFull.
        if (data.metadata?.isRestricted == true) {
            bindRestricted(recentMark)
        } else {
            bindFull(recentMark)
        }
    }

    private fun bindIndicator(recentMark: RecentMark?) {
        val indicator = recentMark?.indicator
        viewBinding.apply {
            // Any indicator other than Up or Down, null included, gives a null drawable, which
            // clears an arrow left over from an earlier bind.
            val imageDrawable = when (indicator) {
                RecentMark.Indicator.Up -> ContextCompat.getDrawable(
                    root.context,
                    R.drawable.ic_up_blue
                )
                RecentMark.Indicator.Down -> ContextCompat.getDrawable(
                    root.context,
                    R.drawable.ic_down_blue
                )
                else -> null
            }

            trendImageView.setImageDrawable(imageDrawable)
            trendImageView.transitionName = "Indicator${recentMark?.getFirstMark()?.id}"
        }
    }

    private fun bindProgress(recentMark: RecentMark?) {
        viewBinding.apply {
            // Only categories whose markNumber is 0 are used. If there are none, every sum below
            // is null and falls back to 0.
            val typedMarks = recentMark?.categories?.groupBy { it.markNumber }?.get(0)
            val groupedByMoodMark = typedMarks?.groupBy { it.mood }
            // Each mood group sums the percent of its own categories, so the three sums are
            // separate shares of one bar.
            val goodSum = groupedByMoodMark?.get(Mark.Mood.Good.name)?.sumByFloat { it.percent ?: 0f }
            val averageSum =
                groupedByMoodMark?.get(Mark.Mood.Average.name)?.sumByFloat { it.percent ?: 0f }
            val badSum = groupedByMoodMark?.get(Mark.Mood.Bad.name)?.sumByFloat { it.percent ?: 0f }

            // The mark's segment starts after the shares of all better moods
            val firstWayStart = if (recentMark?.getFirstMark()?.mood == Mark.Mood.Average.name) {
                goodSum ?: 0f
            } else if (recentMark?.getFirstMark()?.mood == Mark.Mood.Bad.name) {
                (goodSum ?: 0f) + (averageSum ?: 0f)
            } else 0f

            // Example: with Good 40, Average 35 and Bad 25, an Average first mark gives start 40
            // and percent 35. A Bad one gives start 75 and percent 25. An unknown mood gives start
            // 0 and percent 0, so no segment is shown.
            val firstWayPercent = when (recentMark?.getFirstMark()?.mood) {
                Mark.Mood.Good.name -> goodSum
                Mark.Mood.Average.name -> averageSum
                Mark.Mood.Bad.name -> badSum
                else -> 0f
            } ?: 0f

            val markColor = MarkBackgroundFactory.getMarkMoodColor(
                root.context,
                recentMark?.getWorstMark()
            )

            // Start and end get the same color, so the segment is one solid color.
            progress.firstWayColorStart = markColor
            progress.firstWayColorEnd = markColor
            progress.firstWayStartPercent = firstWayStart
            progress.firstWayPercent = firstWayPercent
        }
    }

    private fun bindRestricted(recentMark: RecentMark?) {
        viewBinding.apply {
            // A final mark wins over an important one, and any other mark gets the current label.
            subjectName.text = root.context.getString(
                when {
                    recentMark?.isFinal == true -> R.string.by_subject
                    recentMark?.isImportant == true -> R.string.important_1
                    else -> R.string.current
                }
            )

            // Final marks show their type text. Other marks show the lesson date formatted as d
            // MMM inside the by_s string.
            reason.text = if (recentMark?.isFinal == true) {
                recentMark.markTypeText
            } else {
                val date = DateFormat.dateFromTimestamp(recentMark?.lesson?.date, "d MMM")
                root.context.getString(R.string.by_s, date)
            }
        }
    }

    private fun bindFull(recentMark: RecentMark?) {
        viewBinding.apply {
            // Unlike the restricted view, this shows the subject name, and the reason joins the
            // short mark type with the date.
            subjectName.text = recentMark?.subject?.name

            reason.text = if (recentMark?.isFinal == true) {
                recentMark.markTypeText
            } else {
                val date =
                    DateFormat.dateFromTimestamp(recentMark?.lesson?.date, "d MMM")

                root.context.getString(
                    R.string.s_by_s, recentMark?.shortMarkTypeText, date
                )
            }
        }
    }

}
