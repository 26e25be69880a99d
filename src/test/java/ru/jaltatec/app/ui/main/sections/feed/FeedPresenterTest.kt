/*
 * Robolectric tests of the feed screen, built by FeedScreen from a feed JSON and served by its
 * fake backend. The first test checks the order and filtering of items, the rating card's bars and
 * the new post and mark indicators. The second taps and long-presses a post's reaction button and
 * checks the like requests and the counter text. The third checks where the list sits in the
 * layout, how high a post row is, and what tapping a post's image opens.
 */
package ru.jaltatec.app.ui.main.sections.feed

import android.graphics.Bitmap
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import com.github.pgreze.reactions.ReactionPopup
import kotlin.math.roundToInt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.jaltatec.app.core.networking.responses.FeedMarksWrapper
import ru.jaltatec.app.core.networking.responses.Post
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.ratingsList.RatingCommonHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.ratingsList.RatingsWrapperHolder
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.ratingsList.widgetAdapterVertical.RankingPlaceVerticalWidgetViewHolder
import ru.jaltatec.app.ui.main.sections.post.views.adapters.PostViewHolder

/** J13 (the feed of the chosen child) and J14 (a post's reaction button) in the app's feed screen; J16's post image. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FeedPresenterTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    /**
     * One new mark, 31; a rating where the child holds place 2 of three; and five feed elements:
     * posts 7 (100), 9 (no timeStamp) and 8 (200, new), one of an unknown type and one with no
     * type.
     */
    private val feed = """{
        "recentMarks": [{"type": "SmallMark", "content": {"isNew": true, "marks": [{"id": 31, "value": "5"}]}}],
        "rating": {"commonRating": {"rankingPosition": {"place": 2, "placeTrend": "Up"},
            "rankingPlaces": [{"place": 1}, {"place": 2, "isContextUser": true}, {"place": 3}]}},
        "feed": [
            {"type": "Post", "timeStamp": 100, "content": {"id": 7, "title": "Old", "isNew": false,
                "likes": {"externalId": "ext-7", "countWithoutUser": 2}}},
            {"type": "Post", "content": {"id": 9, "title": "Undated"}},
            {"type": "Post", "timeStamp": 200, "content": {"id": 8, "title": "New", "isNew": true}},
            {"type": "SomethingNew", "timeStamp": 300},
            {"timeStamp": 400}
        ]}"""

    @Test
    fun feedOfTheChosenChildShowsMarksItsRatingThenPostsNewestFirstAndCountsTheNewOnes() {
        val screen = FeedScreen(feed)

        // Building the screen makes exactly one request, for the feed of person 5 in group 6.
        assertEquals(listOf("GET /mobile/v7.0/persons/5/groups/6/important"), screen.backend.calls())
        assertEquals("Amir", screen.view.personNameTextView.text.toString())
        val items = screen.items()
        // The first item is the marks wrapper, holding the one mark 31.
        assertEquals(31L, (items[0] as FeedMarksWrapper).recentMarkWrappers!!.single().content!!.marks!!.single().id)
        // Elements of an unknown or no type are not shown; undated posts come last.
        assertEquals(listOf(8L, 7L, 9L), items.drop(2).map { (it as Post).id })
        assertEquals("New", screen.rows<PostViewHolder>().first().viewBinding.postTitleTextView.text.toString())
        // The rating card shows the child's place and the class's places as bars, which settle in their order after 1.5 s.
        val ratings = screen.rows<RatingsWrapperHolder>().single().viewBinding.ratingsRecyclerView
        // The rating list's first drawn child is the common rating card.
        val card = (ratings.getChildViewHolder(ratings.getChildAt(0)) as RatingCommonHolder).viewBinding
        assertEquals("2", card.place.text.toString())
        screen.idle(2)
        val bars = card.ratingRecyclerView.children.map { card.ratingRecyclerView.getChildViewHolder(it) as RankingPlaceVerticalWidgetViewHolder }
        // Each bar is read as its progress width over its row width, rounded to hundredths: a 150
        // px bar in a 200 px row gives 75 / 100 = 0.75.
        assertEquals(listOf(0.5, 0.75, 1.0), bars.map { (100.0 * it.viewBinding.progress.width / it.itemView.width).roundToInt() / 100.0 }.toList())
        // The badges count the new post and the new mark.
        assertEquals(listOf(8L), screen.indicators.newPostIdsSubject.value)
        assertEquals(listOf(31L), screen.indicators.newMarksIdsSubject.value)
    }

    @Test
    fun tappingTheReactionSetsALikeAndTappingAgainRemovesIt() {
        val screen = FeedScreen(feed)
        // This reply carries the user's vote, so the counter names the user along with the 2
        // others.
        screen.backend.answers["/mobile/v7.0/likes/ext-7/set"] =
            """{"userVote": "Like", "countWithoutUser": 2, "iconsVotes": ["Like", "Heart"]}"""
        // This reply has no userVote, so the counter goes back to the bare count.
        screen.backend.answers["/mobile/v7.0/likes/ext-7/remove"] = """{"countWithoutUser": 2, "iconsVotes": ["Heart"]}"""
        // The post is the feed's fourth row, under the marks, the rating and a newer post.
        screen.view.feedRecyclerView.scrollToPosition(3)
        screen.idle()
        // The row is looked up again on each call, since the list may rebind it after each reply.
        fun post() = screen.rows<PostViewHolder>().single { it.data?.id == 7L }.viewBinding
        fun tapLike() = post().likeTextview.performClick().also { screen.idle() }
        assertEquals("2", post().likesCounterTextview.text.toString())

        tapLike()
        val set = screen.backend.requests.last()
        assertEquals("POST /mobile/v7.0/likes/ext-7/set", screen.backend.calls().last())
        assertEquals("Like", screen.backend.body(set)["userVote"].asString)
        assertEquals("You and 2", post().likesCounterTextview.text.toString())
        // iconsVotes has two entries, so two reaction images are visible and the third is gone.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), post().run { listOf(reactionImage1, reactionImage2, reactionImage3) }.map { it.visibility })

        tapLike()
        assertEquals("POST /mobile/v7.0/likes/ext-7/remove", screen.backend.calls().last())
        assertEquals("2", post().likesCounterTextview.text.toString())

        // A long press opens the reactions; the one the finger is lifted over is sent as it is.
        post().likeTextview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        screen.idle()
        // Only ACTION_DOWN is sent to the button; the reaction popup is read after idling.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow as ReactionPopup
        // The test takes the second icon of the popup's second child as the Heart reaction.
        val heart = ((popup.contentView as ViewGroup).getChildAt(1) as LinearLayout).getChildAt(1)
        val at = IntArray(2).also(heart::getLocationOnScreen)
        // The finger is lifted one pixel inside that icon's top-left corner, in on-screen
        // coordinates.
        popup.contentView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + 1f, at[1] + 1f, 0))
        screen.idle()
        // The reaction is sent as the vote of the next request, unchanged.
        assertEquals("Heart", screen.backend.body(screen.backend.requests.last())["userVote"].asString)
    }

    @Test
    fun aPostIsDrawnARowHighUnderTheHeaderAndTappingItsImageOpensIt() {
        val image = "https://school.example/trip.jpg"
        // One post with a preview image and no other feed items.
        val screen = FeedScreen("""{"feed": [{"type": "Post", "timeStamp": 100,
            "content": {"id": 7, "title": "News", "text": "Hi", "previewUrl": "$image"}}]}""")
        val feed = screen.view
        // The list sits directly inside the swipe refresh layout.
        assertSame(feed.swipeRefreshLayout, feed.feedRecyclerView.parent)
        // The state panel ends above the list's container.
        assertTrue(feed.statePanel.bottom <= feed.rwContainer.top)

        val post = screen.rows<PostViewHolder>().single()
        // The image loader hands the avatar a bitmap as large as the screen.
        post.viewBinding.authorAvatar.setImageBitmap(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888))
        // Runs all queued work on the main looper so the row is laid out again with that bitmap.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, post.viewBinding.discussInChatButton.visibility)
        // The row stays under half the height of the feed's root view.
        assertTrue(post.itemView.height < feed.root.height / 2)
        post.viewBinding.contentImage.performClick()
        // Tapping the image starts an activity with the preview URL as its data.
        assertEquals(image, shadowOf(screen.app).nextStartedActivity.dataString)
    }
}
