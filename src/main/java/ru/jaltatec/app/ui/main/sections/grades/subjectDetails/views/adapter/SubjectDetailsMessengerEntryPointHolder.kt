/*
 * Binds the messenger entry point row, setting the ask-teacher button's text from the item's entry
 * point. Taps are passed on to the shared feed click listener.
 */
package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter

import ru.jaltatec.app.databinding.ItemSubjectDetailsMessengerEntryPointBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.data.SubjectDetailsMessengerEntryPointItem

class SubjectDetailsMessengerEntryPointHolder(
    val viewBinding: ItemSubjectDetailsMessengerEntryPointBinding,
    val clickListener: FeedItemClickListener,
) : FeedItemHolder<SubjectDetailsMessengerEntryPointItem>(viewBinding.root) {

    override fun applyData(
        data: SubjectDetailsMessengerEntryPointItem?,
        paid: Boolean,
    ) {
        viewBinding.apply {
            // The text is null when the item or its entry point is null.
            askTeacherButton.text = data?.messengerEntryPoint?.text

            // The listener receives the item, which may be null, together with the row's root
            // view.
            askTeacherButton.setOnClickListener {
                clickListener.feedItemClick(data, root)
            }
        }
    }
}
