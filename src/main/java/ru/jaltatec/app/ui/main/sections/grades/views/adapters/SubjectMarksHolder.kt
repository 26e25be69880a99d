/*
 * Binds one subject's marks into a grades list row. applyData is the entry point: it saves the
 * subject for click handling, picks the row background, shows or clears the rating badge according
 * to a stored setting, then fills exactly one mark block: final, summative or average. It finally
 * refills the recent-marks strip, putting off that step until the strip has been laid out, because
 * deciding whether a mark fits needs the strip's real size. When the subject's content is
 * restricted, mark values are blanked and a lock icon is shown instead.
 */
package ru.jaltatec.app.ui.main.sections.grades.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import javax.inject.Inject
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.responses.GradesRankingPlace
import ru.jaltatec.app.core.networking.responses.RecentMark
import ru.jaltatec.app.core.networking.responses.SubjectMarks
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.utils.Log
import ru.jaltatec.app.core.utils.SubjectMoodImageFactory
import ru.jaltatec.app.core.utils.TrendImageFactory
import ru.jaltatec.app.core.canFitIntoContainer
import ru.jaltatec.app.core.toPx
import ru.jaltatec.app.databinding.GradesMoreMarksBinding
import ru.jaltatec.app.databinding.ItemMarkBinding
import ru.jaltatec.app.databinding.ItemSubjectMarksBinding
import ru.jaltatec.app.ui.main.general.DnevnikApp
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemClickListener
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItemHolder
import ru.jaltatec.esiaauthorizator.setVisibility

/**
 * Holder for one subject row; settingsRepository is filled by injection in init, so it is set
 * before applyData runs.
 */
class SubjectMarksHolder(
    val viewBinding: ItemSubjectMarksBinding,
    val clickListener: FeedItemClickListener
) : FeedItemHolder<SubjectMarks>(viewBinding.root) {

    @Inject
    lateinit var settingsRepository: SettingsRepository

    /**
     * Read when the row is clicked rather than captured once, so a recycled holder reports the
     * subject it shows at that moment.
     */
    private var currentSubject: SubjectMarks? = null

    init {
        DnevnikApp.appComponent.inject(this)
    }

    override fun applyData(data: SubjectMarks?, paid: Boolean) {
        currentSubject = data

        // A null subject counts as not restricted.
        val isRestricted = data?.contentRestricted() == true

        viewBinding.root.setOnClickListener {
            clickListener.feedItemClick(currentSubject, it)
            Log.logViewAction(viewBinding.javaClass, it)
        }
        viewBinding.subjectTextView.text = data?.subject?.name

        loadBackground(viewBinding.moodImageView, data)

        // display rating
        if (settingsRepository.getMainRatingSetting()) {
            // The rating block gets its own final-mark flag, so a subject with a final mark hides
            // the place number even when rating is enabled.
            displayRating(data?.rankingPlace, data != null && data.hasFinalMark())
        } else {
            // When rating is off, every rating view is hidden and its text and background are
            // cleared, so a recycled row shows nothing left over from an earlier bind.
            viewBinding.ratingPositionTextView.setVisibility(false)
            viewBinding.ratingPositionTextView.text = ""
            viewBinding.crownImageView.setVisibility(false)
            viewBinding.ratingLockImageView.setVisibility(false)
            viewBinding.ratingPositionTextView.background = null
        }

        when {
            // Order of checks sets the priority: a final mark wins over a summative mark, which
            // wins over the average; a null subject fills none of these blocks.
            data?.hasFinalMark() == true -> displayFinalMark(data, isRestricted)
            data?.hasSummativeMark() == true -> displaySummativeMark(data, isRestricted)
            else -> data?.let { displayAvgMark(it, isRestricted) }
        }

        viewBinding.recentLabelTextView.setVisibility(!data?.recentMarks.isNullOrEmpty())

        // drawMark measures each mark against the strip, which only gives a useful answer once the
        // strip has a size, so before the first layout the drawing is posted to run afterwards.
        if (viewBinding.periodMarks.isLaidOut) {
            replaceRecentMarks(data, isRestricted)
        } else {
            viewBinding.periodMarks.post { replaceRecentMarks(data, isRestricted) }
        }
    }

    private fun replaceRecentMarks(data: SubjectMarks?, isRestricted: Boolean) {
        // Views from the previous bind are removed first, because drawing only appends.
        viewBinding.periodMarks.removeAllViews()
        drawRecentMarks(data?.recentMarks, viewBinding.periodMarks, isRestricted)
    }

    private fun displayRating(rankingPlace: GradesRankingPlace?, hasFinalMark: Boolean) {
        // Restriction of the rating is read from the ranking place itself, not from the subject.
        val workAreaHidden = rankingPlace?.contentRestricted() == true

        viewBinding.ratingPositionTextView.setVisibility(rankingPlace != null && !hasFinalMark)
        // When restricted, the number is left out and only the lock image is shown.
        viewBinding.ratingPositionTextView.text = if (!workAreaHidden) rankingPlace?.place.toString() else ""
        viewBinding.crownImageView.setVisibility(
            rankingPlace != null && rankingPlace.place == 1 && !hasFinalMark && !workAreaHidden
        )
        viewBinding.ratingLockImageView.setVisibility(workAreaHidden)
        // Places 1 to 3 get the yellow rhombus, for example place 2 is yellow and place 4 is
        // white; a null place fails the range check and gets the white one.
        viewBinding.ratingPositionTextView.background = ContextCompat.getDrawable(
            viewBinding.root.context,
            if (rankingPlace?.place in 1..3 && !workAreaHidden)
                R.drawable.ic_rhombus_yellow
            else
                R.drawable.ic_rhombus_white
        )
    }

    private fun loadBackground(view: ImageView, data: SubjectMarks?) {
        // The 16 passes through toPx before becoming the corner radius used to round the
        // background image.
        val radius = RoundedCorners(16.toPx())
        val requestOptions = RequestOptions.bitmapTransform(radius)

        // With a final mark the background is always the neutral mood; otherwise it follows the
        // subject's mood, which may be null.
        val backgroundId = if (data?.hasFinalMark() == true) {
            R.drawable.mark_mood_neutral
        } else {
            SubjectMoodImageFactory.getSubjectMoodBackgroundRes(data?.subject?.subjectMood)
        }

        Glide.with(view)
            .load(ContextCompat.getDrawable(view.context, backgroundId))
            .apply(requestOptions)
            .into(view)
    }

    // Display final mark
    private fun displayFinalMark(subject: SubjectMarks, isHidden: Boolean) {
        // The final-mark block replaces the average block; the two are toggled in opposite
        // directions so only one shows.
        viewBinding.avgMarkContainer.setVisibility(false)
        viewBinding.finalMarkContainer.setVisibility(true)
        Glide.with(viewBinding.root.context).load(subject.finalMark?.getMarkBackground())
            .into(viewBinding.finalImageView)
        // Only the first entry of the final mark's marks list is shown.
        viewBinding.finalMarkTextView.text = if (!isHidden) subject.finalMark?.marks?.get(0)?.value.toString() else ""
        // The lock is the 24dp icon tinted with the half-transparent black color and set as the
        // left compound drawable; null clears a lock left from an earlier bind.
        val lockDrawable = if (isHidden) {
            ContextCompat.getDrawable(viewBinding.root.context, R.drawable.ic_lock_24dp)?.apply {
                setTint(
                    ContextCompat.getColor(
                        viewBinding.root.context,
                        R.color.dk_transparent_black_50
                    )
                )
            }
        } else {
            null
        }
        viewBinding.finalMarkTextView.setCompoundDrawablesWithIntrinsicBounds(
            lockDrawable,
            null,
            null,
            null
        )
    }

    // Display summative mark
    private fun displaySummativeMark(subject: SubjectMarks, isHidden: Boolean) {
        viewBinding.avgMarkContainer.setVisibility(true)
        viewBinding.finalMarkContainer.setVisibility(false)
        // The type label uses the string resource sor and shows only when the summative list has
        // entries, while the value view is always shown.
        viewBinding.markTypeTextView.setVisibility(subject.summativeMarks?.isNotEmpty() == true)
        viewBinding.markTypeTextView.text = viewBinding.root.context.getString(R.string.sor)
        viewBinding.averageMarkTextView.setVisibility(true)
        val lockDrawable = if (isHidden) {
            ContextCompat.getDrawable(viewBinding.root.context, R.drawable.ic_lock_24dp)?.apply {
                setTint(
                    ContextCompat.getColor(
                        viewBinding.root.context,
                        R.color.dk_transparent_black_50
                    )
                )
            }
        } else {
            null
        }
        viewBinding.averageMarkTextView.setCompoundDrawablesWithIntrinsicBounds(
            lockDrawable,
            null,
            null,
            null
        )
        // The section mark is shown, or nothing when restricted.
        viewBinding.averageMarkTextView.text = if (!isHidden) subject.summativeMarks?.sectionMark?.toString() else ""
    }

    // Display average mark
    private fun displayAvgMark(subject: SubjectMarks, isHidden: Boolean) {
        viewBinding.avgMarkContainer.setVisibility(true)
        viewBinding.finalMarkContainer.setVisibility(false)
        // The label gets View.INVISIBLE as the second argument, while the value view uses the call
        // with no second argument.
        viewBinding.markTypeTextView.setVisibility(subject.averageMarks?.averageMark != null, View.INVISIBLE)
        viewBinding.averageMarkTextView.setVisibility(subject.averageMarks?.averageMark != null)
        // The label names a weighted average when a weighted mark exists and the plain average
        // otherwise.
        viewBinding.markTypeTextView.text = viewBinding.root.context.getString(
            if (subject.averageMarks?.hasWeightedMark() == true) R.string.avg_weighted_mark_label
            else R.string.mark_details_w_average_enabled_right_ball_text
        )

        // A 24 by 24 trend icon built from the average trend goes on the right of the value, with
        // the lock, if any, on the left.
        val averageTrendDrawable = TrendImageFactory.getTrendDrawable(
            viewBinding.root.context,
            subject.averageMarks?.averageMarkTrend,
            24,
            24
        )

        val lockDrawable = if (isHidden) {
            ContextCompat.getDrawable(viewBinding.root.context, R.drawable.ic_lock_24dp)?.apply {
                setTint(
                    ContextCompat.getColor(
                        viewBinding.root.context,
                        R.color.dk_transparent_black_50
                    )
                )
            }
        } else {
            null
        }
        viewBinding.averageMarkTextView.setCompoundDrawablesWithIntrinsicBounds(
            lockDrawable,
            null,
            averageTrendDrawable,
            null
        )

        // Prefers the weighted average; for the plain average a missing value turns into the text
        // null, and replace blanks it, so an absent average shows as empty.
        viewBinding.averageMarkTextView.text = if (!isHidden) {
            if (subject.averageMarks?.hasWeightedMark() == true) {
                subject.averageMarks.weightedAverageMark.toString()
            } else
                subject.averageMarks?.averageMark.toString().replace("null", "")
        } else ""
    }

    private fun drawRecentMarks(recentMarks: List<RecentMark>?, parentView: LinearLayout, isHidden: Boolean) {
        // The strip is hidden when there are no recent marks.
        parentView.setVisibility(!recentMarks.isNullOrEmpty())
        // At most the first 10 marks are tried, and drawing stops at the first mark that does not
        // fit, so later marks are never added after a gap.
        recentMarks?.take(10)?.forEach {
            if (!drawMark(it, parentView, isHidden)) {
                return
            }
        }
    }

    private fun drawMark(recentMark: RecentMark, container: LinearLayout, isHidden: Boolean): Boolean {
        // Inflated without attaching, so it can be measured against the container before it is
        // added.
        val itemMarkBinding =
            ItemMarkBinding.inflate(LayoutInflater.from(container.context), viewBinding.periodMarks, false)

        if (!isHidden) {
            itemMarkBinding.markTextView.text = recentMark.value
            itemMarkBinding.lockImageView.setImageDrawable(null)
        } else {
            itemMarkBinding.markTextView.text = ""
            itemMarkBinding.lockImageView.setImageResource(R.drawable.ic_lock_18dp)
        }
        // The new-mark marker shows only when isNew is exactly true; null counts as not new.
        itemMarkBinding.isNewMarkerImageView.setVisibility(recentMark.isNew == true)
        // Returns true only when the mark was added; on false the caller stops, and the more-marks
        // view has already been appended in its place.
        return if (itemMarkBinding.root.canFitIntoContainer(container)) {
            container.addView(itemMarkBinding.root)
            true
        } else {
            drawMoreView(container)
            false
        }
    }

    private fun drawMoreView(container: LinearLayout) {
        val view = GradesMoreMarksBinding.inflate(
            LayoutInflater.from(container.context),
            viewBinding.periodMarks,
            false
        )
        // Adds to periodMarks, not the passed container; the two are the same here, because
        // replaceRecentMarks always draws into periodMarks.
        viewBinding.periodMarks.addView(view.root)
    }
}
