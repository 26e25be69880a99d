/*
 * Draws the header above a week of the daybook: the week's date range and a summary of how many
 * homeworks remain. When today falls inside the week, the range is prefixed with a highlighted
 * current-week label. Both parts are rebuilt from the Week model on every bind, and missing data
 * falls back to an empty range and zero counts.
 */
package ru.jaltatec.app.ui.main.sections.daybook.view.adapter.viewHolder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import java.util.Calendar

import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.Week
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.toSec
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.databinding.ItemDaybookWeekHeaderBinding
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookWeekHeaderItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class DayBookWeekHeaderItemHolder(
    val viewBinding: ItemDaybookWeekHeaderBinding
) : FeedItemHolder<DayBookWeekHeaderItem>(viewBinding.root) {

    override fun applyData(data: DayBookWeekHeaderItem?, paid: Boolean) {
        val week = data?.week

        bindWeekDateRange(week)
        bindHomeworksData(week)
    }

    private fun bindWeekDateRange(week: Week?) {
        val firstWeekDayDate = week?.firstWeekDayDate
        val lastWeekDayDate = week?.lastWeekDayDate

        // Any missing boundary clears the range text, so a reused holder shows no stale text.
        if (week == null || firstWeekDayDate == null || lastWeekDayDate == null) {
            viewBinding.weekRangeTextView.text = ""

        } else {
            val todayCalendar = Calendar.getInstance()
            val firstWeekDayCalendar = Calendar.getInstance()
            firstWeekDayCalendar.time = firstWeekDayDate
            val lastWeekDayCalendar = Calendar.getInstance()
            lastWeekDayCalendar.time = lastWeekDayDate

            val weekRangeStr : String
            // Only the month field is compared. Within one month the abbreviated month name is
            // printed once, so days 3 and 9 give "3 - 9" followed by the month. Otherwise each day
            // is followed by its own month, with a dash between the two parts.
            if (firstWeekDayCalendar.get(Calendar.MONTH) == lastWeekDayCalendar.get(Calendar.MONTH)) {
                val from = firstWeekDayCalendar.get(Calendar.DAY_OF_MONTH)
                val to = lastWeekDayCalendar.get(Calendar.DAY_OF_MONTH)

                // The date in milliseconds is passed through toSec before it reaches DateFormat.
                val dateString = DateFormat.dateFromTimestamp(firstWeekDayCalendar.time.time.toSec(), "MMM")

                weekRangeStr = "$from - $to $dateString"
            } else {
                weekRangeStr = "${firstWeekDayCalendar.get(Calendar.DAY_OF_MONTH)} ${DateFormat.dateFromTimestamp(firstWeekDayCalendar.time.time.toSec(), "MMM")}-${lastWeekDayCalendar.get(Calendar.DAY_OF_MONTH)} ${DateFormat.dateFromTimestamp(lastWeekDayCalendar.time.time.toSec(), "MMM")}"
            }

            viewBinding.weekRangeTextView.apply {
                // The week is current when today's date falls between both boundary days, inclusive,
                // independent of the locale's first day of week.
                text = if (dayKey(todayCalendar) in dayKey(firstWeekDayCalendar)..dayKey(lastWeekDayCalendar)
                ) {
                    // Only the label carries the orange span; the space and range appended after
                    // it keep the default color.
                    val customColor = ContextCompat.getColor(context, R.color.dk_dusty_orange)

                    SpannableStringBuilder().apply {
                        val currentWeekSpan = ForegroundColorSpan(customColor)
                        val beginIndex = length

                        append(viewBinding.root.context.getString(R.string.current_week))
                        setSpan(currentWeekSpan, beginIndex, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                        .append(" ")
                        .append(weekRangeStr)
                } else {
                    context.getString(R.string.week_s, weekRangeStr)
                }
            }
        }
    }

    /**
     * A date is encoded as year times 1000 plus day of year, so keys sort by date. A year's last
     * day is at most 366, which stays below day 1 of the next year, 1000 higher.
     */
    private fun dayKey(calendar: Calendar): Int =
        calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)

    private fun bindHomeworksData(week: Week?) {
        viewBinding.homeworksCountTextView.apply {
            setVisibility(true)

            // Null counts become 0, so a missing week reads as having no uncompleted tasks.
            val allHomeworksCount = week?.homeworksCount ?: 0
            val completedHomeworksCount = week?.completedHomeworksCount ?: 0

            text = if (allHomeworksCount == 0) {
                context.getString(R.string.no_uncompleted_tasks)
            } else if (allHomeworksCount == completedHomeworksCount) {
                context.getString(R.string.all_tasks_completed)
            } else {
                // The remaining count both picks the plural form and fills the placeholder; 5
                // homeworks with 2 completed give 3.
                resources.getQuantityString(R.plurals.n_homeworks_left_complete, allHomeworksCount - completedHomeworksCount, allHomeworksCount - completedHomeworksCount)
            }
        }
    }
}
