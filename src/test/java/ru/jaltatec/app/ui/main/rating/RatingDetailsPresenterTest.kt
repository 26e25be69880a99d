/*
 * Opens RatingDetailsFragment as a user would, by tapping the common rating card of a FeedScreen
 * whose feed answer holds one, and gives the fragment a presenter from RatingDetailsScreenModule
 * over the feed's backend and settings. open() selects person 5 of group 6 and registers the
 * rating answer only when one is given, so the same helper covers the paid and locked screen, the
 * no-child case and a parse failure. The main test reads the three lists while unpaid, follows the
 * lock to Payment, then sets the paid state and checks that the reloaded screen shows every
 * number.
 */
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
import ru.jaltatec.app.ui.main.sections.feed.FeedScreen
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.ratingsList.RatingCommonHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.ratingsList.RatingsWrapperHolder
import ru.jaltatec.app.ui.main.sections.profile.navigation
import ru.jaltatec.app.ui.main.sections.profile.shownScreen
import ru.jaltatec.app.ui.payments.view.PaymentFragment

/**
 * J20 in its screen, opened from the feed's rating card: the selected child's class places, subject places and weekly
 * history, locked until paid.
 */
@RunWith(RobolectricTestRunner::class)
class RatingDetailsPresenterTest {

    /**
     * Runs the Rx schedulers in place, so loads finish inside the clicks and idles that trigger
     * them.
     */
    @get:Rule
    val rx = TrampolineSchedulers()

    /**
     * Set by open(); ratingCalls() and the fragment's presenter read it.
     */
    private lateinit var feed: FeedScreen
    /**
     * Person 5 and group 6 are the ids the selected child in open() carries, so the presenter
     * requests this path.
     */
    private val path = "/mobile/v7.0/persons/5/groups/6/rating"

    /**
     * The feed with the child's rating card, tapped: RatingDetailsFragment with the module's presenter over the feed's
     * backend and settings; the child selected and [rating] its answer, if given.
     */
    private fun open(rating: String? = null): Pair<MainActivity, FragmentRatingDetailsBinding> {
        // The feed's answer holds a common rating card; the lambda reads feed only when the
        // fragment is created after the tap, by which time feed is assigned.
        feed = FeedScreen("""{"rating": {"commonRating": {"rankingPosition": {"place": 2},
            "rankingPlaces": [{"place": 1}, {"place": 2, "isContextUser": true}]}}}""") {
            if (it is RatingDetailsFragment) it.presenter = RatingDetailsScreenModule().provideRatingDetailsPresenter(
                RatingRemoteRepositoryImpl(feed.backend.api), feed.deps.settings, feed.deps.retryManager, feed.deps.subscription,
                ContextPersonProvider())
        }
        // With no rating given, no child is selected and the screen has no ids to request.
        rating?.let {
            feed.deps.settings.setSelectedPerson(ContextPerson(personId = 5, group = feed.deps.fromJson("""{"id": 6}""")))
            feed.backend.answers[path] = it
        }
        // The feed shows one rating row, whose first card is the common one.
        val cards = feed.rows<RatingsWrapperHolder>().single().viewBinding.ratingsRecyclerView
        (cards.getChildViewHolder(cards.getChildAt(0)) as RatingCommonHolder).viewBinding.ratingCommonRoot.performClick()
        feed.idle()
        return feed.app to FragmentRatingDetailsBinding.bind((feed.app.shownScreen() as RatingDetailsFragment).requireView())
    }

    /** The requests the rating screen sent, after the feed's own. */
    private fun ratingCalls() = feed.backend.calls().drop(1)

    /**
     * The view holders of the rows a RecyclerView has laid out, of type H only.
     */
    private inline fun <reified H> RecyclerView.rows() = children.map(::getChildViewHolder).filterIsInstance<H>().toList()

    @Test
    fun placesSubjectsAndNewestFirstHistoryAreLockedUntilPaidAndTheLockOpensPayment() {
        // Four places with averages 5.0, 4.0, 3.5 and 2.5; the child holds place 2.
        val places = listOf("5.0", "4.0", "3.5", "2.5").mapIndexed { i, mark ->
            """{"place": ${i + 1}, "averageMark": "$mark", "isContextUser": ${i == 1}}"""
        }
        // Weeks newest first; place i + 1 makes the oldest week place 6.
        val weeks = listOf("17.12", "10.12", "03.12", "26.11", "19.11", "12.11")
        val history = weeks.mapIndexed { i, date -> """{"date": "$date", "place": ${i + 1}}""" }
        val (app, screen) = open("""{"rating": {"rankingPlaces": $places}, "ratingDescription": {"body": "How it counts"},
            "history": {"rankingPosition": {"place": 2}, "historyItems": $history},
            "subjectTop": {"subjects": [{"averageMark": "4.8", "place": 1, "trend": "Up", "subject": {"id": 7, "name": "Algebra"}},
                {"averageMark": "3.9", "place": 2, "subject": {"id": 8, "name": "Art"}}]}}""")

        // Exactly one request after the feed's own: a GET of the rating path.
        assertEquals(listOf("GET $path"), ratingCalls())
        assertEquals("How it counts", screen.label.text.toString())
        // The child is second: the first three places, the child's row tinted; places and averages locked.
        val placeRows = screen.rankingPlacesRecyclerView.rows<RankingPlaceViewHolder>()
        // Only the first three of the four places are shown, and only the child's row has a tint.
        assertEquals(listOf(false, true, false), placeRows.map { it.viewBinding.root.background.colorFilter != null })
        // Each bar is as long as its average against the best one.
        assertEquals(listOf(100f, 80f, 70f), placeRows.map { (it.viewBinding.progress.layoutParams as LinearLayout.LayoutParams).weight })
        // While unpaid, every place and average is empty with its lock shown.
        assertTrue(placeRows.all { it.viewBinding.place.text.isEmpty() && it.viewBinding.placeLock.visibility == View.VISIBLE })
        assertTrue(placeRows.all { it.viewBinding.avgMark.text.isEmpty() && it.viewBinding.avgLock.visibility == View.VISIBLE })
        // The first place's crown is hidden while locked.
        assertEquals(View.GONE, placeRows[0].viewBinding.crown.visibility)
        val subjects = screen.subjectsRecyclerView.rows<RatingSubjectViewHolder>().map { it.viewBinding }
        assertEquals(listOf("Algebra", "Art"), subjects.map { it.subjectName.text.toString() })
        // Subject places and averages are empty too.
        assertEquals(listOf("", ""), subjects.map { it.place.text.toString() + it.avgMark.text })
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), subjects.map { it.placeLock.visibility })
        // The subject's crown follows its place alone.
        assertEquals(listOf(View.VISIBLE, View.GONE), subjects.map { it.crown.visibility })
        // Newest week first and highlighted; the two oldest are open without a subscription.
        val weekRows = screen.historyRecyclerView.rows<RatingHistoryViewHolder>().map { it.viewBinding }
        // Weeks keep the answer's order, newest first.
        assertEquals(weeks, weekRows.map { it.dateTextView.text.toString() })
        // Only the two oldest weeks, places 5 and 6, show their place without a subscription.
        assertEquals(listOf("", "", "", "", "5", "6"), weekRows.map { it.place.text.toString() })
        val olive = ContextCompat.getColor(app, R.color.dk_olive)
        // Only the newest week's place is olive.
        assertEquals(listOf(true, false, false, false, false, false), weekRows.map { it.place.currentTextColor == olive })

        // The locked list of all places leads to the subscription.
        screen.showMoreRating.performClick()
        // Lets the navigation to Payment finish.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.paymentFragment, app.navigation.currentDestination?.id)
        // Payment learns it was opened from the rating screen.
        assertEquals(RatingDetailsFragment.PAYMENT_ARG_RATING, app.navigation.currentBackStackEntry?.arguments?.getString("callingScreenName"))
        assertTrue(app.shownScreen() is PaymentFragment)

        // Paid (set by the test alone): the screen reloads and shows the numbers and the first place's crown.
        app.navigation.popBackStack()
        // Paid state is set here by the test; the screen reloads on the change.
        SubscriptionStateProvider.updateBackendPaymentState(true)
        shadowOf(Looper.getMainLooper()).idle()
        val paid = FragmentRatingDetailsBinding.bind(app.shownScreen().requireView())
        val paidPlaces = paid.rankingPlacesRecyclerView.rows<RankingPlaceViewHolder>().map { it.viewBinding }
        // Now the three shown places carry their place and average.
        assertEquals(listOf("1 5.0", "2 4.0", "3 3.5"), paidPlaces.map { "${it.place.text} ${it.avgMark.text}" })
        // Unlocked, only the first place has its crown.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), paidPlaces.map { it.crown.visibility })
        // No place row has its lock shown.
        assertEquals(listOf(View.GONE), paidPlaces.map { it.placeLock.visibility }.distinct())
        val paidSubjects = paid.subjectsRecyclerView.rows<RatingSubjectViewHolder>().map { it.viewBinding }
        // Subjects show their place and average.
        assertEquals(listOf("1 4.8", "2 3.9"), paidSubjects.map { "${it.place.text} ${it.avgMark.text}" })
        assertEquals(listOf(View.GONE, View.GONE), paidSubjects.map { it.avgLock.visibility })
        // Every week shows its place once paid.
        assertEquals((1..6).map { "$it" }, paid.historyRecyclerView.rows<RatingHistoryViewHolder>().map { it.viewBinding.place.text.toString() })
    }

    /**
     * The snackbar's text, or null if none is shown.
     */
    private fun MainActivity.shownMessage() = findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun withNoChildNothingIsSentAndTheScreenSaysSo() {
        // No child is selected, so no rating request is sent.
        val (app, _) = open()
        assertEquals(emptyList<String>(), ratingCalls())
        // The screen shows the presenter's own message for missing ids.
        assertEquals("personId or groupId is null", app.shownMessage())
    }

    @Test
    fun aFailedLoadShowsTheLoadingError() {
        // An answer that is not JSON fails the load, which shows the generic loading error.
        val (app, _) = open("[not json")
        assertEquals(app.getString(R.string.loading_error), app.shownMessage())
    }
}
