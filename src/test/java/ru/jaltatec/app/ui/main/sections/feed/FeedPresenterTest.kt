package ru.jaltatec.app.ui.main.sections.feed

import android.os.Bundle
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.plugins.RxAndroidPlugins
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.Likes.ReactionType
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.FeedMarksWrapper
import ru.jaltatec.app.core.networking.responses.Post
import ru.jaltatec.app.ui.main.general.DnevnikApp
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.feed.views.FeedFragment
import ru.jaltatec.app.ui.main.sections.post.views.adapters.PostViewHolder

/** J13 (the feed loads for the chosen child) and J14 (a reaction sets or removes the like) through FeedPresenter; J16 in the feed MainActivity shows. */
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
    @Config(application = DnevnikApp::class)
    fun tappingAPostsImageOpensIt() {
        // The main thread's work waits its turn, as the screen expects.
        RxAndroidPlugins.reset()
        val image = "https://school.example/trip.jpg"
        val screen = FeedScreen("""{"feed": [{"type": "Post", "timeStamp": 100, "content": {"id": 7, "previewUrl": "$image"}}]}""")
        val main = Robolectric.buildActivity(MainActivity::class.java)
        main.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                if (f is FeedFragment) f.presenter = screen.presenter
            }
        }, true)
        main.setup()
        // The feed's request waits 300 ms for the person and the refresh to settle.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        val list = main.get().findViewById<RecyclerView>(R.id.feedRecyclerView)
        list.children.map(list::getChildViewHolder).filterIsInstance<PostViewHolder>().single().viewBinding.contentImage.performClick()
        assertEquals(image, shadowOf(main.get()).nextStartedActivity.dataString)
    }
}
