/*
 * Binds a date header row, formatting the item's timestamp with the "d MMMM" pattern.
 */
package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter

import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.databinding.GradesProgressDateItemBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class DateHolder(val viewBinding: GradesProgressDateItemBinding) : FeedItemHolder<DateItem?>(viewBinding.root) {
    override fun applyData(data: DateItem?, isPaid: Boolean) {
        // A null item falls back to timestamp 0 rather than leaving old text in place. The isPaid
        // flag is ignored here.
        viewBinding.date.text = DateFormat.dateFromTimestamp(data?.date ?: 0, "d MMMM")
    }
}
