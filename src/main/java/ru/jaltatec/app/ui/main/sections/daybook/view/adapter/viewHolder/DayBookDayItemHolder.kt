/*
 * Renders a day header row in the day book: the date title, the homework count subtitle, a
 * progress bar and an achievement image. A full bind draws everything without animation. A payload
 * bind reads the extra keys that WeeklyDayBookItemDiffCallback puts in its Bundle. It animates the
 * bar toward the new percent and plays the image pop and confetti only when the day reaches 100
 * percent. The last bound item is kept in data so hasProgress can answer later.
 */
package ru.jaltatec.app.ui.main.sections.daybook.view.adapter.viewHolder

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import ru.jaltatec.app.R
import ru.jaltatec.app.core.setVisibility
import ru.jaltatec.app.core.toMillis
import ru.jaltatec.app.core.toSec
import ru.jaltatec.app.core.networking.models.DayHomeWorksProgress
import ru.jaltatec.app.core.utils.DateFormat
import ru.jaltatec.app.databinding.ItemDaybookDayBinding
import ru.jaltatec.app.ui.main.sections.daybook.data.DayBookDayItem
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import java.util.Calendar
import java.util.Locale

class DayBookDayItemHolder(
    val viewBinding: ItemDaybookDayBinding
) : FeedItemHolder<DayBookDayItem>(viewBinding.root) {

    /**
     * These keys must match the ones the diff callback writes, or payload binds will redraw
     * nothing.
     */
    companion object {
        const val COMPLETE_PERCENT_EXTRA = "completePercent"
        const val TOTAL_HOME_WORKS_EXTRA = "totalHomeWorksCount"
        const val COMPLETED_HOME_WORKS_EXTRA = "completedHomeWorksCount"
    }

    /**
     * Stays null until the first non-null bind; a null bind leaves the previous item in place.
     */
    var data: DayBookDayItem? = null

    override fun applyData(data: DayBookDayItem?, paid: Boolean) {
        if (data == null) {
            return
        }

        this.data = data

        val hwProgress = data.dayHomeWorksProgress

        showProgress(hwProgress)
        showTitle(data)
        showSubtitle(hwProgress)
        showAchieve(date = data.date?.time, completePercent = hwProgress?.getCompletePercent() ?: 0, lessonsExists = data.lessonsExists)
    }

    override fun applyData(data: DayBookDayItem?, paid: Boolean, payloads: List<Any>) {
        if (data == null) {
            return
        }

        this.data = data

        // Every payload is read by key, so an empty Bundle changes no view.
        payloads.forEach { payload ->
            if (payload is Bundle && payload.containsKey(COMPLETE_PERCENT_EXTRA)) {
                val hwProgress = data.dayHomeWorksProgress
                val completePercent = hwProgress?.getCompletePercent()
                // The celebration plays only when the new percent is exactly 100; lower changes
                // just animate the bar.
                val animate = completePercent == 100

                showProgress(hwProgress, true)
                showAchieve(data.date?.time, hwProgress?.getCompletePercent() ?: 0, animate, data.lessonsExists)
            }

            if (payload is Bundle && (
                        payload.containsKey(TOTAL_HOME_WORKS_EXTRA) || payload.containsKey(COMPLETED_HOME_WORKS_EXTRA)
                        )) {
                showSubtitle(data.dayHomeWorksProgress)
            }
        }
    }

    private fun showTitle(data: DayBookDayItem) {
        val titleView = viewBinding.titleTextView
        var title = DateFormat.dateFromTimestamp(data.date?.time?.toSec(), "EEEE, dd MMM")
        // Only the first character is title-cased, with Locale.ROOT, because the day name from the
        // pattern may start in lower case.
        if (title.isNotEmpty()) {
            title = title[0].let {
                if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
            } + title.substring(1)
        }

        val spannableTitle = if (DateFormat.isToday(data.date?.time?.toSec() ?: 0L)) {
            val todayColor = ContextCompat.getColor(titleView.context, R.color.dk_dusty_orange)
            SpannableStringBuilder().apply {
                val start = length
                append(titleView.context.getString(R.string.today_s))
                // With SPAN_INCLUSIVE_EXCLUSIVE, text appended after the span's end is not
                // colored, so only the today label gets the accent color and the space and date
                // keep the default color.
                setSpan(ForegroundColorSpan(todayColor), start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                append(" ")
                append(title)
            }
        } else {
            title
        }

        titleView.setText(spannableTitle)
    }

    private fun showSubtitle(hwProgress: DayHomeWorksProgress?) {
        val total = hwProgress?.totalLessonsWithHomeworksCount
        val complete = hwProgress?.completedLessonsWithHomeworksCount

        // A null or zero total shows the no-homework text, equal counts show the all-done text,
        // otherwise both counts are formatted, e.g. 2 of 5. A null completed count with a positive
        // total reaches the last branch as null.
        viewBinding.subTitleTextView.setText(
            if (total == null || total == 0) {
                viewBinding.root.context.getString(R.string.no_homeworks)
            } else if (total == complete) {
                viewBinding.root.context.getString(R.string.all_tasks_completed_good_job)
            } else {
                viewBinding.root.context.getString(R.string.tasks_completed, complete, total)
            }
        )
    }

    private fun showProgress(hwProgress: DayHomeWorksProgress?, animate: Boolean = false) {
        // Confetti from an earlier bind is cleared first, since recycled holders keep their views.
        viewBinding.confettiView.reset()

        // The container is shown only when getExists() is true, and the bar value is set even
        // while it is hidden.
        viewBinding.progressContainer.setVisibility(hwProgress?.getExists() == true)

        if (animate) {
            animateProgress(hwProgress)
        } else {
            viewBinding.dayHomeWorkProgressBar.progress = hwProgress?.getCompletePercent() ?: 0
        }
    }

    private fun animateProgress(hwProgress: DayHomeWorksProgress?) {
        // Animation starts from the bar's current value, e.g. 50 to 75, and is skipped when the
        // value already matches.
        val current = viewBinding.dayHomeWorkProgressBar.progress
        if (hwProgress?.getCompletePercent() == current) {
            return
        }

        ValueAnimator.ofInt(current, hwProgress?.getCompletePercent() ?: 0)?.apply {
            addUpdateListener {
                viewBinding.dayHomeWorkProgressBar.progress = it.animatedValue as Int
            }
        }?.start()
    }

    private fun showAchieve(
        date: Long?,
        completePercent: Int,
        animate: Boolean = false,
        lessonsExists: Boolean
    ) {
        viewBinding.achieveImageView.apply {
            // The order sets the priority: a full day shows the like image even when lessonsExists
            // is false, and a null date falls back to timestamp 0, not today.
            when {
                completePercent == 100 -> setImageResource(R.drawable.achieve_like)
                lessonsExists.not() -> setImageResource(R.drawable.payment_image_7)
                else -> (date ?: 0L).let(::getDateDependentBackgroundRes).let(::setImageResource)
            }
        }

        if (animate.not()) {
            return
        }

        animateAchieve(viewBinding.achieveImageView)
        makeConfetti(viewBinding.confettiView)
    }

    private fun makeConfetti(confettiView: KonfettiView) {
        val color1 = ContextCompat.getColor(confettiView.context, R.color.dk_dusty_orange)
        val color2 = ContextCompat.getColor(confettiView.context, R.color.dk_default_red)
        val color3 = ContextCompat.getColor(confettiView.context, R.color.dk_default_blue)
        val color4 = ContextCompat.getColor(confettiView.context, R.color.dk_grass)

        // Round particles in four colors fly in all directions from a strip 50 px above the view
        // that runs from 10 px left of it to 50 px past its right edge, fading out, emitted for
        // 900 ms after a 200 ms delay.
        confettiView.build()
            .addColors(color1, color2, color3, color4)
            .setDirection(0.0, 359.0)
            .setSpeed(1f, 4f)
            .setFadeOutEnabled(true)
            .setTimeToLive(30L)
            .addShapes(Shape.Circle)
            .addSizes(Size(5), Size(7))
            .setDelay(200L)
            .setPosition(
                -10f,
                (confettiView.width + 50).toFloat(),
                -50f,
                -50f
            )
            .streamFor(500, 900L)
    }

    private fun animateAchieve(imageView: ImageView) {
        // Scales the image from 0 to full size, and the overshoot tension of 3 makes it grow past
        // full size before settling.
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                imageView.scaleX = it.animatedValue as Float
                imageView.scaleY = it.animatedValue as Float
            }
            interpolator = OvershootInterpolator(3f)
        }.start()
    }

    @DrawableRes
    private fun getDateDependentBackgroundRes(timestampMillis: Long?): Int {
        val images = viewBinding.root.context.resources.obtainTypedArray(R.array.day_personage)
        val calendar = Calendar.getInstance()
        if (timestampMillis != null) {
            calendar.timeInMillis = timestampMillis
        }
        // Picks one image per calendar day by wrapping the day of year over the array length, e.g.
        // day 45 with 7 images gives index 3; the array must not be empty. A null timestamp uses
        // the current date, and the TypedArray is recycled after one read.
        val day = calendar[Calendar.DAY_OF_YEAR]
        val id = images.getResourceId(day % images.length(), 0)
        images.recycle()
        return id
    }

    /**
     * Returns false before the first bind and when the item has no progress.
     */
    fun hasProgress(): Boolean = data?.dayHomeWorksProgress?.getExists() ?: false
}
