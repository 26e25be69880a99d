/*
 * Binds one important-work card: date, work type, subject with its icon, two mark slots with
 * labels, a write-to-teacher button and a card click. Both mark slots get a faint lock icon when
 * average marks are restricted. They are then filled from summative marks when present and from
 * average marks otherwise. Clicks are forwarded to the ImportantWorkClickListener passed in, and
 * the paid flag only gates summative mark values.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.MessengerEntryPoint
import ru.jaltatec.app.core.networking.responses.AverageMark
import ru.jaltatec.app.core.networking.responses.ImportantWork
import ru.jaltatec.app.core.networking.responses.SummativeMark
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.core.utils.KnowledgeAreaImageFactory
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.databinding.ItemFeedImportantWorkBinding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class FeedImportantWorkViewHolder(
    val viewBinding: ItemFeedImportantWorkBinding,
    private var showWorkDate: Boolean,
    private val importantWorkClickListener: FeedImportantWorksWrapperHolder.ImportantWorkClickListener
) : FeedItemHolder<ImportantWork>(viewBinding.root) {

    var data: ImportantWork? = null
    @SuppressLint("SetTextI18n")
    override fun applyData(data: ImportantWork?, paid: Boolean) {
        this.data = data
        viewBinding.apply {
            // A missing date is formatted as timestamp 0 instead of being skipped; showWorkDate
            // alone decides visibility.
            workDateTextView.text = DateFormat.dateFromTimestamp(data?.date ?: 0L, "EEEE, dd MMM")
            workDateTextView.setVisibility(showWorkDate)
            workNameTextView.text = data?.workTypeName
            subjectNameTextView.text = data?.subject?.name

            knowledgeAreaImage.setImageResource(
                KnowledgeAreaImageFactory.getKnowledgeAreaRes(
                    data?.subject
                )
            )

            val lockDrawable =
                if (data?.averageMarks?.metadata?.isRestricted == true) {
                    ContextCompat.getDrawable(leftMarkTextView.context, R.drawable.ic_lock_24dp)
                } else {
                    null
                }
            // Alpha 80 of 255 keeps the white lock faint; when not restricted the null drawable
            // clears any icon a recycled view still had.
            lockDrawable?.apply {
                alpha = 80
                setTint(ContextCompat.getColor(root.context, R.color.dk_white_const))
            }
            leftMarkTextView.setCompoundDrawablesWithIntrinsicBounds(lockDrawable, null, null, null)
            rightMarkTextView.setCompoundDrawablesWithIntrinsicBounds(lockDrawable, null, null, null)

            // Summative marks win over average marks; when data is null neither branch runs, and
            // the mark texts and labels keep what the view showed before.
            when {
                data?.hasSummativeMark() == true -> bindSummativeMark(
                    data.summativeMarks,
                    paid
                )

                data != null -> bindAverageMark(data, data.averageMarks)
            }
            // The lambda captures this bind's data, so the click reports the item bound here,
            // possibly null.
            root.setOnClickListener {
                importantWorkClickListener.feedItemClick(data)
                Log.logViewAction(javaClass, it)
            }
            importantWork.clipToOutline = true
        }
        bindEntryPoint(data?.messengerEntryPoint, data?.lessonId)
    }

    private fun bindEntryPoint(messengerEntryPoint: MessengerEntryPoint?, lessonId: Long?) {
        // The listener is set even without an entry point, but then it does nothing and the button
        // is hidden below.
        viewBinding.writeTeacherButton.setOnClickListener {
            if (messengerEntryPoint != null) {
                importantWorkClickListener.onImportantWorkWriteTeacherClick(
                    it,
                    messengerEntryPoint,
                    lessonId
                )
            }
        }
        with(viewBinding.writeTeacherButton) {
            text = messengerEntryPoint?.text
            setVisibility(messengerEntryPoint != null)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindAverageMark(importantWork: ImportantWork, averageMarks: AverageMark?) {
        viewBinding.apply {
            // Restricted marks show empty text, leaving only the lock icon set in applyData.
            val restricted = averageMarks?.metadata?.isRestricted == true
            if (restricted.not()) {
                if (importantWork.averageMarks == null)  {
                    leftMarkTextView.text = "-"
                    rightMarkTextView.text = "-"
                } else if (averageMarks?.hasWeightedMark() == true) {
                    leftMarkTextView.text = averageMarks?.getWeightedAvgOrElse()
                    rightMarkTextView.text = averageMarks?.getAvgMarkOrElse()
                } else {
                    leftMarkTextView.text = averageMarks?.getAvgMarkOrElse()
                    rightMarkTextView.text = averageMarks?.getImpWorkAvgOrElse()
                }
            } else {
                leftMarkTextView.text = ""
                rightMarkTextView.text = ""
            }
            // Labels use the same weighted check and are set even when marks are restricted or
            // missing.
            leftLabelTextView.text = root.context.getString(
                if (importantWork.averageMarks?.hasWeightedMark() == true) R.string.avg_weighted_mark_label
                else R.string.common_avg_mark_label
            )
            rightLabelTextView.text = root.context.getString(
                if (importantWork.averageMarks?.hasWeightedMark() == true) R.string.common_avg_mark_label
                else R.string.by_imp_works_label_short
            )
        }
    }


    @SuppressLint("SetTextI18n")
    private fun bindSummativeMark(summativeMark: SummativeMark?, paid: Boolean) {
        viewBinding.apply {
            // Unpaid users still see the sor and soch labels but empty values.
            leftMarkTextView.text =
                if (paid) summativeMark?.getSectionMarkString() else ""
            rightMarkTextView.text =
                if (paid) summativeMark?.getQuarterMarkString() else ""

            leftLabelTextView.text = root.context.getString(R.string.sor)
            rightLabelTextView.text = root.context.getString(R.string.soch)
        }
    }
}
