package ru.jaltatec.app.ui.main.rating

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.RatingHistoryItem
import ru.jaltatec.app.core.networking.models.RatingSubjectItem
import ru.jaltatec.app.core.networking.models.Subject
import ru.jaltatec.app.core.networking.responses.RankingPlace
import ru.jaltatec.app.databinding.ItemRatingHistoryBinding
import ru.jaltatec.app.databinding.ItemRatingSubjectBinding
import ru.jaltatec.app.ui.main.rating.history.RatingHistoryViewHolder
import ru.jaltatec.app.ui.main.rating.subjectsTop.RatingSubjectViewHolder
import ru.jaltatec.app.ui.main.rating.subjectsTop.RatingSubjectsAdapter

/** The rating screen's rows keep places and averages behind a lock until the subscription is paid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RatingRowsPaywallTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun subjectRowShowsPlaceAndAverageOnlyWhenPaid() {
        val binding = ItemRatingSubjectBinding.inflate(inflater, FrameLayout(context), false)
        val holder = RatingSubjectViewHolder(binding, object : RatingSubjectsAdapter.ClickListener {
            override fun onSubjectClicked(subjectItem: RatingSubjectItem, view: View) {}
        })
        val item = RatingSubjectItem("4.8", 1, RankingPlace.Trend.Up, Subject(id = 7, name = "Algebra", metadata = null))

        holder.bindTo(item, paid = false)
        assertEquals("Algebra", binding.subjectName.text.toString())
        assertEquals("", binding.place.text.toString())
        assertEquals("", binding.avgMark.text.toString())
        assertEquals(View.VISIBLE, binding.placeLock.visibility)
        assertEquals(View.VISIBLE, binding.avgLock.visibility)
        // The crown follows the place alone.
        assertEquals(View.VISIBLE, binding.crown.visibility)

        holder.bindTo(item.copy(place = 2), paid = true)
        assertEquals("2", binding.place.text.toString())
        assertEquals("4.8", binding.avgMark.text.toString())
        assertEquals(View.GONE, binding.placeLock.visibility)
        assertEquals(View.GONE, binding.avgLock.visibility)
        assertEquals(View.GONE, binding.crown.visibility)
    }

    @Test
    fun historyRowShowsPlaceWhenPaidOrOpenInFree() {
        val binding = ItemRatingHistoryBinding.inflate(inflater, FrameLayout(context), false)
        val holder = RatingHistoryViewHolder(binding)
        val locked = RatingHistoryItem("12.09", 3).apply { highlighted = true }

        holder.bindTo(locked, paid = false)
        assertEquals("12.09", binding.dateTextView.text.toString())
        assertEquals("", binding.place.text.toString())
        assertEquals(View.VISIBLE, binding.placeLock.visibility)

        holder.bindTo(RatingHistoryItem("19.09", 4).apply { openInFree = true }, paid = false)
        assertEquals("4", binding.place.text.toString())
        assertEquals(View.GONE, binding.placeLock.visibility)

        holder.bindTo(locked, paid = true)
        assertEquals("3", binding.place.text.toString())
        assertEquals(View.GONE, binding.placeLock.visibility)
    }
}
