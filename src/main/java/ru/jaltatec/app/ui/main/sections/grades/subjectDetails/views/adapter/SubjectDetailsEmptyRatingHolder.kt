/*
 * Binds the placeholder shown when no rating can be calculated. It tints the background from the
 * item and puts the period's localized name and number into the description string.
 */
package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter

import ru.jaltatec.app.R
import ru.jaltatec.app.databinding.ItemSubjectDetailsEmptyRatingBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.data.SubjectDetailsEmptyRating

data class SubjectDetailsEmptyRatingHolder(val viewBinding: ItemSubjectDetailsEmptyRatingBinding) :
    FeedItemHolder<SubjectDetailsEmptyRating?>(viewBinding.root) {
    override fun applyData(data: SubjectDetailsEmptyRating?, isPaid: Boolean) {
        // With a null item or colour the background is left untouched, so a recycled view may keep
        // an earlier colour.
        data?.backgroundColor?.let { viewBinding.backgroundImage.setBackgroundColor(it) }
        // A missing period yields an empty string, so the message is still formatted, only without
        // the period name.
        var localizedNameWithNumber = data?.period?.getLocalizedNameWithNumber(viewBinding.root.context) ?: ""

        viewBinding.descriptionTextView.text = viewBinding.root.context.getString(
            R.string.no_marks_for_rating_calculate,
            localizedNameWithNumber
        )
    }
}
