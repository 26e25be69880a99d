/*
 * Binds one subject-details list item. It shows the student's average marks with trend icons,
 * their rating place, a subject mood image, and a line chart comparing the student's weekly
 * averages with their group's for the current reporting period. applyData is the single entry
 * point: it unpacks the wrapper and calls the bind methods in turn. bindChart builds two
 * ReportingPeriodsReportWrapper values that showReports passes through addChart. The chart and its
 * LineData live as long as the holder, so each bind clears both before adding new data sets.
 * Content flagged by contentRestricted() gets lock icons, empty text or non-numeric chart labels
 * in place of numbers.
 */
package ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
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
import java.text.DecimalFormat
import javax.inject.Inject
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.Subject
import ru.jaltatec.app.core.networking.responses.AverageMark
import ru.jaltatec.app.core.networking.responses.RankingPlace
import ru.jaltatec.app.core.networking.responses.ReportDetailsResponse
import ru.jaltatec.app.core.networking.responses.SubjectAverageMarksWrapper
import ru.jaltatec.app.core.networking.wrappers.ReportingPeriodsReportWrapper
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.MarkBackgroundFactory
import ru.jaltatec.app.core.utils.SubjectMoodImageFactory
import ru.jaltatec.app.core.utils.TrendImageFactory
import ru.jaltatec.app.databinding.ItemSubjectProgressAverageMarkBinding
import ru.jaltatec.app.ui.main.general.DnevnikApp
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.esiaauthorizator.toPx

/**
 * Needs settingsRepository and chart, both set up in init, before applyData runs; clickListener is
 * used only by the show-charts button.
 */
class SubjectDetailsAverageMarkHolder(
    val viewBinding: ItemSubjectProgressAverageMarkBinding,
    val clickListener: SubjectDetailsAdapter.ClickListener
) : FeedItemHolder<SubjectAverageMarksWrapper>(viewBinding.root) {

    /**
     * Filled by DnevnikApp.appComponent.inject(this) in init; applyData reads the main rating
     * setting from it on every bind.
     */
    @Inject
    lateinit var settingsRepository: SettingsRepository

    /**
     * A color resource id, not a color int; it is resolved only when a wrapper carries no color of
     * its own.
     */
    private val defaultLineColor = R.color.dk_default_red
    /**
     * Created once per holder in initChart and reused for every bind.
     */
    private lateinit var chart: LineChart
    /**
     * Shared across binds: showReports empties it, then each addChart appends sets and hands it
     * back to the chart.
     */
    private val lineData: LineData = LineData()


    init {
        DnevnikApp.appComponent.inject(this)
        initChart()
    }

    /**
     * Builds the chart in code and adds it to chartArea. Legend, description and every axis line,
     * label and grid are turned off, so only the plotted lines and end-point labels appear. The
     * no-data text is what the chart shows while it holds no data.
     */
    private fun initChart() {
        chart = LineChart(viewBinding.root.context)
        viewBinding.chartArea.addView(chart)

        chart.setNoDataTextColor(ContextCompat.getColor(chart.context, R.color.dk_light_text))
        chart.setNoDataText(viewBinding.root.context.getString(R.string.no_data_for_display))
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

    /**
     * Returns without touching any view when data or its subjectDetailsResponse is null. The
     * rating shown is the first ranking place flagged isContextUser. paid reaches bindRating only;
     * the chart decides what to show from contentRestricted instead.
     */
    override fun applyData(data: SubjectAverageMarksWrapper?, paid: Boolean) {
        data ?: return
        val subjectDetailsResponse = data.subjectDetailsResponse ?: return
        val reports = subjectDetailsResponse.reportsPlot

        bindAverages(reports?.averageMarks)
        val isMainSubjectEnabled = settingsRepository.getMainRatingSetting()
        bindRating(subjectDetailsResponse.rating?.rankingPlaces?.firstOrNull { it.isContextUser == true }, paid, isMainSubjectEnabled)
        bindSubject(subjectDetailsResponse.subject)
        bindChart(reports, subjectDetailsResponse.groupReportsPlot)
        // The background is changed only when the wrapper carries a color.
        data.backgroundColor?.let { viewBinding.backgroundImage.setBackgroundColor(it)}
    }

    private fun bindSubject(subject: Subject?) {
        val contentRestricted = subject?.contentRestricted() == true
        viewBinding.subjectMoodImage.setImageDrawable(
            if (!contentRestricted) {
                SubjectMoodImageFactory.getSubjectMoodImage(viewBinding.root.context, subject)
            } else {
                SubjectMoodImageFactory.getSubjectMoodNeutralImage(viewBinding.root.context)
            }
        )
    }

    private fun bindAverages(averageMark: AverageMark?) {
        val contentRestricted = averageMark?.contentRestricted() == true

        // The listener is set again on every bind and always passes the same button to
        // showChartClick.
        viewBinding.showChartsButton.setOnClickListener {
            clickListener.showChartClick(viewBinding.showChartsButton)
        }

        // mutate() gives this lock its own drawable state, so the alpha of 80 (out of 255) and the
        // white tint do not reach other uses of ic_lock_18dp. The one instance is then set on both
        // mark views.
        var drawable: Drawable? = if (!contentRestricted) null else {
            ContextCompat.getDrawable(viewBinding.root.context, R.drawable.ic_lock_18dp)?.mutate()
        }
        drawable?.alpha = 80
        drawable ?.setTint(ContextCompat.getColor(viewBinding.root.context, R.color.dk_white_const))

        viewBinding.averageMarkContainer.leftMark.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        viewBinding.averageMarkContainer.rightMark.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

        bindAverageMark(averageMark)
    }

    /**
     * The pairing follows bindAverageMark's texts. With a weighted mark, left gets the weighted
     * trend and right the plain trend. Otherwise left gets the plain trend and right the trend by
     * important works. Trend icons are requested at 24 by 24.
     */
    private fun bindTrends(averageMark: AverageMark?) {
        val contentRestricted = averageMark?.contentRestricted() == true

        val leftTrend = if (!contentRestricted) {
            TrendImageFactory.getTrendDrawable(
                viewBinding.root.context,
                if (averageMark?.hasWeightedMark() == true) {
                    averageMark.weightedAverageMarkTrend
                } else {
                    averageMark?.averageMarkTrend
                },
                24, 24
            )
        } else {
            // Restricted content puts a white lock in the trend slot of both marks instead of a
            // trend arrow.
            ContextCompat.getDrawable(viewBinding.root.context, R.drawable.ic_lock_18dp)?.also {
                it.setTint(ContextCompat.getColor(viewBinding.root.context, R.color.dk_white_const))
            }
        }

        val rightTrend = if (!contentRestricted) {
            TrendImageFactory.getTrendDrawable(
                viewBinding.root.context,
                if (averageMark?.hasWeightedMark() == true) {
                    averageMark.averageMarkTrend
                } else {
                    averageMark?.averageMarkByImportantWorkTrend
                },
                24, 24
            )
        } else {
            ContextCompat.getDrawable(viewBinding.root.context, R.drawable.ic_lock_18dp)?.also {
                it.setTint(ContextCompat.getColor(viewBinding.root.context, R.color.dk_white_const))
            }
        }

        viewBinding.averageMarkContainer.leftMark.setCompoundDrawablesWithIntrinsicBounds(null, null, leftTrend, null)
        viewBinding.averageMarkContainer.rightMark.setCompoundDrawablesWithIntrinsicBounds(null, null, rightTrend, null)
    }

    /**
     * The background follows averageMarkMood, or an empty mood when restricted. When averageMarks
     * is null, the else branch assigns null text, which a TextView shows as empty, while the
     * titles still switch to the plain and important-works labels.
     */
    private fun bindAverageMark(averageMarks: AverageMark?) {
        val contentRestricted = averageMarks?.contentRestricted() == true
        viewBinding.averageMarkContainer.root.background =
            if (!contentRestricted) {
                MarkBackgroundFactory.getRatingHeaderBackground(viewBinding.root.context, averageMarks?.averageMarkMood)
            } else {
                MarkBackgroundFactory.getRatingHeaderBackground(viewBinding.root.context, "")
            }

        bindTrends(averageMarks)

        // With a weighted mark, left shows the weighted average and right the plain average.
        // Without one, left shows the plain average and right the average by important works.
        if (averageMarks?.hasWeightedMark() == true) {
            viewBinding.averageMarkContainer.leftMark.text = if (!contentRestricted) averageMarks.getWeightedAvgOrElse() else ""
            viewBinding.averageMarkContainer.rightMark.text = if (!contentRestricted) averageMarks.getAvgMarkOrElse() else ""
            viewBinding.averageMarkContainer.leftMarkTitle.text = viewBinding.averageMarkContainer.leftMarkTitle.context.getString(R.string.avg_weighted_mark_label)
            viewBinding.averageMarkContainer.rightMarkTitle.text = viewBinding.averageMarkContainer.rightMarkTitle.context.getString(R.string.mark_details_w_average_enabled_right_ball_text)
        } else {
            viewBinding.averageMarkContainer.leftMark.text = if (!contentRestricted) averageMarks?.getAvgMarkOrElse() else ""
            viewBinding.averageMarkContainer.rightMark.text = if (!contentRestricted) averageMarks?.getImpWorkAvgOrElse() else ""
            viewBinding.averageMarkContainer.leftMarkTitle.text = viewBinding.averageMarkContainer.leftMarkTitle.context.getString(R.string.common_avg_mark_label)
            viewBinding.averageMarkContainer.rightMarkTitle.text = viewBinding.averageMarkContainer.rightMarkTitle.context.getString(R.string.by_imp_works_label_short)
        }
    }

    /**
     * mainSubject is the main rating setting read in applyData.
     */
    private fun bindRating(rankingPlace: RankingPlace?, paid: Boolean, mainSubject: Boolean) {
        displayRatingContent(rankingPlace != null)
        // The lock shows only for unpaid users, with the setting on and a known place.
        viewBinding.averageMarkContainer.ratingLock.setVisibility(!paid && mainSubject && rankingPlace != null)
        // This line decides the crown's final visibility, after displayRatingContent: first place,
        // setting on and paid.
        viewBinding.averageMarkContainer.crown.setVisibility(rankingPlace?.place == 1 && mainSubject && paid)
        viewBinding.averageMarkContainer.ratingTitle.setVisibility(mainSubject)

        // Worked cases: place 2 and paid gives yellow; place 2 unpaid, or place 4, gives white. A
        // null place makes the in check false, so it also gives white.
        val ratingDrawable =
            if (rankingPlace?.place in (1..3) && paid) {
                R.drawable.ic_rhombus_yellow
            } else {
                R.drawable.ic_rhombus_white
            }

        // With the setting off, ratingPosition keeps whatever text and background it had before.
        // Unpaid users see an empty label on the rhombus.
        if (mainSubject) {
            viewBinding.averageMarkContainer.ratingPosition.text = if (paid) rankingPlace?.place.toString() else ""
            viewBinding.averageMarkContainer.ratingPosition.background =
                ContextCompat.getDrawable(
                    viewBinding.root.context, ratingDrawable
                )
        }
    }

    /**
     * ratingPosition is hidden with View.INVISIBLE, so it keeps its layout space; ratingNoData
     * shows exactly when the other two are hidden.
     */
    private fun displayRatingContent(contentEnabled: Boolean) {
        viewBinding.averageMarkContainer.ratingPosition.setVisibility(contentEnabled, View.INVISIBLE)
        viewBinding.averageMarkContainer.crown.setVisibility(contentEnabled)
        viewBinding.averageMarkContainer.ratingNoData.setVisibility(!contentEnabled)
    }

    private fun bindChart(reports: ReportDetailsResponse?, groupAverage: ReportDetailsResponse?) {
        // Local helpers set a color resource id and a formatter. The group's non-numeric label is
        // drawn at 9 instead of the default 12 used in addChart.
        fun ReportingPeriodsReportWrapper.setupForUser(paid: Boolean) {
            color = R.color.dk_default_blue
            valueFormatter = UserChartValueFormatter(paid)
        }

        fun ReportingPeriodsReportWrapper.setupForGroup(paid: Boolean) {
            color = R.color.dk_wild_gray
            valueFormatter = ClassChartValueFormatter(paid)
            if (!paid) {
                valueTextSize = 9f
            }
        }
        // Both flags are true when content is restricted, and the negation is passed on. So the
        // formatters print numbers only for unrestricted data.
        val paidUser = reports?.averageMarks?.contentRestricted() == true
        val paidAverageMarks = groupAverage?.averageMarks?.contentRestricted() == true

        // Only the first period flagged isCurrent is plotted. If there is none, report is null and
        // addChart adds nothing for that side.
        val userChartData = ReportingPeriodsReportWrapper(report = reports?.reportingPeriodsReports?.firstOrNull { it.isCurrent == true })
        val classChartData = ReportingPeriodsReportWrapper(report = groupAverage?.reportingPeriodsReports?.firstOrNull { it.isCurrent == true })


        userChartData.apply {
            setupForUser(!paidUser)
        }
        classChartData.apply {
            setupForGroup(!paidAverageMarks)
        }
        showReports(userChartData, classChartData)
    }



    /**
     * MPAndroidChart's clear() drops the chart's data, so the no-data text shows until addChart
     * assigns lineData again.
     */
    private fun clearChart() {
        chart.clear()
    }

    /**
     * Points with a null or non-positive value are dropped, and x is the week number plus one. For
     * example, week number 0 with value 4.5 becomes Entry(1, 4.5); a null number becomes x = 1.
     */
    private fun addChart(data: ReportingPeriodsReportWrapper) {
        val entry = data.report?.weekAverages?.filter { (it.value ?: 0f) > 0f }?.map {
            Entry(
                (it.number ?: 0).toFloat() + 1,
                it.value ?: 0f
            )
        } ?: listOf()

        if (entry.isNotEmpty()) {
            // The axis is only ever raised here, to the highest x value plus one. A last point at
            // x = 3 makes the maximum at least 4.
            val maxX = entry.fold(0f) { acc, e -> maxOf(acc, e.x) }
            if (chart.xAxis.axisMaximum < maxX + 1) {
                chart.xAxis.axisMaximum = maxX + 1
            }

            val color = ContextCompat.getColor(viewBinding.root.context, data.color ?: (defaultLineColor))
            // The line set draws neither values nor circles; the single end point added next
            // carries the label and dot.
            val dataSetReports =
                LineDataSet(entry, data.report?.getLocalizedPeriodName(viewBinding.root.context)).apply {
                    valueFormatter = data.valueFormatter
                    lineWidth = 3f
                    setDrawValues(false)
                    setDrawCircles(false)
                    valueTextSize = data.valueTextSize ?: 12f
                    mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                    setColor(color)
                }
            lineData.addDataSet(dataSetReports)
            // Each one-point set follows its line, so with both reports filled the order is user
            // line, user point, group line, group point. That order fixes the dataSetIndex the
            // renderer passes to formatters.
            addChartWithOnePoint(data)

            // Reassigned on each call so the chart picks up the sets just appended.
            chart.data = lineData
            chart.invalidate()
        }
    }
    /**
     * Only called after addChart found a positive value; last() would throw on an empty list.
     */
    private fun addChartWithOnePoint(data: ReportingPeriodsReportWrapper) {

        // last() takes the final point in list order, which is not necessarily the highest week
        // number.
        val weekAverage = data.report?.weekAverages?.filter { (it.value ?: 0f) > 0f }?.last()

        // For example, a last positive week with number 5 and value 4.2 gives a dot at (6, 4.2),
        // on the end of the line drawn by addChart.
        val entry = listOf(
            Entry(
                (weekAverage?.number?.toFloat() ?: 0f) + 1,
                weekAverage?.value ?: 0f
            )
        )
        val set = LineDataSet(entry, data.report?.getLocalizedPeriodName(viewBinding.root.context))
        set.valueFormatter = data.valueFormatter
        set.setDrawValues(true)
        set.setDrawCircles(true)
        set.valueTextSize = data.valueTextSize ?: 12f

        val color = ContextCompat.getColor(viewBinding.root.context, data.color ?: (defaultLineColor))
        // The dot and its label take the line's own color.
        set.setValueTextColor(color)
        set.setCircleColor(color)
        set.setCircleRadius(5f)
        // A hole radius of 0 makes the circle a solid dot.
        set.setCircleHoleRadius(0f)


        lineData.addDataSet(set)

        // Installs a fresh ChartRenderer on every call, so value labels are always drawn with its
        // offset.
        chart.setRenderer(
            ChartRenderer(
                chart,
                chart.animator,
                chart.viewPortHandler
            )
        )
    }

    /**
     * paid is true when the user's averages are not restricted.
     */
    inner class UserChartValueFormatter(var paid: Boolean): IValueFormatter {
        /**
         * One decimal place with at least one integer digit; for example, 4.567 formats as "4.6".
         */
        private val mFormat = DecimalFormat("##0.0")

        override fun getFormattedValue(value: Float, entry: Entry, dataSetIndex: Int, viewPortHandler: ViewPortHandler): String {
            return if (paid) {
                mFormat.format(value)
            } else {
                viewBinding.root.context.getString(R.string.you)
            }
        }
    }

    inner class ClassChartValueFormatter(var paid: Boolean): IValueFormatter {
        private val mFormat = DecimalFormat("##0.0")

        /**
         * Restricted data gets the your_class string in place of the number, with a leading space.
         */
        override fun getFormattedValue(value: Float, entry: Entry, dataSetIndex: Int, viewPortHandler: ViewPortHandler): String {
            return if (paid) {
                mFormat.format(value)
            } else {
                " " + viewBinding.root.context.getString(R.string.your_class)
            }
        }
    }

    /**
     * Both resets run before the null check, so an early return still leaves an empty chart
     * showing its no-data text.
     */
    private fun showReports(userChartData: ReportingPeriodsReportWrapper?, groupChartData: ReportingPeriodsReportWrapper?) {
        lineData.clearValues()
        clearChart()

        if (userChartData == null || groupChartData == null) {
            return
        }

        // The user's sets are added before the group's, which fixes their dataSetIndex values.
        addChart(userChartData)
        addChart(groupChartData)

    }

    /**
     * Draws value labels only for the one-point sets, since the line sets have values turned off.
     */
    inner class ChartRenderer(chart: LineChart, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
        LineChartRenderer(chart, animator, viewPortHandler) {

        /**
         * Draws a value at the specified x and y position.
         */
        override fun drawValue(
            canvas: Canvas?,
            formatter: IValueFormatter?,
            value: Float,
            entry: Entry?,
            dataSetIndex: Int,
            x: Float,
            y: Float,
            color: Int
        ) {
            // Shifts each label 16 right and 12 down, in toPx units, from the spot the base
            // renderer computed above the point.
            super.drawValue(
                canvas, formatter, value,
                entry, dataSetIndex, x + 16.toPx(),
                y + 12.toPx(),
                color
            )
        }
    }
}
