/*
 * Shows the placeholder row for a subject with no marks; only the subject name is bound.
 */
package ru.jaltatec.app.ui.main.sections.grades.views.adapters

import ru.jaltatec.app.core.networking.responses.SubjectMarks
import ru.jaltatec.app.databinding.SubjectMarksEmptyItemBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class SubjectMarksEmptyHolder(val viewBinding: SubjectMarksEmptyItemBinding) : FeedItemHolder<SubjectMarks>(viewBinding.root) {
    override fun applyData(data: SubjectMarks?, paid: Boolean) {
        viewBinding.apply {
            // Null data or a null subject sets null text, which leaves the view empty.
            subject.text = data?.subject?.name
        }
    }
}
