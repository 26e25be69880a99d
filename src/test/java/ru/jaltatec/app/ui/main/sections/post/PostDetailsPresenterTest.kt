/*
 * Drives post details from a one-post feed. open() builds a FeedScreen holding post 7, sets the
 * details presenter from PostDetailsScreenModule when that fragment is made, stubs the thread and
 * taps the post. The tests then read the comment list through its holders, along with the calls
 * TestBackend recorded. These cover the read report and first page on opening, the paging rows,
 * sending a comment, and the notice shown to a user with no roles. Posts the pipeline publishes
 * are gathered to check what the feed is told.
 */
package ru.jaltatec.app.ui.main.sections.post

import android.view.View
import androidx.core.view.children
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.modules.PostDetailsScreenModule
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.Post
import ru.jaltatec.app.databinding.FragmentPostDetailsBinding
import ru.jaltatec.app.ui.main.sections.feed.FeedScreen
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.post.repositories.PostRemoteRepository
import ru.jaltatec.app.ui.main.sections.post.views.PostDetailsFragment
import ru.jaltatec.app.ui.main.sections.post.views.adapters.CommentViewHolder
import ru.jaltatec.app.ui.main.sections.post.views.adapters.CommentsMessageViewHolder
import ru.jaltatec.app.ui.main.sections.post.views.adapters.LoadMoreCommentsViewHolder
import ru.jaltatec.app.ui.main.sections.post.views.adapters.PostViewHolder
import ru.jaltatec.app.ui.main.sections.post.views.adapters.ShowPrevViewHolder
import ru.jaltatec.app.ui.main.sections.profile.navigation
import ru.jaltatec.app.ui.main.sections.profile.shownScreen

/** J15: a feed post opens its details, which mark it read, draw its comments in pages and send one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PostDetailsPresenterTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    /**
     * Set by open(). It is lateinit because the created callback passed to FeedScreen reads it.
     */
    private lateinit var screen: FeedScreen
    /**
     * Each post the pipeline publishes after open() subscribes, in order. The tests read the
     * single or last one.
     */
    private val published = mutableListOf<Post>()

    /** The feed with post 7, its post tapped: the post's details over [thread], its comments. */
    private fun open(thread: String): FragmentPostDetailsBinding {
        // Post 7 is new and has two comments. Its eventKey names the thread path, eventKeyForRead
        // goes into the read report, and eventSign and eventUrl go with each sent comment.
        screen = FeedScreen("""{"feed": [{"type": "Post", "timeStamp": 100, "content": {"id": 7, "title": "Trip",
            "eventKey": "ev-7", "eventKeyForRead": "read-7", "isNew": true, "eventUrl": "https://school.example/p/7",
            "eventSign": "sig-7", "commentsCount": 2}}]}""") {
            // This lambda runs only when the details fragment is created, after FeedScreen's
            // constructor has returned and screen is assigned. Run inside the constructor, it
            // would hit an uninitialized lateinit.
            if (it is PostDetailsFragment) it.presenter = PostDetailsScreenModule().providePostDetailsPresenter(
                PostRemoteRepository(screen.backend.api), screen.deps.settings, screen.deps.retryManager, screen.pipeline)
        }
        // Person 5 is the persons/5 segment of the read report's path.
        screen.deps.settings.setSelectedPerson(ContextPerson(personId = 5))
        // Subscribed before the tap, so the post republished on opening is caught.
        screen.pipeline.getPostSubject().subscribe { published += it }
        // Stubbed before the tap because the details ask for the thread as they open.
        screen.backend.answers["/mobile/v7.0/thread/ev-7"] = thread
        screen.rows<PostViewHolder>().single().itemView.performClick()
        screen.idle()
        // Fails early if the tap did not reach post details, before the shown screen is cast.
        assertEquals(R.id.postDetailsFragment, screen.app.navigation.currentDestination?.id)
        return FragmentPostDetailsBinding.bind((screen.app.shownScreen() as PostDetailsFragment).requireView())
    }

    /**
     * Holders of type H among the comment list's attached rows, in order.
     */
    private inline fun <reified H> FragmentPostDetailsBinding.rows() =
        postCommentsRecyclerView.let { list -> list.children.map(list::getChildViewHolder).filterIsInstance<H>().toList() }

    /**
     * Each comment row reads "author : text", with the author found by authorID among the
     * participants.
     */
    private fun FragmentPostDetailsBinding.comments() = rows<CommentViewHolder>().map { it.viewBinding.commentAuthorAndTheme.text.toString() }

    @Test
    fun openedPostIsMarkedReadAndShowsItsCommentsWithRepliesAndAuthors() {
        // The top-level hasPrevious gives a load-more row. Comment 40's hasPrevious, with its one
        // reply 42, gives a show-earlier row between the two.
        val details = open("""{"currentUser": {"id": 1, "roles": ["Parent"]}, "hasPrevious": true,
            "participants": [{"id": 1, "fio": "Parent"}, {"id": 2, "fio": "Teacher"}],
            "comments": [{"id": 40, "authorID": 2, "text": "Hello", "hasPrevious": true,
                "comments": [{"id": 42, "authorID": 1, "text": "Hi"}]}]}""")

        assertEquals("Trip", details.postTitleTextView.text.toString())
        // Opening reports the post read and then fetches the thread, so these are the last two
        // calls, in that order.
        val (read, thread) = screen.backend.calls().takeLast(2)
        assertTrue(read, read.startsWith("POST /mobile/v7.0/persons/5/notifications/read"))
        val indicator = screen.backend.body(screen.backend.requests.takeLast(2)[0])["notifications"].asJsonArray.single().asJsonObject
        assertEquals("read-7", indicator["eventKey"].asString)
        // The feed is told the post is no longer new.
        assertEquals(false, published.single().isNew)
        // The first page asks for 4 comments, from no starting comment.
        assertEquals("GET /mobile/v7.0/thread/ev-7?fromCommentId=null&limit=4", thread)

        assertEquals(listOf("Teacher : Hello", "Parent : Hi"), details.comments())
        assertEquals(View.VISIBLE, details.commentSendView.visibility)
        // The row between a comment and its oldest shown reply loads the earlier replies.
        details.rows<ShowPrevViewHolder>().single().viewBinding.prevCommentsView.performClick()
        screen.idle()
        // Asks for the replies of comment 40 that come before reply 42, 25 at a time.
        assertEquals("GET /mobile/v7.0/thread/ev-7/comment/40?fromCommentId=42&limit=25", screen.backend.calls().last())

        details.rows<LoadMoreCommentsViewHolder>().single().itemView.performClick()
        screen.idle()
        // Asks for the top-level comments that come before comment 40, also 25 at a time.
        assertEquals("GET /mobile/v7.0/thread/ev-7?fromCommentId=40&limit=25", screen.backend.calls().last())
    }

    @Test
    fun sentCommentIsAppendedAndCountedAndAnEmptyOneIsNotSent() {
        // For a parent, an empty thread shows the empty-thread message in place of comments.
        val details = open("""{"currentUser": {"id": 1, "roles": ["Parent"]}, "participants": [], "comments": []}""")
        assertEquals(screen.app.getString(R.string.comments_is_empty_yet),
            details.rows<CommentsMessageViewHolder>().single().viewBinding.messageTextView.text.toString())
        // Stubbed before sending. The answer brings both the new comment and its author among the
        // participants.
        screen.backend.answers["/mobile/v7.0/thread/ev-7/comments/create"] =
            """{"participants": [{"id": 1, "fio": "Parent"}], "comment": {"id": 50, "authorID": 1, "text": "Thanks"}}"""
        // Types into the send view, taps its send icon and lets the main looper run.
        fun send(text: String) {
            details.commentSendView.setText(text)
            details.commentSendView.viewBinding.sendImageView.performClick()
            screen.idle()
        }

        send("Thanks")
        val request = screen.backend.requests.last()
        assertEquals("POST /mobile/v7.0/thread/ev-7/comments/create", screen.backend.calls().last())
        assertEquals("Thanks", screen.backend.body(request)["text"].asString)
        // Along with the text, the request carries the post's eventSign and eventUrl.
        assertEquals("sig-7", screen.backend.body(request)["eventSign"].asString)
        assertEquals("https://school.example/p/7", screen.backend.body(request)["eventUrl"].asString)
        assertEquals(listOf("Parent : Thanks"), details.comments())
        // The two comments from before plus the sent one make 3, both on screen and in the post
        // published to the feed.
        assertEquals("3", details.postCommentCountTextView.text.toString())
        assertEquals(3, published.last().commentsCount)
        // The input is cleared once the comment is added.
        assertEquals("", details.commentSendView.text)

        // Counts the requests so far, since sending an empty text must add none.
        val sent = screen.backend.requests.size
        send("")
        assertEquals(sent, screen.backend.requests.size)
    }

    @Test
    fun aUserWithoutRolesSeesTheNoticeAndCannotSend() {
        // A user with no roles gets the students notice in the list, and the send view is gone.
        val details = open("""{"currentUser": {"id": 1, "roles": []}, "participants": [], "comments": []}""")

        assertEquals(screen.app.getString(R.string.comment_unavailable_for_students),
            details.rows<CommentsMessageViewHolder>().single().viewBinding.messageTextView.text.toString())
        assertEquals(View.GONE, details.commentSendView.visibility)
    }
}
