/*
 * Binds a SubjectDetailsListTitle, setting the title text and, when present, the background
 * colour.
 */
package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter

import ru.jaltatec.app.databinding.ItemSubjectDetailsTitleBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class SubjectDetailsListTitleHolder(val viewBinding: ItemSubjectDetailsTitleBinding) :
    FeedItemHolder<SubjectDetailsListTitle?>(viewBinding.root) {
    override fun applyData(data: SubjectDetailsListTitle?, isPaid: Boolean) {
        viewBinding.tittleTextView.text = data?.text
        // A null colour skips the call, so the row keeps whatever background it last had,
        // including one from a recycled bind.
        data?.backgroundColor?.let { viewBinding.backgroundImage.setBackgroundColor(it) }
    }
}
