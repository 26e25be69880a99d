/*
 * Binds one subject's weekly summary in the feed: subject name and knowledge-area image, two
 * average marks with trend arrows, a row of single marks and an optional write-to-teacher button.
 * Which averages fill the two mark slots depends on whether the averages have a weighted mark, and
 * bindTrends applies the same choice so each arrow sits beside its mark. Restricted metadata
 * blocks the card click and hides the averages behind a lock icon.
 */
package ru.jaltatec.app.ui.main.sections.feed.views.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import ru.jaltatec.app.R
import ru.jaltatec.app.core.canFitIntoContainer
import ru.jaltatec.app.core.context
import ru.jaltatec.app.core.networking.models.MessengerEntryPoint
import ru.jaltatec.app.core.networking.models.WeekSummary
import ru.jaltatec.app.core.networking.responses.AverageMark
import ru.jaltatec.app.core.networking.responses.SubjectMark
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.utils.KnowledgeAreaImageFactory
import ru.jaltatec.app.core.utils.MarkBackgroundFactory
import ru.jaltatec.app.core.utils.TrendImageFactory
import ru.jaltatec.app.databinding.ItemFeedWeekSummaryBinding
import ru.jaltatec.app.databinding.ItemMark1Binding
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

class FeedWeekSummaryHolder(
    val viewBinding: ItemFeedWeekSummaryBinding,
    private val clickListener: FeedWeekSummaryWrapperHolder.WeekSummaryClickListener
) : FeedItemHolder<WeekSummary>(viewBinding.root) {

    /**
     * Public, so code holding this holder can read the last bound summary; the click handler
     * closes over the applyData parameter instead.
     */
    var data: WeekSummary? = null

    override fun applyData(data: WeekSummary?, paid: Boolean) {
        this.data = data
        viewBinding.root.setOnClickListener {
            val isRestricted = data?.metadata?.isRestricted == true
            if (!isRestricted)
                // absoluteAdapterPosition is read at click time, so it gives the position when
                // tapped, not when bound.
                clickListener.feedItemClick(data, viewBinding.root, absoluteAdapterPosition)
        }
        viewBinding.subjectNameTextView.text = data?.subject?.name
        viewBinding.knowledgeArea.setImageResource(
            KnowledgeAreaImageFactory.getKnowledgeAreaRes(
                data?.subject
            )
        )
        bindAverageMark(data?.averageMarks)
        data?.subjectMarks?.let { drawMarks(viewBinding.markContainer, it) }
        bindEntryPoint(data?.messengerEntryPoint)
    }

    private fun bindEntryPoint(messengerEntryPoint: MessengerEntryPoint?) {
        viewBinding.writeTeacherButton.apply {
            setOnClickListener {
                // When there is no entry point, the button is hidden and the null check keeps the
                // callback from firing.
                if (messengerEntryPoint != null)
                    clickListener.onWeekSummaryWriteTeacherClick(it, messengerEntryPoint)
            }
            text = messengerEntryPoint?.text
            setVisibility(messengerEntryPoint != null)
        }
    }

    private fun bindAverageMark(averageMarks: AverageMark?) {
        bindTrends(averageMarks)

        val isRestricted = averageMarks?.metadata?.isRestricted == true
        val hasWeightedMark = averageMarks?.hasWeightedMark() == true

        // With a weighted mark, the main slot shows the weighted average and the second slot the
        // plain average. Without one, it shows the plain average and the important-works average.
        // The labels below follow the same split.
        if (!isRestricted) {
            viewBinding.markTextView.text =
                if (hasWeightedMark) averageMarks?.getWeightedAvgOrElse() else averageMarks?.getAvgMarkOrElse()
            viewBinding.mark1TextView.text =
                if (hasWeightedMark) averageMarks?.getAvgMarkOrElse() else averageMarks?.getImpWorkAvgOrElse()
        } else {
            viewBinding.markTextView.text = ""
            viewBinding.mark1TextView.text = ""
        }
        viewBinding.markDescriptionTextView.text = if (hasWeightedMark)
            viewBinding.root.context.getString(R.string.avg_weighted_mark_label)
        else
            viewBinding.root.context.getString(R.string.common_avg_mark_label)

        viewBinding.mark1Description.text = if (hasWeightedMark)
            viewBinding.root.context.getString(R.string.common_avg_mark_label)
        else
            viewBinding.root.context.getString(R.string.by_imp_works_label_short)
        // Restricted marks show empty text with a lock at the end; passing null for unrestricted
        // items clears a lock left on a recycled view.
        val lockIcon:Drawable? = if (isRestricted) ContextCompat.getDrawable(
            viewBinding.root.context,
            R.drawable.ic_lock_18dp
        ) else null
        lockIcon?.setTint(ContextCompat.getColor(viewBinding.context, R.color.dk_text_colour))
        viewBinding.markTextView.setCompoundDrawablesWithIntrinsicBounds(
            null, null, lockIcon, null
        )
        viewBinding.mark1TextView.setCompoundDrawablesWithIntrinsicBounds(
            null, null, lockIcon, null
        )

    }

    private fun bindTrends(averageMarks: AverageMark?) {
        val useWeightedTrend = averageMarks?.hasWeightedMark() == true
        // Same split as the marks: with a weighted mark, the first arrow follows the weighted
        // trend and the second the plain one; otherwise they follow the plain and important-works
        // trends.
        val trend = if (useWeightedTrend) averageMarks?.weightedAverageMarkTrend else averageMarks?.averageMarkTrend
        viewBinding.markTrendImageView.setImageDrawable(
            TrendImageFactory.getColoredTrend(
                trend,
                viewBinding.root.context,
                24,
                24
            )
        )
        val secondTrend =
            if (useWeightedTrend) averageMarks?.averageMarkTrend else averageMarks?.averageMarkByImportantWorkTrend
        viewBinding.mark1TrendImageView.setImageDrawable(
            TrendImageFactory.getColoredTrend(
                secondTrend,
                viewBinding.root.context,
                24,
                24
            )
        )
    }

    private fun drawMarks(container: LinearLayout, marks: List<SubjectMark>) {
        container.removeAllViews()
        // Marks are added in order until one does not fit. For example, with five marks where the
        // third fails canFitIntoContainer, two marks and the more indicator are shown. An empty
        // list leaves the container empty.
        for (mark in marks)
            if (!drawMark(mark, container)) break
    }

    private fun drawMark(subjectMark: SubjectMark, container: LinearLayout): Boolean {
        val inflater = LayoutInflater.from(container.context)
        val markViewBinding = ItemMark1Binding.inflate(inflater, container, false)
        markViewBinding.root.background =
            MarkBackgroundFactory.getMarkBackground(
                context = markViewBinding.root.context,
                mark = subjectMark.getWorstMark()
            )
        markViewBinding.markView.text = subjectMark.getMarkValue()
        // The first mark that does not fit is not added; the more indicator goes in its place, and
        // returning false stops the loop.
        return if (markViewBinding.root.canFitIntoContainer(container)) {
            container.addView(markViewBinding.root)
            true
        } else {
            drawMoreView(container)
            false
        }
    }

    private fun drawMoreView(container: LinearLayout) {
        LayoutInflater.from(container.context)
            .inflate(R.layout.more_marks, container, false).apply {
                container.addView(this)
            }
    }
}
