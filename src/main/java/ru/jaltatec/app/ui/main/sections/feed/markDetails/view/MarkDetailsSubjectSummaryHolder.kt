/*
 * Binds a subject's average-mark summary into a feed card and draws a small line chart of weekly
 * averages for the current reporting period. applyData picks the two averages, their colours, lock
 * icons and titles. It then either passes the user and class plots to showCharts or empties the
 * chart. showCharts wraps each current-period report with a colour and a label formatter.
 * showReports clears the one LineData the holder keeps across binds, and addChart then builds each
 * series as a smooth line plus a single labelled end point, drawn through ChartRenderer.
 */
package ru.jaltatec.app.ui.main.sections.feed.markDetails.view

import android.graphics.Canvas
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.abs
import ru.jaltatec.app.R
import ru.jaltatec.app.core.getContext
import ru.jaltatec.app.core.networking.markDetailsScreen.MarkDetailsResponse
import ru.jaltatec.app.core.networking.responses.ReportDetailsResponse
import ru.jaltatec.app.core.networking.responses.ReportingPeriodsReport
import ru.jaltatec.app.core.networking.wrappers.ReportingPeriodsReportWrapper
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.core.utils.MarkBackgroundFactory
import ru.jaltatec.app.core.utils.TrendImageFactory
import ru.jaltatec.app.databinding.ItemMarkDetailsSubjectSummaryBinding
import ru.jaltatec.app.ui.main.sections.feed.markDetails.data.MarkDetailsSubjectSummaryItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder

/**
 * The chart view is created once in init and reused for every bind; only its data is replaced.
 */
class MarkDetailsSubjectSummaryHolder(
    val viewBinding: ItemMarkDetailsSubjectSummaryBinding,
    val clickListener: ClickListener
) : FeedItemHolder<MarkDetailsSubjectSummaryItem>(viewBinding.root) {

    private lateinit var chart: LineChart
    /**
     * Shared by every series and every bind; showReports clears it before new sets are added, and
     * addChart gives it to the chart.
     */
    private val lineData = LineData()
    /**
     * Colour resource for a series whose wrapper carries no colour.
     */
    private val defaultLineColor = R.color.dk_scarlet

    init {
        initChart()
    }

    override fun applyData(data: MarkDetailsSubjectSummaryItem?, paid: Boolean) {
        val averageMark = data?.averageMark

        averageMark?.let { bindTrends(it) }

        // With a weighted average, left shows it and right the plain average; otherwise left is
        // the plain average and right the average by important works. Moods follow the same pick,
        // so each colour matches its number.
        val hasWaMark = averageMark?.hasWeightedMark() == true
        val leftMark = if (hasWaMark) averageMark.getWeightedAvgOrElse() else averageMark?.getAvgMarkOrElse()
        val rightMark = if (hasWaMark) averageMark.getAvgMarkOrElse() else averageMark?.getImpWorkAvgOrElse()
        val leftMood = if (hasWaMark) averageMark.weightedAverageMarkMood else averageMark?.averageMarkMood
        val rightMood = if (hasWaMark) averageMark.averageMarkMood else averageMark?.averageMarkByImportantWorkMood
        // A missing mark arrives as "-"; a null averageMark makes both marks null, which also
        // counts as having a mark here.
        val hasLeftMark = "-" != leftMark
        val hasRightMark = "-" != rightMark
        val contentRestricted = averageMark?.contentRestricted() ?: false

        // Restricted marks are hidden behind a lock icon
        viewBinding.leftMark.text = when {
            // Restricted with "4.5" gives empty text and a lock; restricted with "-" keeps the
            // dash and gets no lock; a null averageMark reaches the second branch and shows empty
            // text with no lock.
            averageMark?.contentRestricted() == false -> leftMark
            hasLeftMark -> ""
            else -> leftMark
        }
        viewBinding.rightMark.text = when {
            averageMark?.contentRestricted() == false -> rightMark
            hasRightMark -> ""
            else -> rightMark
        }

        val ctx = viewBinding.getContext()

        // An absent mood is passed to the colour lookup as an empty string.
        viewBinding.leftMark.setTextColor(
            MarkBackgroundFactory.getMarkMoodColor(ctx, leftMood ?: "")
        )
        viewBinding.rightMark.setTextColor(
            MarkBackgroundFactory.getMarkMoodColor(ctx, rightMood ?: "")
        )

        val hasLeftLock = hasLeftMark && contentRestricted
        val hasRightLock = hasRightMark && contentRestricted
        // Setting the empty drawable when unlocked replaces any lock left by an earlier bind of
        // this reused view.
        val leftLock = if (hasLeftLock) R.drawable.dk_ic_lock_grey else R.drawable.empty
        val rightLock = if (hasRightLock) R.drawable.dk_ic_lock_grey else R.drawable.empty
        val leftDrawable = ContextCompat.getDrawable(ctx, leftLock)
        val rightDrawable = ContextCompat.getDrawable(ctx, rightLock)
        viewBinding.leftMark.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, leftDrawable, null)
        viewBinding.rightMark.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, rightDrawable, null)

        if (!hasWaMark) {
            viewBinding.leftMarkTitle.text = ctx.getString(R.string.common_avg_mark_label_1).lowercase()
            viewBinding.rightMarkTitle.text = ctx.getString(R.string.by_imp_works_label_short).lowercase()
        } else {
            viewBinding.leftMarkTitle.text = ctx.getString(R.string.avg_weighted_mark_label).lowercase()
            viewBinding.rightMarkTitle.text = ctx.getString(R.string.mark_details_w_average_enabled_right_ball_text).lowercase()
        }
        viewBinding.averagesGroup.setVisibility(true)
        // Average marks show only for the current period; otherwise a finished-period text with
        // the localized period name appears, and the text is cleared for the current period.
        val isCurrentPeriod = data?.period?.current == true
        viewBinding.averageMarksGroup.setVisibility(isCurrentPeriod)
        val periodText = if (isCurrentPeriod) {
            ""
        } else {
            val periodName = data?.period?.getLocalizedNameWithNumber(ctx)
            ctx.getString(R.string.period_s_finished, periodName)
        }
        viewBinding.periodTextView.text = periodText

        // With neither plot present, the chart is emptied.
        if (data?.groupReportsPlot != null || data?.reportsPlot != null) {
            // The restriction flag for the chart comes from data itself, not from averageMark.
            showCharts(data?.reportsPlot, data?.groupReportsPlot, data?.contentRestricted == true)
        } else {
            showReports(null, null)
        }
    }

    private fun showCharts(
        reportsPlot: ReportDetailsResponse?,
        groupReportsPlot: ReportDetailsResponse?,
        contentRestricted: Boolean,
    ) {
        // Both the mask and the card forward the restriction flag to the listener.
        viewBinding.chartMaskView.setOnClickListener { clickListener.onChartClick(contentRestricted) }
        viewBinding.chartCard.setOnClickListener { clickListener.onChartClick(contentRestricted) }

        // Only the first report marked current is plotted; with none, the wrapper holds a null
        // report and addChart draws nothing for it.
        val userChartReport = reportsPlot?.reportingPeriodsReports
            ?.find { it.isCurrent == true }
        val userChartData = ReportingPeriodsReportWrapper(userChartReport).apply {
            color = R.color.dk_default_blue
            valueFormatter = UserChartValueFormatter(!contentRestricted)
        }
        val classChartReport = groupReportsPlot?.reportingPeriodsReports
            ?.find { it.isCurrent == true }
        // maxByOrNull on number picks the latest week, so these are end-point values, not the
        // highest averages; a null number counts as 0 and a null value as 0.
        val userReportMaxValue = userChartReport?.weekAverages?.maxByOrNull { it?.number ?: 0 }?.value
        val classReportMaxValue = classChartReport?.weekAverages?.maxByOrNull { it?.number ?: 0 }?.value
        // The class label is shown only when its last point is far enough from the user's one
        val classValueFormatter = if (abs((userReportMaxValue ?: 0f) - (classReportMaxValue ?: 0f)) > 0.5) {
            ClassChartValueFormatter(!contentRestricted)
        } else {
            ClassChartValueFormatter(!contentRestricted, "")
        }
        val classChartData = ReportingPeriodsReportWrapper(classChartReport).apply {
            color = R.color.dk_light_text
            valueFormatter = classValueFormatter
            // Smaller class labels when restricted; otherwise addChart falls back to 12.
            if (contentRestricted) valueTextSize = 9f
        }
        // Both wrappers are always non-null here, so showReports adds both series.
        showReports(userChartData, classChartData)
        viewBinding.chartGroup.setVisibility(true)
    }

    /**
     * Runs from init, so chart is set before any applyData; legend, description, grid, axis lines
     * and labels are all hidden, leaving only lines and end-point labels.
     */
    private fun initChart() {
        chart = LineChart(viewBinding.getContext())
        viewBinding.chartContainer.addView(chart)

        chart.setNoDataTextColor(ContextCompat.getColor(chart.context, R.color.dk_light_text))
        // Shown whenever the chart has no data, such as after showReports clears it without adding
        // series.
        chart.setNoDataText(chart.context.getString(R.string.no_data))

        chart.legend.isEnabled = false
        chart.description.isEnabled = false
        chart.xAxis.setDrawGridLines(false)
        chart.xAxis.setDrawAxisLine(false)
        chart.xAxis.setDrawLabels(false)
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.axisLeft.setDrawAxisLine(false)
        chart.axisLeft.setDrawLabels(false)
        chart.axisLeft.setDrawGridLines(false)
        chart.axisRight.setDrawAxisLine(false)
        chart.axisRight.setDrawGridLines(false)
        chart.axisRight.setDrawLabels(false)
    }

    private fun clearChart() = chart.clear()

    private fun addChart(data: ReportingPeriodsReportWrapper) {
        if (viewBinding.getContext() == null) return

        // Weeks with a positive value become points at x = number + 1, so week 0 with 4.5 gives
        // (1, 4.5); null or non-positive weeks are dropped and a null report gives no points.
        val wa = data.report?.weekAverages?.filter { it?.value ?: 0f > 0 }
            ?.map { Entry((it?.number ?: 0).toFloat() + 1, it.value ?: 0f) } ?: emptyList<Entry>()

        if (wa.isNotEmpty()) {
            // The axis maximum only grows, so after both series it spans the longer one;
            // showReports resets it to 0 first.
            if (chart.xAxis.axisMaximum < wa.maxByOrNull { it.x }?.x ?: 0f) {
                chart.xAxis.axisMaximum = wa.maxByOrNull { it.x }?.x ?: 0f
            }

            val ctx = viewBinding.getContext()
            val color = ContextCompat.getColor(ctx, data.color ?: defaultLineColor)
            val seriesName = data.report?.getLocalizedPeriodName(ctx)
            val set = LineDataSet(wa, seriesName)

            set.valueFormatter = data.valueFormatter

            set.lineWidth = 3f

            // The line draws no values or circles; its dot and label come from the one-point set
            // added next.
            set.setDrawValues(false)
            set.setDrawCircles(false)
            set.valueTextSize = data.valueTextSize ?: 12f
            set.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            set.color = color

            lineData.addDataSet(set)
            // Each addChart thus adds two sets in order: user line, user point, class line, class
            // point.
            addChartWithOnePoint(data)

            // Right padding leaves room for labels that ChartRenderer moves right of the end
            // point.
            chart.extraRightOffset = toPx(16).toFloat()
            chart.data = lineData
            chart.invalidate()
        }
    }

    // Draws the last week having a value as a single labelled point
    private fun addChartWithOnePoint(data: ReportingPeriodsReportWrapper) {
        // addChart calls this only when some week has a positive value, so last always finds one;
        // x uses the same number + 1 as the line.
        val entry = Entry(
            (data.report?.weekAverages?.last { it?.value != null }?.number ?: 0).toFloat() + 1,
            data.report?.weekAverages?.last { it?.value != null }?.value ?: 0f
        )
        val ctx = viewBinding.getContext()
        val seriesName = data.report?.getLocalizedPeriodName(ctx)
        val color = ContextCompat.getColor(ctx, data.color ?: defaultLineColor)

        val set = LineDataSet(listOf(entry), seriesName)
        set.valueFormatter = data.valueFormatter
        set.setDrawValues(true)
        set.setDrawCircles(true)
        set.valueTextSize = data.valueTextSize ?: 12f
        set.valueTextColor = color
        set.setCircleColor(color)
        set.circleRadius = 5f
        set.circleHoleRadius = 0f
        lineData.addDataSet(set)

        // A new renderer is set on each call; it differs from the base one only in where value
        // labels go.
        val renderer = ChartRenderer(chart, chart.animator, chart.viewPortHandler)
        chart.renderer = renderer
    }

    private fun showReports(
        userChartData: ReportingPeriodsReportWrapper?,
        groupChartData: ReportingPeriodsReportWrapper?
    ) {
        // The shared LineData and the chart are both emptied first and the axis maximum is
        // reset, so rebinding a reused holder does not stack old data sets or keep the old range.
        lineData.clearValues()
        clearChart()
        chart.xAxis.axisMaximum = 0f

        // Called with nulls from applyData, this leaves the chart empty so its no-data text shows.
        if (userChartData != null && groupChartData != null) {
            addChart(userChartData)
            addChart(groupChartData)
        }
    }


    private fun bindTrends(averageMark: MarkDetailsResponse.AverageMark) {
        val ctx = viewBinding.getContext()
        // Only the left indicator is set, looked up by the indicator's name.
        val leftIndicator = TrendImageFactory.getUniversalTrend(ctx, averageMark.indicator?.name)
        viewBinding.leftIndicatorImageView.setImageDrawable(leftIndicator)
    }

    /**
     * The label ignores the value and always reads the localized "you" text followed by " >".
     */
    inner class UserChartValueFormatter(var paid: Boolean) : IValueFormatter {
        override fun getFormattedValue(
            value: Float,
            entry: Entry,
            dataSetIndex: Int,
            viewPortHandler: ViewPortHandler
        ): String {
            val ctx = viewBinding.getContext()
            return ctx.getString(R.string.you) + " >"
        }
    }

    /**
     * A given s replaces the label, so an empty s hides it; null gives three spaces and the
     * localized class text.
     */
    inner class ClassChartValueFormatter(var paid: Boolean, val s: String? = null) : IValueFormatter {
        override fun getFormattedValue(
            value: Float,
            entry: Entry,
            dataSetIndex: Int,
            viewPortHandler: ViewPortHandler
        ): String {
            val ctx = viewBinding.getContext()
            return s ?: "   " + ctx.getString(R.string.your_class)
        }
    }

    inner class ChartRenderer(chart: LineChart, animator: ChartAnimator, viewPortHandler: ViewPortHandler)
        : LineChartRenderer(chart, animator, viewPortHandler) {

        override fun drawValue(
            c: Canvas?,
            valueFormatter: IValueFormatter?,
            value: Float,
            entry: Entry?,
            dataSetIndex: Int,
            x: Float,
            y: Float,
            color: Int
        ) {
            // Labels are drawn toPx(18) right and toPx(12) down from the point.
            super.drawValue(c, valueFormatter, value, entry, dataSetIndex, x + toPx(18), y + toPx(12), color)
        }
    }

    /**
     * Receives chart and mask taps with the restriction flag of the bound item.
     */
    interface ClickListener : FeedItemClickListener {
        fun onChartClick(contentRestricted: Boolean)
    }
}
