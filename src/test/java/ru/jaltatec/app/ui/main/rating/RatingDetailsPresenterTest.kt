package ru.jaltatec.app.ui.main.rating

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.modules.RatingDetailsScreenModule
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.payments.SubscriptionStateProvider
import ru.jaltatec.app.core.utils.ContextPersonProvider
import ru.jaltatec.app.databinding.FragmentRatingDetailsBinding
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.rating.history.RatingHistoryViewHolder
import ru.jaltatec.app.ui.main.rating.repository.RatingRemoteRepositoryImpl
import ru.jaltatec.app.ui.main.rating.subjectsTop.RatingSubjectViewHolder
import ru.jaltatec.app.ui.main.rating.view.RatingDetailsFragment
import ru.jaltatec.app.ui.main.rating.view.adapter.RankingPlaceViewHolder
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.profile.navigation
import ru.jaltatec.app.ui.main.sections.profile.shownScreen
import ru.jaltatec.app.ui.main.sections.profile.startMainActivity
import ru.jaltatec.app.ui.payments.view.PaymentFragment

/** J20 in its screen: the selected child's class places, subject places and weekly history, locked until paid. */
@RunWith(RobolectricTestRunner::class)
class RatingDetailsPresenterTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    private val backend = TestBackend()
    private val deps = PresenterDeps()
    private val path = "/mobile/v7.0/persons/5/groups/6/rating"

    /** RatingDetailsFragment with the module's presenter, opened in MainActivity as the feed's rating card opens it. */
    private fun open(): Pair<MainActivity, FragmentRatingDetailsBinding> {
        val presenter = RatingDetailsScreenModule().provideRatingDetailsPresenter(RatingRemoteRepositoryImpl(backend.api),
            deps.settings, deps.retryManager, deps.subscription, ContextPersonProvider())
        val app = startMainActivity { if (it is RatingDetailsFragment) it.presenter = presenter }
        app.navigation.navigate(R.id.action_global_rating_details)
        shadowOf(Looper.getMainLooper()).idle()
        return app to FragmentRatingDetailsBinding.bind((app.shownScreen() as RatingDetailsFragment).requireView())
    }

    private inline fun <reified H> RecyclerView.rows() = children.map(::getChildViewHolder).filterIsInstance<H>().toList()

    @Test
    fun placesSubjectsAndNewestFirstHistoryAreLockedUntilPaidAndTheLockOpensPayment() {
        deps.settings.setSelectedPerson(ContextPerson(personId = 5, group = deps.fromJson("""{"id": 6}""")))
        val places = listOf("5.0", "4.0", "3.5", "2.5").mapIndexed { i, mark ->
            """{"place": ${i + 1}, "averageMark": "$mark", "isContextUser": ${i == 1}}"""
        }
        val weeks = listOf("17.12", "10.12", "03.12", "26.11", "19.11", "12.11")
        val history = weeks.mapIndexed { i, date -> """{"date": "$date", "place": ${i + 1}}""" }
        backend.answers[path] = """{"rating": {"rankingPlaces": $places}, "ratingDescription": {"body": "How it counts"},
            "history": {"rankingPosition": {"place": 2}, "historyItems": $history},
            "subjectTop": {"subjects": [{"averageMark": "4.8", "place": 1, "trend": "Up", "subject": {"id": 7, "name": "Algebra"}},
                {"averageMark": "3.9", "place": 2, "subject": {"id": 8, "name": "Art"}}]}}"""
        val (app, screen) = open()

        assertEquals(listOf("GET $path"), backend.calls())
        assertEquals("How it counts", screen.label.text.toString())
        // The child is second: the first three places, the child's row tinted; places and averages locked.
        val placeRows = screen.rankingPlacesRecyclerView.rows<RankingPlaceViewHolder>()
        assertEquals(listOf(false, true, false), placeRows.map { it.viewBinding.root.background.colorFilter != null })
        // Each bar is as long as its average against the best one.
        assertEquals(listOf(100f, 80f, 70f), placeRows.map { (it.viewBinding.progress.layoutParams as LinearLayout.LayoutParams).weight })
        assertTrue(placeRows.all { it.viewBinding.place.text.isEmpty() && it.viewBinding.placeLock.visibility == View.VISIBLE })
        assertTrue(placeRows.all { it.viewBinding.avgMark.text.isEmpty() && it.viewBinding.avgLock.visibility == View.VISIBLE })
        assertEquals(View.GONE, placeRows[0].viewBinding.crown.visibility)
        val subjects = screen.subjectsRecyclerView.rows<RatingSubjectViewHolder>().map { it.viewBinding }
        assertEquals(listOf("Algebra", "Art"), subjects.map { it.subjectName.text.toString() })
        assertEquals(listOf("", ""), subjects.map { it.place.text.toString() + it.avgMark.text })
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), subjects.map { it.placeLock.visibility })
        // The subject's crown follows its place alone.
        assertEquals(listOf(View.VISIBLE, View.GONE), subjects.map { it.crown.visibility })
        // Newest week first and highlighted; the two oldest are open without a subscription.
        val weekRows = screen.historyRecyclerView.rows<RatingHistoryViewHolder>().map { it.viewBinding }
        assertEquals(weeks, weekRows.map { it.dateTextView.text.toString() })
        assertEquals(listOf("", "", "", "", "5", "6"), weekRows.map { it.place.text.toString() })
        val olive = ContextCompat.getColor(app, R.color.dk_olive)
        assertEquals(listOf(true, false, false, false, false, false), weekRows.map { it.place.currentTextColor == olive })

        // The locked list of all places leads to the subscription.
        screen.showMoreRating.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.paymentFragment, app.navigation.currentDestination?.id)
        assertEquals(RatingDetailsFragment.PAYMENT_ARG_RATING, app.navigation.currentBackStackEntry?.arguments?.getString("callingScreenName"))
        assertTrue(app.shownScreen() is PaymentFragment)

        // Paid (set by the test alone): the screen reloads and shows the numbers and the first place's crown.
        app.navigation.popBackStack()
        SubscriptionStateProvider.updateBackendPaymentState(true)
        shadowOf(Looper.getMainLooper()).idle()
        val paid = FragmentRatingDetailsBinding.bind(app.shownScreen().requireView())
        val paidPlaces = paid.rankingPlacesRecyclerView.rows<RankingPlaceViewHolder>().map { it.viewBinding }
        assertEquals(listOf("1 5.0", "2 4.0", "3 3.5"), paidPlaces.map { "${it.place.text} ${it.avgMark.text}" })
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), paidPlaces.map { it.crown.visibility })
        assertEquals(listOf(View.GONE), paidPlaces.map { it.placeLock.visibility }.distinct())
        val paidSubjects = paid.subjectsRecyclerView.rows<RatingSubjectViewHolder>().map { it.viewBinding }
        assertEquals(listOf("1 4.8", "2 3.9"), paidSubjects.map { "${it.place.text} ${it.avgMark.text}" })
        assertEquals(listOf(View.GONE, View.GONE), paidSubjects.map { it.avgLock.visibility })
        assertEquals((1..6).map { "$it" }, paid.historyRecyclerView.rows<RatingHistoryViewHolder>().map { it.viewBinding.place.text.toString() })
    }

    private fun MainActivity.shownMessage() = findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun withNoChildNothingIsSentAndTheScreenSaysSo() {
        val (app, _) = open()
        assertEquals(emptyList<String>(), backend.calls())
        assertEquals("personId or groupId is null", app.shownMessage())
    }

    @Test
    fun aFailedLoadShowsTheLoadingError() {
        deps.settings.setSelectedPerson(ContextPerson(personId = 5, group = deps.fromJson("""{"id": 6}""")))
        backend.answers[path] = "[not json"
        val (app, _) = open()
        assertEquals(app.getString(R.string.loading_error), app.shownMessage())
    }
}
