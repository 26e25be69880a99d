/*
 * Robolectric tests of the feed screen's banners and community invitations, each built with
 * FeedScreen from a feed JSON and, where given, an experiments JSON. The tests find drawn rows by
 * holder type through rows(), tap their views and run idle(). They then check the navigation
 * destination and its arguments, started activities, the backend's calls and request bodies, and
 * which items are left.
 */
package ru.jaltatec.app.ui.main.sections.feed

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.children
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.jaltatec.app.R
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedBannerHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedClubInvitationHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedClubInvitationSuccessHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedTopicInvitationHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedTopicInvitationSuccessHolder
import ru.jaltatec.app.ui.main.sections.post.views.adapters.PostViewHolder
import ru.jaltatec.app.ui.main.sections.profile.navigation

/** J18 (a feed banner leads where its link says, and goes after its views) and J17 (community invitations), in the app's feed screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FeedBannersAndInvitationsTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    /**
     * link is a raw JSON fragment spliced into the banner's content, carrying linkType and the
     * fields of its target.
     */
    private fun banner(id: String, timeStamp: Int, link: String) =
        """{"type": "Banner", "timeStamp": $timeStamp, "content": {"bannerId": "$id", $link}}"""

    @Test
    fun bannersLeadWhereTheirLinksSayAndOneSeenAsOftenAsAllowedIsLeftOut() {
        // Timestamps fall from 40 to 10, the same order shown() expects; only the payment banner
        // limits its views, to one.
        val screen = FeedScreen("""{"feed": [
            ${banner("pay", 40, "\"linkType\": \"Internal\", \"internalLink\": \"PaymentScreen\", \"maximumViewsCount\": 1")},
            ${banner("web", 30, "\"linkType\": \"External\", \"externalLink\": \"https://school.example/news\"")},
            ${banner("settings", 20, "\"linkType\": \"Internal\", \"internalLink\": \"SettingsScreen\"")},
            ${banner("odd", 10, "\"linkType\": \"Internal\", \"internalLink\": \"NoSuchScreen\"")}]}""")
        val navigation = screen.app.navigation
        // Ids of the banner rows drawn now.
        fun shown() = screen.rows<FeedBannerHolder>().map { it.banner!!.content.bannerId }
        fun tap(id: String) {
            // single() fails if the banner is not drawn, or is drawn more than once.
            screen.rows<FeedBannerHolder>().single { it.banner!!.content.bannerId == id }.viewBinding.bannerImageView.performClick()
            screen.idle()
        }
        // Pops the back stack and runs idle so the screen below is drawn again.
        fun back() = navigation.popBackStack().also { screen.idle() }
        assertEquals(listOf("pay", "web", "settings", "odd"), shown())

        tap("pay")
        assertEquals(R.id.paymentFragment, navigation.currentDestination?.id)
        val payment = navigation.currentBackStackEntry?.arguments!!
        // The payment screen gets the calling screen's name and the id of the banner that led
        // there.
        assertEquals("AdaptiveBanner" to "pay", payment.getString("callingScreenName") to payment.getString("bannerId"))
        back()
        // The feed showed the payment banner once, as often as it may: back on the feed it is left out.
        assertEquals(listOf("web", "settings", "odd"), shown())

        tap("web")
        // An external link starts an activity with the URL as its data.
        assertEquals("https://school.example/news", shadowOf(screen.app).nextStartedActivity.dataString)
        tap("settings")
        assertEquals(R.id.settingsFragment, navigation.currentDestination?.id)
        back()
        // An unknown internal link leads nowhere.
        tap("odd")
        assertEquals(R.id.feedFragment, navigation.currentDestination?.id)
        // The web banner's activity was already taken from the queue, so null here shows no
        // activity was started after it.
        assertNull(shadowOf(screen.app).nextStartedActivity)
    }

    /**
     * A club invitation for club 9 with its post 70, which may be unsubscribed from, and an
     * auto-subscribe card offering two topics.
     */
    private val invitations = """{"feed": [
        {"type": "PublicClubInvitation", "timeStamp": 20, "content": {"invitationId": 3,
            "publicClub": {"id": 9, "name": "Chess"}, "inviter": {"name": "Ms Karimova"},
            "post": {"id": 70, "title": "Welcome", "publicClubId": 9, "unsubscribeIsPossible": true}}},
        {"type": "CommunityAutoSubscribe", "timeStamp": 10, "content": {"description": "Topics",
            "topics": [{"communityType": "Sport", "title": "Sport"}, {"communityType": "Art", "title": "Art"}]}}]}"""

    /**
     * Both experiment flags are on; the last test shows that without them neither card is shown.
     */
    private val experiments =
        """{"experiments": {"communityInvitationExperiment": true, "publicAutoSubscribeMobileExperiment": true}}"""

    @Test
    fun joiningTheClubAndTheTopicsTurnsTheCardsIntoSuccessAndThePostsMenuUnsubscribes() {
        val screen = FeedScreen(invitations, experiments)
        val club = screen.rows<FeedClubInvitationHolder>().single().viewBinding
        // The text joins the inviter's name and the club's name.
        assertEquals("Ms Karimova invites you to the club Chess", club.invitationTextView.text.toString())

        club.joinInvitationButton.performClick()
        screen.idle()
        // Joining applies to club 9, the invitation's publicClub.
        assertEquals("POST /mobile/v7.0/clubs/9/apply", screen.backend.calls().last())
        assertEquals("You joined the club Chess",
            screen.rows<FeedClubInvitationSuccessHolder>().single().viewBinding.invitationTextView.text.toString())

        val topics = screen.rows<FeedTopicInvitationHolder>().single().viewBinding
        assertEquals(listOf("Sport", "Art"), topics.topicsContainer.children.map { (it as CheckBox).text.toString() }.toList())
        // Checks the first topic, Sport, so only it is sent.
        topics.topicsContainer.getChildAt(0).performClick()
        topics.joinInvitationButton.performClick()
        screen.idle()
        // Kept before any later request, to read its body.
        val join = screen.backend.requests.last()
        assertEquals("POST /mobile/v7.0/clubs-auto-subscription", screen.backend.calls().last())
        // communityTypes holds exactly one type, the checked Sport.
        assertEquals("Sport", screen.backend.body(join)["communityTypes"].asJsonArray.single().asString)
        // The topic card has turned into one success card.
        assertEquals(1, screen.rows<FeedTopicInvitationSuccessHolder>().size)

        // The club's post leaves the club from its menu.
        screen.rows<PostViewHolder>().single { it.data?.id == 70L }.viewBinding.moreImageView.performClick()
        screen.idle()
        // The popup's content is either the menu's ListView itself or a group with the ListView as
        // its first child.
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.let { it as? ListView ?: (it as ViewGroup).getChildAt(0) as ListView }
        // Taps the menu's first item, which the test expects to unsubscribe from club 9.
        menu.performItemClick(null, 0, 0)
        screen.idle()
        assertEquals("POST /mobile/v7.0/clubs/9/unsubscribe", screen.backend.calls().last())
        assertEquals(screen.app.getString(R.string.success_unsubscribe_message),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun declinedInvitationsLeaveTheFeedAndWithoutTheExperimentsNoneIsShown() {
        val screen = FeedScreen(invitations, experiments)
        screen.rows<FeedClubInvitationHolder>().single().viewBinding.refuseInvitationButton.performClick()
        // Both refuse buttons are tapped before a single idle.
        screen.rows<FeedTopicInvitationHolder>().single().viewBinding.refuseInvitationButton.performClick()
        screen.idle()
        // drop(1) skips the feed's own load, the only call made before the taps.
        assertEquals(
            listOf("POST /mobile/v7.0/clubs/9/decline", "POST /mobile/v7.0/clubs-auto-subscription/close-widget"),
            screen.backend.calls().drop(1))
        // Both invitation cards are gone, leaving the marks wrapper and the empty-list item.
        assertEquals(listOf("FeedMarksWrapper", "EmptyListItem"), screen.items().map { it::class.simpleName })

        // Built without the experiments JSON, the feed shows neither card from the start.
        assertEquals(
            listOf("FeedMarksWrapper", "EmptyListItem"),
            FeedScreen(invitations).items().map { it::class.simpleName })
    }
}
