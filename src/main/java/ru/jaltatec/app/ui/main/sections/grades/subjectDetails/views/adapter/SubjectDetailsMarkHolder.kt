/*
 * Binds one recent mark into a subject-details row, showing the mood-coloured mark value, a
 * new-mark dot, a lock icon, a progress bar, and the work type, date and theme. applyData stores
 * the mark in recentMark, which the click listener and bindProgress read later, so applyData must
 * run before either of them. Content restriction decides what is shown: a restricted mark that is
 * not a log entry mark hides its value and progress and shows the lock instead.
 */
package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter

import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.Category
import ru.jaltatec.app.core.networking.responses.Mark
import ru.jaltatec.app.core.networking.responses.RecentMark
import ru.jaltatec.app.core.setTextOrHide
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.sumByFloat
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.MarkBackgroundFactory
import ru.jaltatec.app.databinding.ItemSubjectDetailsMarkBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class SubjectDetailsMarkHolder(
    val viewBinding: ItemSubjectDetailsMarkBinding,
    val clickListener: FeedItemClickListener,
) : FeedItemHolder<RecentMark>(viewBinding.root) {

    private lateinit var recentMark: RecentMark

    override fun applyData(
        data: RecentMark?,
        paid: Boolean,
    ) {
        data?.let { recentMark = it }
        val isContentRestricted = data?.contentRestricted() ?: false

        viewBinding.apply {
            root.setOnClickListener {
                // The name is chosen at tap time, just before the callback, so it always matches
                // the mark bound at that moment; double marks use the first-mark name.
                progress.transitionName = if (recentMark.isDoubleMark) {
                    "firstMarkProgress"
                } else {
                    "singleMarkProgress"
                }
                clickListener.feedItemClick(recentMark)
            }

            isViewedMarker.setVisibility(
                recentMark.isNew == true && !isContentRestricted
            )

            markView.apply {
                // A restricted mark shows its value only if it is a log entry mark, and other
                // marks get empty text.
                text = if (!isContentRestricted) {
                    recentMark.value
                } else {
                    recentMark.value.takeIf { recentMark.isLogEntryMark } ?: ""
                }
                setTextColor(
                    MarkBackgroundFactory.getMarkMoodColor(
                        root.context, recentMark.getFirstMark()
                    )
                )
            }

            if (!isContentRestricted || recentMark.isLogEntryMark) {
                bindProgress()
            }

            // The lock appears in exactly the case where the value above is blanked.
            lockImageView.setVisibility(
                isContentRestricted && !recentMark.isLogEntryMark
            )

            theme.apply {
                text = if (!isContentRestricted) {
                    recentMark.lesson?.theme
                } else {
                    ""
                }
                setVisibility(!recentMark.lesson?.theme.isNullOrEmpty())
            }

            // The choice depends on content restriction, not on the paid flag
            if (!isContentRestricted) {
                bindPaid(recentMark)
            } else {
                bindFree(recentMark)
            }
        }
    }

    private fun bindProgress() {
        viewBinding.apply {
            // Keeps only the categories with markNumber 0, which is the first mark's breakdown,
            // and groups them by mood name; the result is null when there are no categories or
            // none numbered 0.
            val categories = recentMark.categories
                ?.groupBy { it.markNumber }
                ?.get(0)
                ?.groupBy { it.mood }

            // Each mood's share is the sum of its categories' percents, with a missing percent
            // counted as 0 and a mood with no categories giving null.
            val firstMarkGoodPercent = categories?.get(Mark.Mood.Good.name)?.sumByFloat { it.percent ?: 0f }
            val firstMarkAveragePercent = categories?.get(Mark.Mood.Average.name)?.sumByFloat { it.percent ?: 0f }
            val firstMarkBadPercent = categories?.get(Mark.Mood.Bad.name)?.sumByFloat { it.percent ?: 0f }

            // Segments run in the order Good, Average, Bad, so the first mark's segment starts
            // after the moods before it. With Good 50, Average 30, Bad 20 and a Bad first mark, it
            // starts at 80 and spans 20; an unknown mood draws a zero-width segment at 0.
            val firstWayStartPercent = when (recentMark.getFirstMark()?.mood) {
                Mark.Mood.Average.name -> firstMarkGoodPercent ?: 0f
                Mark.Mood.Bad.name -> (firstMarkGoodPercent ?: 0f) + (firstMarkAveragePercent ?: 0f)
                else -> 0f
            }

            val firstWayPercent = when (recentMark.getFirstMark()?.mood) {
                Mark.Mood.Good.name -> firstMarkGoodPercent ?: 0f
                Mark.Mood.Average.name -> firstMarkAveragePercent ?: 0f
                Mark.Mood.Bad.name -> firstMarkBadPercent ?: 0f
                else -> 0f
            }

            val firstWayColor = MarkBackgroundFactory.getMarkMoodColor(
                root.context, recentMark.getFirstMark()
            )

            progress.apply {
                // Equal start and end colours give a solid segment in the same mood colour as the
                // mark text.
                setFirstWayColorStart(firstWayColor)
                setFirstWayColorEnd(firstWayColor)
                setFirstWayStartPercent(firstWayStartPercent)
                setFirstWayPercent(firstWayPercent)
            }
        }
    }

    private fun bindFree(mark: RecentMark) {
        viewBinding.apply {
            val date = DateFormat.dateFromTimestamp(mark.lesson?.date, "d MMMM")

            // A final mark shows the period label instead of its mark type text.
            workType.setTextOrHide(
                if (mark.isFinal) {
                    root.context.getString(R.string.mark_by_period)
                } else {
                    mark.markTypeText
                }
            )

            // The date label is set only when the lesson has a date, formatted with the "d MMMM"
            // pattern.
            mark.lesson?.date?.let {
                lessonDate.text = root.context.getString(R.string.by_s, date)
            }

            theme.setTextOrHide(mark.lesson?.theme)
        }
    }

    private fun bindPaid(mark: RecentMark) {
        viewBinding.apply {
            val date = DateFormat.dateFromTimestamp(mark.lesson?.date, "d MMMM")

            workType.setTextOrHide(
                if (mark.isFinal) {
                    root.context.getString(R.string.mark_by_period)
                } else {
                    mark.markTypeText
                }
            )

            mark.lesson?.date?.let {
                lessonDate.text = root.context.getString(R.string.by_s, date)
            }

            theme.setTextOrHide(mark.lesson?.theme)
        }
    }
}
