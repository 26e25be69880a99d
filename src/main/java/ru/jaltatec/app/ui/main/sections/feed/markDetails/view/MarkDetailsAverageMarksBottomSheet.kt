/*
 * Shows a subject's mark summary in a bottom sheet: a header with average or summative marks,
 * rating place and trend icons, plus a chart, all taken from the navigation argument response.
 * onViewCreated hands that response to showAverages, which fills the header, and to showChart,
 * which feeds a child chart fragment. showAverages picks one of two branches: a "period finished"
 * notice when the response's period differs from the requested one, or the current-period values.
 * Every binder reaches the header through the nullable viewBinding and does nothing when it is
 * null. The paid and restricted flags decide whether numbers or lock icons appear.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.view

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.jaltatec.app.R
import ru.jaltatec.app.core.getContext
import ru.jaltatec.app.core.setTextOrHide
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.networking.markDetailsScreen.MarkDetailsResponse
import ru.jaltatec.app.core.networking.markDetailsScreen.MarkDetailsResponse.AverageMark.Indicator
import ru.jaltatec.app.core.networking.models.MarkDetails
import ru.jaltatec.app.core.networking.responses.Period
import ru.jaltatec.app.core.networking.responses.SummativeMark
import ru.jaltatec.app.core.utils.MarkBackgroundFactory
import ru.jaltatec.app.core.utils.TrendImageFactory
import ru.jaltatec.app.databinding.BottomSheetAveragesMarksBinding
import ru.jaltatec.app.ui.main.sections.grades.reportDetails.ReportDetailsFragment

class MarkDetailsAverageMarksBottomSheet : BottomSheetDialogFragment() {

    private val args: MarkDetailsAverageMarksBottomSheetArgs by navArgs()

    /**
     * Set in onCreateView and read by every binder through safe calls, so a missing binding skips
     * binding instead of throwing.
     */
    private var viewBinding: BottomSheetAveragesMarksBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is stored before root is returned, so it is already set when onViewCreated
        // runs the binders.
        with(BottomSheetAveragesMarksBinding.inflate(inflater, container, false)) {
            viewBinding = this
            return root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val markDetails = args.markDetailsResponse
        // Without a response nothing is bound and no chart fragment is added; the header keeps its
        // inflated state.
        if (markDetails != null) {
            showAverages(markDetails)
            showChart(markDetails)
        }
    }

    private fun showAverages(markDetails: MarkDetailsResponse) {
        // An early return here also skips the background assignment at the end.
        val headerContainerViewBinding = viewBinding?.reportHeaderContainer ?: return

        val averageMarkData = markDetails.subjectCard?.averageMarks
        val paidTrialPeriodMetaData = averageMarkData?.metadata
        // Only an explicit isRestricted == true makes the content unpaid; missing metadata or a
        // null flag counts as paid.
        val isPaid = paidTrialPeriodMetaData?.isRestricted != true
        // A null rating or a null result from contentRestricted() gives false, so the rating is
        // then treated as unrestricted.
        val isRatingRestricted = markDetails.rating?.contentRestricted() == true

        val currentPeriodId = markDetails.period?.id
        // Ids are compared as nullable values: two nulls count as the same period, while one null
        // and one id count as different and show the finished notice.
        if (currentPeriodId != args.period?.id) {
            // Without a context the name is null; a missing period number falls back to 0 before
            // the localized name is built.
            val periodNumber = context?.let {
                Period(
                    currentPeriodId,
                    markDetails.period?.number ?: 0,
                    markDetails.period?.type
                ).getLocalizedNameWithNumber(it)
            }
            headerContainerViewBinding.reportingPeriodFinish.apply {
                text = getString(R.string.period_s_finished, periodNumber)
                setVisibility(true)
            }
            // For a finished period both the mark values and the rating group are hidden and only
            // the notice remains.
            displayAvgContent(false)
            displayRatingContent(false)
        } else {
            displayAvgContent(true)
            displayRatingContent(true)
            headerContainerViewBinding.reportingPeriodFinish.setVisibility(false)

            // When summative marks exist they take the two mark slots; averages, trend indicators
            // and transition names are then not bound.
            if (markDetails.hasSummativeMark()) {
                bindSummativeMark(markDetails.summativeMarks, isPaid)
            } else {
                bindAverageMark(averageMarkData, isPaid)
                bindIndicatorsTransitionsNames(markDetails.markDetails)
            }

            // Even for the current period the rating group stays hidden unless the caller enabled
            // it through the arguments.
            if (args.ratingEnabled) {
                bindRating(markDetails, isRatingRestricted)
            } else {
                displayRatingContent(false)
            }
        }

        // Runs in both branches, so the header colour follows averageMarkMood even when the period
        // has finished.
        headerContainerViewBinding.root.background =
            MarkBackgroundFactory.getReportHeaderBackground(
                headerContainerViewBinding.getContext(),
                averageMarkData?.averageMarkMood
            )
    }

    /**
     * Order matters: bindLocks clears the text and sets each slot's end drawable to a lock or
     * null, and bindTrends runs afterwards so its trend drawables replace that null when the
     * content is paid. Swapping them would wipe the trend icons.
     */
    private fun bindAverageMark(
        averageMark: MarkDetailsResponse.AverageMark?,
        isPaid: Boolean
    ) = with(averageMark) {
        bindValues(this, isPaid)
        bindTitles(this)
        bindLocks(isPaid)
        bindTrends(this, isPaid)
        bindTrendIndicator(this)
    }

    private fun bindTrends(averageMark: MarkDetailsResponse.AverageMark?, isPaid: Boolean) {
        // Trend icons beside the numbers appear only for paid content with no indicator; with an
        // indicator, bindTrendIndicator shows an arrow image instead and the end drawables stay as
        // bindLocks left them.
        if (isPaid && averageMark?.indicator == null) {
            // The slots mirror bindValues: with a weighted mark the left slot is the weighted
            // trend and the right slot is the plain average trend; otherwise the left is the plain
            // average and the right is the important-work trend.
            val leftTrend = averageMark?.let {
                if (it.hasWeightedMark()) {
                    it.weightedAverageMarkTrend
                } else it.averageMarkTrend
            }
            val leftTrendDrawable =
                context?.let { TrendImageFactory.getTrendDrawable(it, leftTrend, 24, 24) }

            val rightTrend = averageMark?.let {
                if (it.hasWeightedMark()) {
                    it.averageMarkTrend
                } else it.averageMarkByImportantWorkTrend
            }

            val rightTrendDrawable =
                context?.let { TrendImageFactory.getTrendDrawable(it, rightTrend, 24, 24) }

            viewBinding?.reportHeaderContainer?.apply {
                leftMark.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, leftTrendDrawable, null
                )
                rightMark.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, rightTrendDrawable, null
                )
            }
        }
    }

    private fun bindLocks(isPaid: Boolean) {
        // Stays null for paid content, so the calls below clear any drawable previously set on
        // both slots.
        var lock: Drawable? = null

        if (!isPaid) {
            viewBinding?.reportHeaderContainer?.apply {
                leftMark.text = ""
                rightMark.text = ""
            }
            // Unpaid content shows the lock in place of both numbers, whose text was just cleared.
            context?.let { context ->
                lock = ContextCompat.getDrawable(context, R.drawable.ic_lock_24dp)
            }
        }

        // The tint is applied only when a lock was loaded; a null lock skips it.
        context?.let { context ->
            lock?.setTint(
                ContextCompat.getColor(
                    context,
                    R.color.dk_white_const
                )
            )
        }

        viewBinding?.reportHeaderContainer?.apply {
            leftMark.setCompoundDrawablesWithIntrinsicBounds(null, null, lock, null)
            rightMark.setCompoundDrawablesWithIntrinsicBounds(null, null, lock, null)
        }
    }

    private fun bindTrendIndicator(averageMark: MarkDetailsResponse.AverageMark?) {
        // requireContext is reached only for Up or Down and throws if the fragment has no context;
        // any other value gives no image.
        val indicatorSrc = when (averageMark?.indicator) {
            Indicator.Up -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_up_blue)
            }
            Indicator.Down -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_down_blue)
            }
            else -> null
        }

        viewBinding?.reportHeaderContainer?.apply {
            // The arrow goes beside the plain average: the right slot when a weighted mark
            // occupies the left, otherwise the left slot. The other slot is cleared.
            if (averageMark?.hasWeightedMark() == true) {
                rightTrendIndicator.setImageDrawable(indicatorSrc)
                leftTrendIndicator.setImageDrawable(null)
            } else {
                leftTrendIndicator.setImageDrawable(indicatorSrc)
                rightTrendIndicator.setImageDrawable(null)
            }
        }
    }

    private fun bindIndicatorsTransitionsNames(markDetails: MarkDetails?) {
        viewBinding?.reportHeaderContainer?.apply {
            // Both indicators share one name built from the first mark's id; with no marks the
            // template inserts the text "null" into the name.
            val transitionName = "Indicator${markDetails?.marks?.firstOrNull()?.id}"
            rightTrendIndicator.transitionName = transitionName
            leftTrendIndicator.transitionName = transitionName
        }
    }

    private fun bindTitles(averageMark: MarkDetailsResponse.AverageMark?) {
        viewBinding?.reportHeaderContainer?.apply {
            // With a weighted mark the left title is the weighted label and the right title
            // changes with the indicator; otherwise the left title changes with the indicator and
            // the right names important works.
            if (averageMark?.hasWeightedMark() == true) {
                leftMarkTitle.text = leftMarkTitle.context.getString(R.string.avg_weighted_mark_label)
                rightMarkTitle.text = rightMarkTitle.context.getString(
                    when (averageMark.indicator) {
                        Indicator.Up -> R.string.mark_details_w_average_enabled_right_ball_text_up
                        Indicator.Down -> R.string.mark_details_w_average_enabled_right_ball_text_down
                        else -> R.string.mark_details_w_average_enabled_right_ball_text
                    }
                )
            } else {
                leftMarkTitle.text = leftMarkTitle.context.getString(
                    when (averageMark?.indicator) {
                        Indicator.Up -> R.string.common_avg_mark_label_up
                        Indicator.Down -> R.string.common_avg_mark_label_down
                        else -> R.string.common_avg_mark_label
                    }
                )
                rightMarkTitle.text =
                    rightMarkTitle.context.getString(R.string.by_imp_works_label_short)
            }
        }
    }

    private fun bindValues(
        averageMark: MarkDetailsResponse.AverageMark?,
        isPaid: Boolean
    ) {
        viewBinding?.reportHeaderContainer?.apply {
            // Unpaid content leaves the text untouched here; bindLocks clears it afterwards.
            if (averageMark?.hasWeightedMark() == true) {
                if (isPaid) {
                    rightMark.text = averageMark.getAvgMarkOrElse()
                    leftMark.text = averageMark.getWeightedAvgOrElse()
                }
            } else {
                if (isPaid) {
                    rightMark.text = averageMark?.getImpWorkAvgOrElse()
                    leftMark.text = averageMark?.getAvgMarkOrElse()
                }
            }
        }
    }

    /**
     * Kotlin resolves the inner calls by parameter count: the restricted binder or the
     * one-argument rating binder.
     */
    private fun bindRating(markDetails: MarkDetailsResponse, isRatingRestricted: Boolean) {
        if (isRatingRestricted) {
            bindRestrictedRating(markDetails)
        } else {
            bindRating(markDetails)
        }
    }

    private fun displayAvgContent(visible: Boolean) {
        viewBinding?.reportHeaderContainer?.apply {
            leftMark.setVisibility(visible)
            leftMarkTitle.setVisibility(visible)
            rightMark.setVisibility(visible)
            rightMarkTitle.setVisibility(visible)
            // ratingLock starts hidden here; the rating binders show it when needed.
            ratingLock.setVisibility(false)
        }
    }

    private fun displayRatingContent(visible: Boolean) {
        viewBinding?.reportHeaderContainer?.apply {
            ratingPosition.setVisibility(visible)
            ratingTitle.setVisibility(visible)
            crown.setVisibility(visible)
        }
    }

    private fun bindRating(markDetails: MarkDetailsResponse) {
        viewBinding?.reportHeaderContainer?.apply {
            // A null place turns into the text "null" through toString; replace strips it so that
            // text is never shown.
            ratingPosition.setTextOrHide(markDetails.rating?.rankingPosition?.place.toString()
                .replace("null", ""))
            ratingTitle.setVisibility(markDetails.rating?.rankingPosition?.place != null)
            ratingLock.setVisibility(false)
            // The crown marks only first place, while places 1 to 3 get the yellow background; for
            // example place 2 is yellow without a crown, and place 4 or a null place is white.
            crown.setVisibility(markDetails.rating?.rankingPosition?.place == 1)
            @DrawableRes val backgroundRes =
                if (markDetails.rating?.rankingPosition?.place in 1..3) R.drawable.ic_rhombus_yellow else R.drawable.ic_rhombus_white
            ratingPosition.background = context?.let {
                ContextCompat.getDrawable(it, backgroundRes)
            }
        }
    }

    private fun bindRestrictedRating(markDetails: MarkDetailsResponse) {
        viewBinding?.reportHeaderContainer?.apply {
            // The rating group is shown only if a rating object exists; the crown stays hidden
            // even for first place.
            displayRatingContent(markDetails.rating != null)
            crown.setVisibility(false)
            // With a known place the number is blanked and covered by the lock, but the background
            // still shows the place's tier.
            if (markDetails.rating?.rankingPosition?.place != null) {
                ratingPosition.text = ""
                ratingLock.setVisibility(true)
                @DrawableRes
                val backgroundRes = if (markDetails.rating?.rankingPosition?.place in 1..3) {
                    R.drawable.ic_rhombus_yellow
                } else R.drawable.ic_rhombus_white
                ratingPosition.background = context?.let {
                    ContextCompat.getDrawable(it, backgroundRes)
                }
            }
        }
    }

    private fun bindSummativeMark(
        summativeMarks: SummativeMark?,
        isPaid: Boolean
    ) {
        viewBinding?.reportHeaderContainer?.apply {
            // Values are filled only for paid content; the two titles are set in every case.
            if (isPaid) {
                leftMark.text = summativeMarks?.getSectionMarkString()
                rightMark.text = summativeMarks?.getQuarterMarkString()
            }
            leftMarkTitle.text = leftMarkTitle.context.getString(R.string.sor)
            rightMarkTitle.text = rightMarkTitle.context.getString(R.string.soch)
        }
    }

    private fun showChart(markDetails: MarkDetailsResponse) {
        // An existing chart fragment in chartArea is reused, so a new one is added only when none
        // is there. commitAllowingStateLoss avoids the exception a plain commit throws once state
        // is saved.
        val chartFragment = childFragmentManager.findFragmentById(R.id.chartArea) as? ReportDetailsFragment
            ?: ReportDetailsFragment().also {
                childFragmentManager.beginTransaction()
                    .add(R.id.chartArea, it)
                    .commitAllowingStateLoss()
            }
        val graphPoints = markDetails.subjectCard?.reportsPlot
        val periodsName = markDetails.subjectCard?.groupReportsPlot
        // The data is handed to the instance directly, whether it was found or newly added.
        chartFragment.setDataDirectly(graphPoints, periodsName)
    }
}
