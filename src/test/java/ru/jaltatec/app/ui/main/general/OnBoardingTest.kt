/*
 * Opens the feed in MainActivity through FeedScreen with a user context that carries a two-slide
 * onboarding, then steps through the slides. Each slide is read after its 200 ms delay and left
 * with its next button; after the last, the app is on Payment above the feed. The test then checks
 * the single track-view request, which carries experimentId and userId, and that the stored
 * context has lost its onboarding.
 */
package ru.jaltatec.app.ui.main.general

import android.os.Looper
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.jaltatec.app.R
import ru.jaltatec.app.databinding.FragmentOnBoardingBinding
import ru.jaltatec.app.ui.main.onBoarding.OnBoardingFragment
import ru.jaltatec.app.ui.main.sections.feed.FeedScreen
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.feed.views.FeedFragment
import ru.jaltatec.app.ui.main.sections.profile.navigation
import ru.jaltatec.app.ui.main.sections.profile.shownScreen
import ru.jaltatec.app.ui.main.sections.profile.startMainActivity

/**
 * J12: the feed in MainActivity opens the server's onboarding once a child is shown; its slides go one by one, the last
 * returns to the feed and opens Payment for the unpaid; the shown event is sent and clears them.
 */
@RunWith(RobolectricTestRunner::class)
class OnBoardingTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    @Test
    fun feedOpensTheSlidesWhichEndOnPaymentAndTheirViewIsTracked() {
        // userId 7 and experimentId "onb-1" are what the track-view body must carry; the second
        // slide has no image.
        val screen = FeedScreen("{}", """{"info": {"userId": 7}, "onboarding": {"experimentId": "onb-1",
            "isShowPurchaseScreen": true, "screens": [{"title": "One", "image": "https://img.example/1.png"}, {"title": "Two"}]}}""",
            shown = false)
        // Gives FeedFragment the screen's presenter as it is created, so the feed runs over the
        // screen's backend.
        val app = startMainActivity { if (it is FeedFragment) it.presenter = screen.presenter }
        screen.openForPerson()

        // Next is tapped before the title is read, but the binding still holds that slide's view,
        // so the list gets each slide's own title.
        val titles = (1..2).map {
            // A slide binds its data 200 ms after it resumes.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            val slide = FragmentOnBoardingBinding.bind((app.shownScreen() as OnBoardingFragment).requireView())
            slide.nextButton.performClick()
            slide.titleTextView.text.toString()
        }
        // Lets the navigation to Payment, after the last slide, finish.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("One", "Two"), titles)
        assertEquals(R.id.paymentFragment, app.navigation.currentDestination?.id)
        // Payment learns it was opened by the onboarding.
        assertEquals("OnBoarding", app.navigation.currentBackStackEntry?.arguments?.getString("callingScreenName"))
        assertEquals(R.id.feedFragment, app.navigation.previousBackStackEntry?.destination?.id)
        val track = screen.backend.requests.single { it.url.encodedPath.endsWith("/onboarding/track-view") }
        assertEquals("onb-1", screen.backend.body(track)["experimentId"].asString)
        assertEquals(7, screen.backend.body(track)["userId"].asInt)
        // After tracking, the onboarding is gone from the stored user context.
        assertNull(screen.deps.settings.getUserContext().onboarding)
    }
}
