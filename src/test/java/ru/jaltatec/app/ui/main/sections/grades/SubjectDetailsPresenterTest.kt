/*
 * Checks the subject-details screen reached through GradesScreens. Each test stubs the grades page
 * and Math's details on one TestBackend, opens the page, taps its single subject row and reads the
 * details list back through its holders. The first test follows an unlocked subject from the
 * average card to the order of its marks, the read report, and the taps that lead to a lesson or
 * to a mark. The other two tests set the restricted flags, and one of them adds a rating block.
 * They check what is hidden, what is cut short and locked, and where the paywall links go.
 */
package ru.jaltatec.app.ui.main.sections.grades

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.databinding.FragmentSubjectDetailsBinding
import ru.jaltatec.app.ui.main.rating.view.adapter.RankingPlaceViewHolder
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.SubjectDetailsAverageMarkHolder
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.SubjectDetailsMarkHolder
import ru.jaltatec.app.ui.main.sections.grades.subjectDetails.views.adapter.SubjectDetailsRatingWrapperHolder
import ru.jaltatec.app.ui.main.sections.profile.navigation
import ru.jaltatec.app.ui.main.sections.profile.shownScreen

/** J27: subject details opened from its grades row: the average card, the marks newest first, the new ones reported read; a locked subject's preview. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class SubjectDetailsPresenterTest {

    /**
     * Applied as a JUnit rule, it is in force for every test here, around open() as well as around
     * the assertions.
     */
    @get:Rule
    val rx = TrampolineSchedulers()

    /**
     * There is one backend per test instance. Its answers are set in open() before the screens
     * exist, and calls(), requests and body() read back what the presenters sent.
     */
    private val backend = TestBackend()
    /**
     * Seconds in a day. The mark dates below are in seconds, so marks 31 to 33 fall two days after
     * mark 30 and a minute apart from each other.
     */
    private val day = 86_400L

    /** Subject details of Math as its row on the grades page opens them; the page counts its new marks 31 and 99. */
    private fun open(restricted: Boolean, rating: String? = null): Pair<GradesScreens, FragmentSubjectDetailsBinding> {
        // Page 0 has one row, Math, carrying new marks 31 and 99. Because there is only one row,
        // openSubjectDetails can tap the single holder.
        backend.answers["/mobile/v7.0/persons/5/groups/6/periods/12/periodMarks"] = """{"periodMarks": [{"subject": {"id": 3, "name": "Math"},
            "recentMarks": [{"isNew": true, "marks": [{"id": 31, "value": "5"}]}, {"isNew": true, "marks": [{"id": 99, "value": "4"}]}]}]}"""
        // $restricted sets the same flag on the average, the marks and the paywall button, and
        // $rating is dropped in raw, so null leaves no rating. Newest first, the marks run 33
        // (+120 s, "3"), 32 (+60 s, "4"), 31 ("5"), then 30 two days earlier ("2"). Only 31 is
        // new, and 33 is a log entry of lesson 72.
        backend.answers["/mobile/v7.0/persons/5/groups/6/subjects/3/periods/12/subjectDetails"] = """{
            "subject": {"id": 3, "name": "Math"}, "reportsPlot": {"averageMarks": {"averageMark": 4.5, "averageMarkByImportantWork": 4.0,
                "metadata": {"isRestricted": $restricted}}},
            "recentMarks": {"metadata": {"isRestricted": $restricted}, "marks": [
                {"date": ${1_765_000_000 + 2 * day}, "isNew": true, "marks": [{"id": 31, "value": "5"}], "lesson": {"id": 70}},
                {"date": ${1_765_000_000 + 2 * day + 60}, "marks": [{"id": 32, "value": "4"}], "lesson": {"id": 71}},
                {"date": ${1_765_000_000 + 2 * day + 120}, "markType": "LogEntry", "marks": [{"id": 33, "value": "3"}], "lesson": {"id": 72}},
                {"date": 1765000000, "marks": [{"id": 30, "value": "2"}], "lesson": {"id": 69}}]},
            "rating": $rating, "goToPaywallButton": {"text": "Buy", "metadata": {"isRestricted": $restricted}}}"""
        // One current period, id 12, which is the periods/12 segment that both answers are keyed
        // by.
        val screens = GradesScreens(backend, """[{"id": 12, "number": 0, "isCurrent": true}]""")
        // The rating setting follows whether a rating was given, so only the rating test turns it
        // on.
        screens.deps.settings.setMainRatingSetting(rating != null)
        // Returns the screens, for their indicators, together with a binding over the details view
        // shown after the tap.
        return screens to FragmentSubjectDetailsBinding.bind(screens.openSubjectDetails().requireView())
    }

    /**
     * Only rows laid out as children are seen, which is why the class asks for a tall screen.
     */
    private fun FragmentSubjectDetailsBinding.marks() = recyclerView.holders.filterIsInstance<SubjectDetailsMarkHolder>()

    /**
     * Each mark's value as drawn, in list order.
     */
    private fun FragmentSubjectDetailsBinding.shownMarks() = marks().map { it.viewBinding.markView.text.toString() }

    @Test
    fun averageCardAndMarksNewestFirstAndTheNewOnesAreReportedRead() {
        val (screens, screen) = open(restricted = false)
        // The card is the one average holder in the list. Its left and right marks hold
        // averageMark and averageMarkByImportantWork.
        val card = screen.recyclerView.holders.filterIsInstance<SubjectDetailsAverageMarkHolder>().single().viewBinding.averageMarkContainer

        assertEquals(listOf("4.5", "4.0"), listOf(card.leftMark.text.toString(), card.rightMark.text.toString()))
        // Newest first by date, as traced in open(): 33, 32, 31, then 30.
        assertEquals(listOf("3", "4", "5", "2"), screen.shownMarks())
        // Opening the details fetches them and then reports the new marks read, so the report is
        // the last call.
        assertEquals(listOf("GET /mobile/v7.0/persons/5/groups/6/subjects/3/periods/12/subjectDetails", "POST /mobile/v7.0/persons/5/marks/read"),
            backend.calls().takeLast(2))
        // Only mark 31 had isNew in the details, so its id is the only one sent.
        assertEquals(listOf(31L), backend.body(backend.requests.last())["ids"].asJsonArray.map { it.asLong })
        // The page counted 31 and 99 as new. With 31 read, 99 is what the indicator keeps for the
        // subject.
        assertEquals(listOf(99L), screens.indicators.newMarksIdsSubject.value)
        // The subject is unrestricted, so the paywall container stays hidden.
        assertEquals(View.GONE, screen.paidContainer.root.visibility)

        // A lesson mark opens the lesson; any other mark opens its details.
        val app = screen.root.context as MainActivity
        // marks()[0] is mark 33, the log entry, so tapping it opens lesson 72 rather than the
        // mark's own details.
        tap(screen.marks()[0].itemView)
        assertEquals(R.id.lessonDetailsFragment, app.navigation.currentDestination?.id)
        assertEquals(72L, app.navigation.currentBackStackEntry?.arguments?.getLong("lessonId"))
        // Goes back to the subject, idling so the return is drawn before the list is read again.
        app.navigation.popBackStack()
        idle()
        // Binds afresh to the screen shown now, rather than reusing the binding taken before
        // leaving.
        val reopened = FragmentSubjectDetailsBinding.bind(app.shownScreen().requireView())
        // marks()[1] is mark 32, a plain mark, so tapping it opens mark details with its id.
        tap(reopened.marks()[1].itemView)
        assertEquals(R.id.markDetailsFragment, app.navigation.currentDestination?.id)
        assertEquals(32L, app.navigation.currentBackStackEntry?.arguments?.getLong("markId"))
    }

    @Test
    fun lockedSubjectShowsTwoMarksOfTheLatestDayAndTheProBanner() {
        val (_, screen) = open(restricted = true)

        // The average is hidden.
        assertEquals("", screen.recyclerView.holders.filterIsInstance<SubjectDetailsAverageMarkHolder>().single().viewBinding.averageMarkContainer.leftMark.text.toString())
        // While locked, only two marks of the latest day remain: 33 and 32, newest first. Mark 31
        // shares their day but is cut.
        assertEquals(listOf("3", "4"), screen.shownMarks())
        // The banner holder class isn't imported, so the last row is matched by its simple name.
        assertEquals("SubjectDetailsMarkProBannerHolder", screen.recyclerView.holders.last()::class.simpleName)
        // Nothing is reported read while the marks are locked, and there is no lesser package to offer.
        assertEquals("GET /mobile/v7.0/persons/5/groups/6/subjects/3/periods/12/subjectDetails", backend.calls().last())
        // The restricted paywall button is shown, with its text taken from the answer.
        assertEquals(View.VISIBLE, screen.paidContainer.root.visibility)
        assertEquals("Buy", screen.paidContainer.goToPaymentScreenButton.text)
    }

    @Test
    fun lockedRatingBlockTitlesItsPlacesLocksEachInItsOwnColourAndItsLinkOpensPayment() {
        // Place 3 is the child's (isContextUser), so in the lock check below it is the third row
        // and the only white one.
        val (_, screen) = open(restricted = true, rating = """{"rankingPlaces": [{"place": 1, "averageMark": 5.0},
            {"place": 2, "averageMark": 4.8}, {"place": 3, "averageMark": 4.5, "isContextUser": true}], "metadata": {"isRestricted": true}}""")
        // There is one rating wrapper in the list, and its own inner list holds the places.
        val block = screen.recyclerView.holders.filterIsInstance<SubjectDetailsRatingWrapperHolder>().single().viewBinding

        assertEquals("Place in the class", block.ratingTitleTextView.text.toString())
        // The title lies wholly above the places list once laid out.
        assertTrue(block.ratingTitleTextView.bottom <= block.ratingRecyclerView.top)
        // The child's lock is white on its badge, the others' grey, though the child's row is bound last.
        val context = screen.root.context
        // Builds the filter a lock is expected to carry: the colour resource tinted with SRC_IN.
        // It is compared with each lock drawable's filter.
        fun lock(color: Int) = PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
        assertEquals(listOf(lock(R.color.dk_wild_gray), lock(R.color.dk_wild_gray), lock(R.color.dk_white_const)),
            block.ratingRecyclerView.holders.map { (it as RankingPlaceViewHolder).viewBinding.placeLock.drawable.colorFilter })

        assertEquals("Show all places", block.showMoreRatingTextView.text.toString())
        // On a locked block, the "show all" link leads to payment rather than expanding the list.
        tap(block.showMoreRatingTextView)
        val app = context as MainActivity
        assertEquals(R.id.paymentFragment, app.navigation.currentDestination?.id)
        // Back to the subject: its presenter follows the process-wide payment state, so it is left with a view.
        app.navigation.popBackStack()
        // Idling lets the return to the subject run inside the test.
        idle()
    }
}
