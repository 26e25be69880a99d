package ru.jaltatec.app.ui.main.sections.feed

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.core.view.children
import io.reactivex.android.plugins.RxAndroidPlugins
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ru.jaltatec.app.core.networking.models.Likes.ReactionType
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.FeedMarksWrapper
import ru.jaltatec.app.core.networking.responses.Post
import ru.jaltatec.app.databinding.FragmentFeedBinding
import ru.jaltatec.app.ui.main.general.DnevnikApp
import ru.jaltatec.app.ui.main.sections.feed.views.FeedFragment
import ru.jaltatec.app.ui.main.sections.post.views.adapters.PostViewHolder
import ru.jaltatec.app.ui.main.sections.profile.shownScreen
import ru.jaltatec.app.ui.main.sections.profile.startMainActivity

/** J13 (the feed loads for the chosen child) and J14 (a reaction sets or removes the like) through FeedPresenter; J16 in the feed MainActivity draws. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedPresenterTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    private val feed = """{
        "recentMarks": [{"type": "SmallMark", "content": {"isNew": true, "marks": [{"id": 31, "value": "5"}]}}],
        "feed": [
            {"type": "Post", "timeStamp": 100, "content": {"id": 7, "title": "Old", "isNew": false,
                "likes": {"externalId": "ext-7", "countWithoutUser": 2}}},
            {"type": "Post", "content": {"id": 9, "title": "Undated"}},
            {"type": "Post", "timeStamp": 200, "content": {"id": 8, "title": "New", "isNew": true}},
            {"type": "SomethingNew", "timeStamp": 300},
            {"timeStamp": 400}
        ]}"""

    @Test
    fun feedOfTheChosenChildShowsMarksThenPostsNewestFirstAndCountsTheNewOnes() {
        val screen = FeedScreen(feed)

        assertEquals(listOf("GET /mobile/v7.0/persons/5/groups/6/important"), screen.backend.calls())
        assertEquals(5L, (screen.calls.last("displayPerson")[0] as ContextPerson).personId)
        val items = screen.items()
        assertEquals(4, items.size)
        assertEquals(31L, (items[0] as FeedMarksWrapper).recentMarkWrappers!!.single().content!!.marks!!.single().id)
        // Elements of an unknown or no type are not shown; undated posts come last.
        assertEquals(listOf(8L, 7L, 9L), items.drop(1).map { (it as Post).id })
        // The badges count the new post and the new mark.
        assertEquals(listOf(8L), screen.indicators.newPostIdsSubject.value)
        assertEquals(listOf(31L), screen.indicators.newMarksIdsSubject.value)
    }

    @Test
    fun tappingTheReactionSetsALikeAndTappingAgainRemovesIt() {
        val screen = FeedScreen(feed)
        screen.backend.answers["/mobile/v7.0/likes/ext-7/set"] =
            """{"userVote": "Like", "countWithoutUser": 2, "iconsVotes": ["Like", "Heart"]}"""
        screen.backend.answers["/mobile/v7.0/likes/ext-7/remove"] = """{"countWithoutUser": 2, "iconsVotes": ["Heart"]}"""
        fun shownLikes() = screen.items().filterIsInstance<Post>().single { it.id == 7L }.likes!!

        screen.presenter.onReactionClick(7, "ext-7", null)
        val set = screen.backend.requests.last()
        assertEquals("POST /mobile/v7.0/likes/ext-7/set", screen.backend.calls().last())
        assertEquals("Like", screen.backend.body(set)["userVote"].asString)
        assertEquals(ReactionType.Like, shownLikes().userVote)
        assertEquals(listOf(ReactionType.Like, ReactionType.Heart), shownLikes().iconsVotes)

        screen.presenter.onReactionClick(7, "ext-7", ReactionType.Like)
        assertEquals("POST /mobile/v7.0/likes/ext-7/remove", screen.backend.calls().last())
        assertNull(shownLikes().userVote)

        // A reaction picked from the popup is sent as it is.
        screen.presenter.onReactionSelected(7, "ext-7", ReactionType.Heart)
        assertEquals("Heart", screen.backend.body(screen.backend.requests.last())["userVote"].asString)
    }

    @Test
    @Config(application = DnevnikApp::class, qualifiers = "w411dp-h891dp")
    fun aPostIsDrawnARowHighUnderTheHeaderAndTappingItsImageOpensIt() {
        // The main thread's work waits its turn, as the screen expects.
        RxAndroidPlugins.reset()
        val image = "https://school.example/trip.jpg"
        val screen = FeedScreen("""{"feed": [{"type": "Post", "timeStamp": 100,
            "content": {"id": 7, "title": "News", "text": "Hi", "previewUrl": "$image"}}]}""", shown = false)
        val main = startMainActivity { if (it is FeedFragment) it.presenter = screen.presenter }
        screen.openForPerson()
        // The feed's request waits 300 ms for the person and the refresh to settle.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val feed = FragmentFeedBinding.bind(main.shownScreen().requireView())
        assertSame(feed.swipeRefreshLayout, feed.feedRecyclerView.parent)
        assertTrue(feed.statePanel.bottom <= feed.rwContainer.top)

        val list = feed.feedRecyclerView
        val post = list.children.map(list::getChildViewHolder).filterIsInstance<PostViewHolder>().single()
        // The image loader hands the avatar a bitmap as large as the screen.
        post.viewBinding.authorAvatar.setImageBitmap(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, post.viewBinding.discussInChatButton.visibility)
        assertTrue(post.itemView.height < feed.root.height / 2)
        post.viewBinding.contentImage.performClick()
        assertEquals(image, shadowOf(main).nextStartedActivity.dataString)
    }
}
