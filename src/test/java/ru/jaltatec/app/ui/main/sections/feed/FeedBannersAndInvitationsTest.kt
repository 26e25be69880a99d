package ru.jaltatec.app.ui.main.sections.feed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jaltatec.app.core.networking.requests.CommunityTypesRequest
import ru.jaltatec.app.core.networking.responses.Post
import ru.jaltatec.app.core.networking.wrappers.FeedBanner
import ru.jaltatec.app.ui.main.sections.feed.data.FeedClubInvitationItem
import ru.jaltatec.app.ui.main.sections.feed.data.FeedClubInvitationSuccessItem
import ru.jaltatec.app.ui.main.sections.feed.data.FeedTopicInvitationItem
import ru.jaltatec.app.ui.main.sections.feed.data.FeedTopicInvitationSuccessItem

/** J18 (a feed banner leads where its link says, and goes after its views) and J17 (community invitations). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedBannersAndInvitationsTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    private fun banner(id: String, link: String) =
        """{"type": "Banner", "timeStamp": 10, "content": {"bannerId": "$id", $link, "maximumViewsCount": 1}}"""

    @Test
    fun bannerOpensItsLinkAndIsLeftOutOnceSeenAsOftenAsAllowed() {
        val screen = FeedScreen("""{"feed": [
            ${banner("web", "\"linkType\": \"External\", \"externalLink\": \"https://school.example/news\"")},
            ${banner("pay", "\"linkType\": \"Internal\", \"internalLink\": \"PaymentScreen\"")},
            ${banner("diary", "\"linkType\": \"Internal\", \"internalLink\": \"DayBookScreen\"")},
            ${banner("odd", "\"linkType\": \"Internal\", \"internalLink\": \"NoSuchScreen\"")}]}""")
        val banners = screen.items().filterIsInstance<FeedBanner>().associateBy { it.content.bannerId }
        assertEquals(setOf("web", "pay", "diary", "odd"), banners.keys)

        banners.values.forEach { screen.presenter.onFeedItemClick(it, null) }
        assertEquals(listOf(listOf("https://school.example/news")), screen.calls.of("openUrl"))
        assertEquals(listOf(listOf("AdaptiveBanner", "pay")), screen.calls.of("openPaymentScreen"))
        assertEquals(listOf(listOf(null)), screen.calls.of("openDayBookScreen"))
        // An unknown internal link leads nowhere.
        assertEquals(3, screen.calls.list.count { it.first.startsWith("open") })

        screen.presenter.onBannerShown(banners.getValue("pay"))
        screen.presenter.refreshData()
        assertEquals(
            setOf("web", "diary", "odd"),
            screen.items().filterIsInstance<FeedBanner>().map { it.content.bannerId }.toSet())
    }

    private val invitations = """{"feed": [
        {"type": "PublicClubInvitation", "timeStamp": 20, "content": {"invitationId": 3,
            "publicClub": {"id": 9, "name": "Chess"}, "inviter": {"name": "Ms Karimova"},
            "post": {"id": 70, "title": "Welcome"}}},
        {"type": "CommunityAutoSubscribe", "timeStamp": 10, "content": {"description": "Topics",
            "topics": [{"communityType": "Sport", "title": "Sport"}, {"communityType": "Art", "title": "Art"}]}}]}"""

    private val experiments =
        """{"experiments": {"communityInvitationExperiment": true, "publicAutoSubscribeMobileExperiment": true}}"""

    @Test
    fun joiningTheClubAndTheTopicsTurnsTheCardsIntoSuccessAndUnsubscribeIsSent() {
        val screen = FeedScreen(invitations, experiments)
        val first = screen.items()
        assertEquals(9L, first.filterIsInstance<FeedClubInvitationItem>().single().club.id)
        assertEquals(70L, first.filterIsInstance<Post>().single().id)
        assertEquals(1, first.filterIsInstance<FeedTopicInvitationItem>().size)

        screen.presenter.joinClub(9)
        assertEquals("POST /mobile/v7.0/clubs/9/apply", screen.backend.calls().last())
        assertEquals(1, screen.items().filterIsInstance<FeedClubInvitationSuccessItem>().size)

        screen.presenter.joinClubsAutoSubscription(CommunityTypesRequest(listOf("Sport")))
        val join = screen.backend.requests.last()
        assertEquals("POST /mobile/v7.0/clubs-auto-subscription", screen.backend.calls().last())
        assertEquals("Sport", screen.backend.body(join)["communityTypes"].asJsonArray.single().asString)
        assertTrue(screen.items().any { it is FeedTopicInvitationSuccessItem })

        screen.presenter.clubUnsubscribe(Post(id = 70, publicClubId = 9))
        assertEquals("POST /mobile/v7.0/clubs/9/unsubscribe", screen.backend.calls().last())
        assertEquals(1, screen.calls.of("showSuccessUnsubscribe").size)
    }

    @Test
    fun declinedInvitationsLeaveTheFeedAndWithoutTheExperimentsNoneIsShown() {
        val screen = FeedScreen(invitations, experiments)
        screen.presenter.refuseClubJoin(9)
        screen.presenter.refuseClubsAutoSubscription()
        assertEquals(
            listOf("POST /mobile/v7.0/clubs/9/decline", "POST /mobile/v7.0/clubs-auto-subscription/close-widget"),
            screen.backend.calls().drop(1))
        assertEquals(listOf("FeedMarksWrapper", "EmptyListItem"), screen.items().map { it::class.simpleName })

        assertEquals(
            listOf("FeedMarksWrapper", "EmptyListItem"),
            FeedScreen(invitations).items().map { it::class.simpleName })
    }
}
