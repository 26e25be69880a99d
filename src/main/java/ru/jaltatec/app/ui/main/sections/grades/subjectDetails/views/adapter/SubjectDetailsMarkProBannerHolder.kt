/*
 * Holds the pro banner row in the subject-details list. The banner takes nothing from its item, so
 * the layout shows exactly as inflated.
 */
package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter

import ru.jaltatec.app.databinding.ItemSubjectDetailsMarkProBannerBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class SubjectDetailsMarkProBannerHolder(
    val viewBinding: ItemSubjectDetailsMarkProBannerBinding,
    val clickListener: FeedItemClickListener,
) : FeedItemHolder<SubjectDetailsMarkProBannerItem>(viewBinding.root) {

    /**
     * Left empty because the banner has no per-item text or state to bind.
     */
    override fun applyData(
        data: SubjectDetailsMarkProBannerItem?,
        paid: Boolean,
    ) {
    }
}
