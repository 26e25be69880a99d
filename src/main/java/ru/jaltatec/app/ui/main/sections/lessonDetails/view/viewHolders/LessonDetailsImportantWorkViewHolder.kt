/*
 * Binds one important-work card: a knowledge-area image, the work type, the subject name and two
 * mark slots, each with a value and a title. applyData picks the mark source. Summative marks win
 * when present. Otherwise the average marks are used, and they split into a weighted or a plain
 * layout. Every mark helper writes all four mark views (left and right value and title), so text
 * left over from an earlier bind is always replaced. When content is restricted, the values are
 * blanked and a dimmed, tinted lock icon sits at the start of both value views.
 */
package ru.jaltatec.app.ui.main.sections.lessonDetails.view.viewHolders

import androidx.core.content.ContextCompat
import ru.jaltatec.app.R
import ru.jaltatec.app.core.getContext
import ru.jaltatec.app.core.networking.responses.AverageMark
import ru.jaltatec.app.core.networking.responses.SummativeMark
import ru.jaltatec.app.core.utils.KnowledgeAreaImageFactory
import ru.jaltatec.app.databinding.ItemLessonDetailsImportantWorkBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.app.ui.main.sections.lessonDetails.view.models.LessonDetailsImportantWorkItem

class LessonDetailsImportantWorkViewHolder(
    val viewBinding: ItemLessonDetailsImportantWorkBinding
) : FeedItemHolder<LessonDetailsImportantWorkItem>(viewBinding.root) {

    override fun applyData(
        data: LessonDetailsImportantWorkItem?,
        paid: Boolean
    ) {
        viewBinding.apply {
            // The lock is built only when contentRestricted is exactly true. In every other case
            // it is null, and setting a null drawable below removes a lock left on a recycled
            // holder. The ?.also steps are skipped when it is null.
            val lockDrawable = if (data?.contentRestricted == true) {
                getContext()?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.ic_lock_18dp
                    )
                }
            } else {
                null
            }
                ?.also {
                    // Drawable alpha runs from 0 to 255, so 60 gives a mostly transparent lock.
                    it.alpha = 60
                }
                ?.also {
                    it.setTint(
                        ContextCompat.getColor(
                            getContext(),
                            R.color.dk_white_const
                        )
                    )
                }

            knowledgeAreaImageView.setImageResource(
                KnowledgeAreaImageFactory.getKnowledgeAreaRes(data?.subject)
            )

            workTypeTextView.text = data?.importantWork?.workTypeName

            subjectNameTextView.text = data?.subject?.name ?: ""

            // If data is non-null and summativeMarks is set, smart casting lets
            // data.contentRestricted be read directly. With null data, the else branch treats the
            // card as restricted, so both values become blank.
            if (data?.summativeMarks != null) {
                bindSumativeMark(data.summativeMarks, data.contentRestricted)
            } else {
                bindAverageMark(data?.averageMarks, data?.contentRestricted ?: true)
            }

            // The same drawable instance goes on both value views, so the left and right slots
            // always agree on showing the lock or not.
            leftMarkTextView.setCompoundDrawablesWithIntrinsicBounds(
                lockDrawable,
                null,
                null,
                null
            )
            rightMarkTextView.setCompoundDrawablesWithIntrinsicBounds(
                lockDrawable,
                null,
                null,
                null
            )
        }
    }

    /**
     * The weighted layout is used only when averageMarks is non-null and hasWeightedMark() is
     * true. Otherwise the left slot gets the plain average and the right slot gets the
     * important-works average. Both are blank when restricted, and both are null when averageMarks
     * is null.
     */
    private fun bindAverageMark(averageMarks: AverageMark?, isRestricted: Boolean) {
        if (averageMarks != null && averageMarks.hasWeightedMark()) {
            /**
             * Средневзвешенная
             */
            bindWeightedAverageMark(isRestricted, averageMarks)
        } else {
            viewBinding.apply {
                leftMarkTextView.text =
                    if (isRestricted) {
                        ""
                    } else {
                        averageMarks?.getAvgMarkOrElse()
                    }
                leftMarkTitleTextView.text = getContext().getString(R.string.common_avg_mark_label)

                rightMarkTextView.text =
                    if (isRestricted) {
                        ""
                    } else {
                        averageMarks?.getImpWorkAvgOrElse()
                    }
                rightMarkTitleTextView.text = getContext().getString(R.string.by_imp_works_label_short)
            }
        }
    }

    /**
     * Shows the weighted average on the left. The plain average moves to the right slot, unlike
     * the non-weighted layout, where it sits on the left.
     */
    private fun bindWeightedAverageMark(
        isRestricted: Boolean,
        averageMarks: AverageMark
    ) {
        viewBinding.apply {
            leftMarkTextView.text = if (isRestricted) {
                ""
            } else {
                averageMarks.getWeightedAvgOrElse()
            }
            leftMarkTitleTextView.text = getContext().getString(R.string.avg_weighted_mark_label)

            rightMarkTextView.text = if (isRestricted) {
                ""
            } else {
                averageMarks.getAvgMarkOrElse()
            }
            rightMarkTitleTextView.text = getContext().getString(R.string.common_avg_mark_label)
        }
    }

    /**
     * The left and right values come from sectionMark and quarterMark, under the sor and soch
     * titles. Restricted content blanks both values.
     */
    private fun bindSumativeMark(summativeMark: SummativeMark?, isRestricted: Boolean) {
        viewBinding.apply {
            leftMarkTextView.text = if (isRestricted) {
                ""
            } else {
                summativeMark?.sectionMark.toString()
            }
            leftMarkTitleTextView.text = getContext().getString(R.string.sor)

            rightMarkTextView.text = if (isRestricted) {
                ""
            } else {
                summativeMark?.quarterMark.toString()
            }
            rightMarkTitleTextView.text = getContext().getString(R.string.soch)
        }
    }
}
