/*
 * Shows a line chart of per-week average marks for one reporting period, one line for the user and
 * one for the group, above a row of period radio buttons. Plots stored through setDataDirectly are
 * handed to the presenter once the view exists. The ReportDetailsView overrides then build the
 * period buttons, toggle progress and error state, and redraw the chart. showPeriodReports resets
 * the shared LineData and the axis bounds, then adds the user report before the group report, and
 * each addition can only widen the bounds. Custom renderers draw mood backgrounds behind Y labels,
 * bold the current week on the X axis and shift value labels.
 */
package ru.jaltatec.app.ui.main.sections.grades.reportDetails

import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

import java.text.DecimalFormat

import javax.inject.Inject

import kotlin.math.ceil
import kotlin.math.floor

import ru.jaltatec.app.R
import ru.jaltatec.app.core.nonConfigurationInstance
import ru.jaltatec.app.core.di.components.DaggerReportDetailsScreenComponent
import ru.jaltatec.app.core.di.components.ReportDetailsScreenComponent
import ru.jaltatec.app.core.fragments.CoreFragment
import ru.jaltatec.app.core.networking.responses.ReportDetailsResponse
import ru.jaltatec.app.core.networking.responses.ReportingPeriodsReport
import ru.jaltatec.app.core.networking.wrappers.ReportingPeriodsReportWrapper
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.databinding.FragmentReportDetailsBinding

class ReportDetailsFragment :
    CoreFragment(R.layout.fragment_report_details),
        ReportDetailsView {

    /**
     * Held only until onViewCreated passes them to presenter.handleData; values set after the view
     * exists are not passed on until the view is created again.
     */
    private var userPlot: ReportDetailsResponse? = null
    private var groupPlot: ReportDetailsResponse? = null

    @Inject lateinit var presenter: ReportDetailsPresenter

    override val name: String = "ReportDetailsScreen"

    private var viewBinding: FragmentReportDetailsBinding? = null

    /**
     * The lambda builds the component from the application context and yields null when the
     * fragment has no context, in which case onCreate injects nothing.
     */
    private val component: ReportDetailsScreenComponent? by nonConfigurationInstance {
        context?.applicationContext?.let {
            DaggerReportDetailsScreenComponent.factory().create(it)
        }
    }

    companion object {
        const val PAYMENT_ARG_GRADES = "Grades"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onViewCreated uses the presenter.
        component?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nulled in onDestroyView, so every viewBinding?.apply block does nothing once the view is
        // gone.
        viewBinding = FragmentReportDetailsBinding.bind(view)
        presenter.onAttachView(this, lifecycle)
        // initViews must run before handleData, because it creates the lateinit chart that the
        // drawing methods read.
        initViews()
        presenter.handleData(userPlot, groupPlot)
    }

    private fun initViews() {
        viewBinding?.apply {
            refreshButton.setOnClickListener { }
            initChart()
        }
    }

    /**
     * Created in initChart; every drawing method assumes initChart has already run.
     */
    private lateinit var chart: LineChart
    /**
     * One LineData is shared by both reports and reused across redraws; showPeriodReports clears
     * its values before adding new data sets.
     */
    private val lineData = LineData()
    /**
     * A color resource id, not a color, used when a wrapper has no color of its own.
     */
    private val defaultLineColor = R.color.dk_scarlet


    /**
     * Builds the chart in code and adds it to chartArea, so each call adds another chart view.
     */
    private fun initChart() {
        chart = LineChart(context)
        viewBinding?.chartArea?.addView(chart)
        chart.apply {
            setNoDataTextColor(ContextCompat.getColor(context, R.color.dk_light_text))
            setNoDataText(getString(R.string.no_data_for_display))
            legend.isEnabled = false
            description.isEnabled = false
            xAxis.position = XAxis.XAxisPosition.BOTTOM
            // Granularity 1 keeps X labels on whole week numbers and Y labels on whole marks.
            xAxis.granularity = 1f
            xAxis.setDrawGridLines(false)
            xAxis.setDrawAxisLine(false)
            xAxis.textColor = ContextCompat.getColor(context, R.color.dk_light_text)
            xAxis.textSize = 12f
            axisLeft.enableGridDashedLine(5f, 5f, 0f)
            axisLeft.granularity = 1f
            axisLeft.setDrawAxisLine(false)
            axisLeft.textColor = ContextCompat.getColor(context, R.color.dk_white_const)
            axisLeft.setDrawGridLines(true)
            axisRight.setDrawAxisLine(false)
            axisRight.setDrawGridLines(false)
            axisRight.setDrawLabels(false)
            // Both renderers share the left axis transformer, and they replace the library's
            // default label drawing with the inner classes below.
            setXAxisRenderer(MyXaxisRenderer(viewPortHandler, xAxis,
                getTransformer(axisLeft.axisDependency)))
            rendererLeftYAxis = MyYaxisRenderer(viewPortHandler, axisLeft,
                getTransformer(axisLeft.axisDependency))
        }
    }

    /**
     * Rebuilds the buttons from scratch. Only periods numbered at or below the current one are
     * enabled; a null number counts as 0, and with no current period the bound is Long.MAX_VALUE,
     * so every button is enabled. For example, if period 2 is current, periods 1 and 2 are enabled
     * and period 3 is not.
     */
    override fun initPeriodSelector(periods: List<ReportingPeriodsReport>) {
        viewBinding?.apply {
            periodsContainer.removeAllViews()
            val currentPeriod = periods.firstOrNull { it.isCurrent == true }
            var checkId: Int? = null
            periods.forEach {
                val radioButton = createRadioButton(it)
                periodsContainer.addView(radioButton)
                // Must follow addView, since the copied layoutParams exist only once the button
                // has been added.
                changeButtonLayoutParams(radioButton)
                if (it.isCurrent == true) {
                    checkId = radioButton.id
                }
                radioButton.isEnabled = (it.periodNumber ?: 0L) <= (currentPeriod?.periodNumber ?: Long.MAX_VALUE)
            }
            // Checking the button fires its checked listener, so the current period also goes
            // through presenter.periodClick. If several periods are flagged current, the last one
            // is checked.
            checkId?.let {
                periodsContainer.check(it)
            }
        }
    }

    /**
     * Only reveals the refresh button; the throwable is not read.
     */
    override fun showError(throwable: Throwable) {
        viewBinding?.apply {
            refreshButton.visibility = View.VISIBLE
        }
    }

    fun setDataDirectly(userPlot: ReportDetailsResponse?, groupPlot: ReportDetailsResponse?) {
        this.userPlot = userPlot
        this.groupPlot = groupPlot
    }

    /**
     * Showing progress hides the refresh button, but hiding progress does not bring it back; only
     * showError does.
     */
    override fun displayProgress(visibility: Boolean) {
        viewBinding?.apply {
            if (visibility) refreshButton.visibility = View.GONE
            progress.visibility = if (visibility) View.VISIBLE else View.GONE
        }
    }

    private fun changeButtonLayoutParams(button: RadioButton) {
        val newParams = LinearLayout.LayoutParams(button.layoutParams)
        with(newParams) {
            height = 26.toPx()
            // Weight 1 on every button splits the row width equally among the periods.
            weight = 1f
            gravity = Gravity.CENTER
            setMargins(8.toPx(), 8.toPx(), 8.toPx(), 8.toPx())
        }
        button.layoutParams = newParams
    }

    private fun createRadioButton(period: ReportingPeriodsReport): RadioButton {
        val colorStateList: ColorStateList? = context?.let {
            // State sets are matched in order: unchecked enabled, checked enabled, then any
            // disabled state. The first two both require enabled, so a disabled button always
            // takes the third color.
            val customAttrs = arrayOf(
                intArrayOf(-android.R.attr.state_checked, android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            )
            val customColors = intArrayOf(
                ContextCompat.getColor(requireContext(), R.color.dk_light_text),
                ContextCompat.getColor(requireContext(), R.color.dk_white_const),
                ContextCompat.getColor(requireContext(), R.color.dk_system_gray))
            ColorStateList(customAttrs, customColors)
        }

        val rb = RadioButton(context)
        with(rb) {
            setPadding(12.toPx(), 4.toPx(), 12.toPx(), 4.toPx())
            textSize = 12f
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            background = ContextCompat.getDrawable(context,
                R.drawable.report_period_selector_background)
            buttonDrawable = null
            isAllCaps = true
            gravity = Gravity.CENTER
            includeFontPadding = false
            setTextColor(colorStateList)
            typeface = Typeface.DEFAULT_BOLD
            // Shows the first five characters of the localized name followed by a dot.
            text = this@ReportDetailsFragment.context?.let { period.getLocalizedPeriodName(it)?.take(5) + "." }
            // Fires for both the button being unchecked and the one being checked, but only the
            // newly checked period reaches the presenter.
            setOnCheckedChangeListener { buttonView, isChecked ->
                Log.logViewAction(this@ReportDetailsFragment, buttonView)
                if (isChecked) {
                    presenter.periodClick(period)
                }
            }
        }
        return rb
    }

    private fun clearChart() {
        chart.clear()
    }

    /**
     * Axis bounds are widened from the report even when no line ends up drawn. Only weeks with a
     * positive value become points, and a null value counts as 0 and is dropped. The zero-based
     * week number is shifted by one to match the X minimum of 1; for example, week 0 with 4.5
     * becomes Entry(1, 4.5).
     */
    private fun addChart(data: ReportingPeriodsReportWrapper) {
        data.report?.let { setAxisMinMaxValues(it) }
        val lineValues: ArrayList<Entry> = ArrayList()

        data.report?.weekAverages?.filter { it.value ?: 0F > 0F }?.forEach {
            lineValues.add(Entry((it.number ?: 0).toFloat() + 1, it.value ?: 0f))
        }
        // With no points, nothing is added; if neither report has points, the chart keeps its
        // no-data text.
        if (lineValues.isNotEmpty()) {
            val lineColor = context?.let { ContextCompat.getColor(it,
                data.color ?: defaultLineColor) }
            val label = if (context != null && data.report != null)
                data.report?.getLocalizedPeriodName(requireContext()) else null

            val lineDataSet = LineDataSet(lineValues, label).apply {
                valueFormatter = data.valueFormatter
                lineWidth = 3f
                setDrawValues(false)
                setDrawCircles(false)
                mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                // A missing context gives color 0.
                color = lineColor ?: 0
            }
            lineData.addDataSet(lineDataSet)
            // Adds a second data set that marks the line's last point with a dot and a value
            // label.
            addChartWithOnePoint(data)
            // The extra 20dp on the right leaves room for that value label, which ChartRenderer
            // shifts 18dp to the right.
            chart.extraRightOffset = 20.toPx().toFloat()

            chart.data = lineData
            chart.invalidate()
        }
    }

    private fun addChartWithOnePoint(data: ReportingPeriodsReportWrapper) {
        // Called only after the line has at least one point, so some week has a positive value and
        // `last` finds one. Called with no such week, `last` throws. The chosen week is the last
        // one the line itself draws.
        val lastWeekAverage = data.report?.weekAverages?.last { it.value ?: 0F > 0F }
        val lineValuesWithOnePoint: List<Entry> =
            listOf(Entry((lastWeekAverage?.number?.toFloat() ?: 0f) + 1,
                lastWeekAverage?.value ?: 0f))
        val label = if (context != null && data.report != null)
            data.report?.getLocalizedPeriodName(requireContext()) else null

        // The point takes the line's label and formatter; circleHoleRadius 0 makes the dot solid.
        LineDataSet(lineValuesWithOnePoint, label).apply {
            valueFormatter = data.valueFormatter
            setDrawValues(true)
            setDrawCircles(true)
            valueTextSize = 12f
            context?.let {
                valueTextColor = ContextCompat.getColor(it,
                    data.color ?: defaultLineColor)
                setCircleColor(ContextCompat.getColor(it,
                    data.color ?: defaultLineColor))
            }
            circleRadius = 5f
            circleHoleRadius = 0f
            lineData.addDataSet(this)
            // Replaced on every call, so the last call's renderer applies to the whole chart.
            chart.renderer = ChartRenderer(
                chart,
                chart.animator,
                chart.viewPortHandler
            )
        }
    }

    /**
     * Merges this report's range into the bounds set by earlier calls since the reset in
     * showPeriodReports, so the user and group lines share one Y range.
     */
    private fun setAxisMinMaxValues(report: ReportingPeriodsReport) {
        chart.xAxis.axisMinimum = 1f
        // The X maximum grows to the largest week count seen so far and never shrinks here.
        if ((report.weekAverages?.size ?: 0).toFloat() > chart.xAxis.axisMaximum) {
            chart.xAxis.axisMaximum = (report.weekAverages?.size ?: 0).toFloat()
        }

        // After the reset, or after an earlier report with no marks, the minimum is 0. Setting it
        // to 100 lets this report's own minimum take over.
        if (chart.axisLeft.axisMinimum == 0f) {
            chart.axisLeft.axisMinimum = 100f
        }

        val markList = report.weekAverages?.mapNotNull { it.value }?.filter { it > 0f }.orEmpty()
        val maxAvgMark = (markList.maxOrNull() ?: 0f)
        // Worked example: marks 3.2 to 4.6 give max ceil(4.6)*1.01 = 5.05 and min floor(3.2)*0.99
        // = 2.97. A later group report with marks 2.5 to 4.9 lowers the min to 1.98, while its max
        // of 5.05 leaves the max unchanged.
        var axisMaximum = ceil(maxAvgMark) * 1.01f
        val minAvgMark = (markList.minOrNull() ?: 0f)
        var axisMinimum = floor(minAvgMark) * 0.99f
        
        // Keeps the lower of the new minimum and the existing one, and below that the higher of
        // the two maximums.
        if (axisMinimum > chart.axisLeft.axisMinimum) {
            axisMinimum = chart.axisLeft.axisMinimum
        }
        if (axisMaximum < chart.axisLeft.mAxisMaximum) {
            axisMaximum = chart.axisLeft.mAxisMaximum
        }
        // Equal bounds happen when there are no positive marks and both values are 0. The axis
        // then becomes 0 to 1; any other equal pair is widened by lowering the minimum by 1.
        if (axisMaximum == axisMinimum) {
            if (axisMinimum == 0f) {
                axisMaximum += 1f
            } else {
                axisMinimum -= 1f
            }
        }

        android.util.Log.i("Set axisMaximum", "$axisMaximum")
        android.util.Log.i("Set axisMinimum", "$axisMinimum")

        chart.axisLeft.axisMaximum = axisMaximum
        chart.axisLeft.axisMinimum = axisMinimum
    }

    /**
     * The order matters: formatters and colors are set on the wrappers, the data and bounds are
     * reset, and then the user line is added before the group line, so the group range merges into
     * the user range.
     */
    override fun showPeriodReports(
        userChartData: ReportingPeriodsReportWrapper?,
        groupChartData: ReportingPeriodsReportWrapper?,
        averageMarkTrend: String?,
        hasWeightedMark: Boolean?,
        paid: Boolean
    ) {
        groupChartData?.color = R.color.dk_wild_gray
        userChartData?.color = R.color.dk_default_blue
        userChartData?.valueFormatter = UserChartValueFormatter(paid)
        groupChartData?.valueFormatter = ClassChartValueFormatter(paid)
        if (!paid)
            groupChartData?.valueTextSize = 9.0f
        lineData.clearValues()
        clearChart()
        // Zero bounds are the starting point that setAxisMinMaxValues recognises.
        chart.xAxis.axisMaximum = 0f
        chart.axisLeft.axisMinimum = 0f
        chart.axisLeft.axisMaximum = 0f
        showLegend(hasWeightedMark)
        userChartData?.let { addChart(it) }
        groupChartData?.let { addChart(it) }
    }

    /**
     * A null flag is treated as false, giving the plain average labels.
     */
    private fun showLegend(hasWeightedMark: Boolean?) {
        viewBinding?.apply {
            studentAvg.text = getString(
                if (hasWeightedMark == true) R.string.you_avg_weighted_mark
                else R.string.you_avg_mark
            )
            classAvg.text = getString(
                if (hasWeightedMark == true) R.string.group_avg_weighted_mark
                else R.string.group_avg_mark
            )
        }
    }

    override fun onDestroyView() {
        // Cleared before super, so view callbacks that arrive later find no binding.
        viewBinding = null
        super.onDestroyView()
    }

    /**
     * Formats with two decimals, for example 4.5 as "4.50". When not paid, it returns a single
     * space so no number is visible.
     */
    inner class UserChartValueFormatter(var paid: Boolean) :
        IValueFormatter {
        private val mFormat = DecimalFormat("##0.00")
        override fun getFormattedValue(
            value: Float,
            entry: Entry,
            dataSetIndex: Int,
            viewPortHandler: ViewPortHandler,
        ): String {
            return if (paid) mFormat.format(value) else " "
        }
    }

    /**
     * Behaves the same as UserChartValueFormatter and is set on the group data.
     */
    inner class ClassChartValueFormatter(var paid: Boolean) :
        IValueFormatter {
        private val mFormat = DecimalFormat("##0.00")
        override fun getFormattedValue(
            value: Float,
            entry: Entry,
            dataSetIndex: Int,
            viewPortHandler: ViewPortHandler,
        ): String {
            return if (paid) mFormat.format(value) else " "
        }
    }

    /**
     * Use to format value labels
     */
    inner class ChartValueFormatter(val paid: Boolean = true) :
        IValueFormatter {
        private val mFormat = DecimalFormat("##0.00")
        /**
         * Always returns the two-decimal value; paid is not read.
         */
        override fun getFormattedValue(
            value: Float,
            entry: Entry,
            dataSetIndex: Int,
            viewPortHandler: ViewPortHandler,
        ): String {
            return mFormat.format(value)
        }
    }

    /**
     * Draws Y axis labels over their mood backgrounds
     */
    inner class MyYaxisRenderer(
        viewPortHandler: ViewPortHandler,
        yAxis: YAxis,
        trans: Transformer,
    ) :
        YAxisRenderer(viewPortHandler, yAxis, trans) {
        /**
         * Draws a label only when the presenter returns a drawable for its text. Labels without
         * one are not drawn at all, and a null canvas skips the label.
         */
        override fun drawYLabels(c: Canvas?, fixedPosition: Float, positions: FloatArray?, offset: Float) {
            // The range honours the axis flags for the bottom and top label entries.
            val from = if (mYAxis.isDrawBottomYLabelEntryEnabled) 0 else 1
            val to = if (mYAxis.isDrawTopYLabelEntryEnabled) mYAxis.mEntryCount - 1 else mYAxis.mEntryCount - 2
            for (i in from..to) {
                // The positions array interleaves x and y, so label i's y is at index i*2+1.
                val yPos = (positions?.get(i * 2 + 1) ?: 0f) + offset
                val text: String = mYAxis.getFormattedLabel(i)
                val moodImg = presenter.getMoodBackgroundForLabel(mYAxis.getFormattedLabel(i))
                moodImg?.apply {
                    val bgRect = getLabelRect(fixedPosition, yPos, 18.toPx())
                    this.bounds = bgRect
                    this.draw(c ?: return@apply)

                    val textBounds = Rect()
                    mAxisLabelPaint.getTextBounds(text, 0, text.length, textBounds)
                    // The x is the box's right edge minus half the spare width, which centres the
                    // text when the label paint is right-aligned. The baseline sits half the spare
                    // height above the bottom edge.
                    val textRectW = (bgRect.width() - textBounds.width()) / 2
                    val textRectH = (bgRect.height() - textBounds.height()) / 2
                    c.drawText(text, bgRect.right - textRectW.toFloat(), bgRect.bottom - textRectH.toFloat(), mAxisLabelPaint)
                }
            }
        }

        /**
         * Makes a size-by-size square at (left, top), then moves it up by two thirds of its width,
         * centring it on the label line. For example, a 36px box moves up 24px.
         */
        private fun getLabelRect(left: Float, top: Float, size: Int): Rect {
            val result = Rect(left.toInt(), top.toInt(), (left + size).toInt(), (top + size).toInt())
            result.offset(0, -(result.width() / 1.5).toInt())
            return result
        }
    }

    /**
     * Draws X axis labels, highlighting the current week
     */
    inner class MyXaxisRenderer(
        viewPortHandler: ViewPortHandler,
        xAxis: XAxis,
        trans: Transformer,
    ) :
        XAxisRenderer(viewPortHandler, xAxis, trans) {
        override fun drawLabel(
            c: Canvas?,
            formattedLabel: String?,
            x: Float,
            y: Float,
            anchor: MPPointF?,
            angleDegrees: Float,
        ) {
            // Copies the axis paint so size and alignment carry over, then makes it blue and bold.
            val paint = Paint(mAxisLabelPaint)
            context?.let { paint.color = ContextCompat.getColor(it, R.color.dk_default_blue) }
            paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)

            val currentWeek = presenter.currentWeekNumber()

            // The highlight paint is used only when the label text equals the presenter's current
            // week string.
            Utils.drawXAxisValue(c, formattedLabel, x, y,
                paint.takeIf { formattedLabel == currentWeek } ?: mAxisLabelPaint,
                anchor, angleDegrees,
            )
        }
    }

    /**
     * A nested class, so it takes the chart as a parameter instead of reaching the fragment.
     */
    class ChartRenderer(
        chart: LineChart,
        animator: ChartAnimator,
        viewPortHandler: ViewPortHandler,
    ) :
        LineChartRenderer(chart, animator, viewPortHandler) {
        override fun drawValue(
            c: Canvas?,
            formatter: IValueFormatter?,
            value: Float,
            entry: Entry?,
            dataSetIndex: Int,
            x: Float,
            y: Float,
            color: Int,
        ) {
            // Moves each value label 18dp right and 12dp down from its point.
            super.drawValue(c, formatter, value, entry, dataSetIndex, x + 18.toPx(), y + 12.toPx(), color)
        }
    }
}
