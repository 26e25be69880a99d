package ru.jaltatec.app.ui.main.sections.post

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.modules.PostDetailsScreenModule
import ru.jaltatec.app.core.networking.models.PostComment
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.core.networking.responses.Post
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.RecordedCalls
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.feed.views.FeedItem
import ru.jaltatec.app.ui.main.sections.post.presenters.PostDetailsPresenter
import ru.jaltatec.app.ui.main.sections.post.presenters.PostPipeline
import ru.jaltatec.app.ui.main.sections.post.repositories.PostRemoteRepository
import ru.jaltatec.app.ui.main.sections.post.views.PostDetailsView
import ru.jaltatec.app.ui.main.sections.post.views.adapters.CommentsMessageItem
import ru.jaltatec.app.ui.main.sections.post.views.adapters.LoadMoreCommentsItem

/** J15: a post's details mark it read, page its comments and add one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PostDetailsPresenterTest {

    @get:Rule
    val rx = TrampolineSchedulers()

    private val backend = TestBackend()
    private val deps = PresenterDeps()
    private val calls = RecordedCalls()
    private val published = mutableListOf<Post>()
    private val post = Post(id = 7, type = "Post", eventKey = "ev-7", eventKeyForRead = "read-7", isNew = true,
        eventUrl = "https://school.example/p/7", eventSign = "sig-7", commentsCount = 2)

    private fun open(thread: String): PostDetailsPresenter {
        deps.settings.setSelectedPerson(ContextPerson(personId = 5))
        backend.answers["/mobile/v7.0/thread/ev-7"] = thread
        val pipeline = PostPipeline().apply { getPostSubject().subscribe { published += it } }
        return PostDetailsScreenModule().providePostDetailsPresenter(PostRemoteRepository(backend.api), deps.settings, deps.retryManager, pipeline).apply {
            onAttachView(calls.view<PostDetailsView>(deps.context), null)
            handlePost(post)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun shownComments() = calls.last("showPostComments")[0] as List<FeedItem>

    @Test
    fun openedPostIsMarkedReadAndShowsItsCommentsWithRepliesAndAuthors() {
        val presenter = open("""{"currentUser": {"id": 1, "roles": ["Parent"]}, "hasPrevious": true,
            "participants": [{"id": 1, "fio": "Parent"}, {"id": 2, "fio": "Teacher"}],
            "comments": [{"id": 40, "authorID": 2, "text": "Hello", "hasPrevious": true,
                "comments": [{"id": 42, "authorID": 1, "text": "Hi"}]}]}""")

        val (read, thread) = backend.calls()
        assertTrue(read, read.startsWith("POST /mobile/v7.0/persons/5/notifications/read"))
        val indicator = backend.body(backend.requests[0])["notifications"].asJsonArray.single().asJsonObject
        assertEquals("read-7", indicator["eventKey"].asString)
        assertEquals(false, published.single().isNew)
        assertEquals("GET /mobile/v7.0/thread/ev-7?fromCommentId=null&limit=4", thread)

        val shown = shownComments()
        assertTrue(shown[0] is LoadMoreCommentsItem)
        assertEquals(listOf(40L, -1L, 42L), shown.drop(1).map { (it as PostComment).id })
        assertEquals(listOf("Teacher", null, "Parent"), shown.drop(1).map { (it as PostComment).author.fio })
        // The row that loads the earlier replies of comment 40 starts below its oldest shown reply.
        assertEquals(40L to 42L, (shown[2] as PostComment).let { it.parentCommentId to it.lastId })
        assertEquals(1, calls.of("enableSendingView").size)

        presenter.loadMorePrimaryComments(false)
        assertEquals("GET /mobile/v7.0/thread/ev-7?fromCommentId=40&limit=25", backend.calls().last())
    }

    @Test
    fun sentCommentIsAppendedAndCountedAndAnEmptyOneIsNotSent() {
        val presenter = open("""{"currentUser": {"id": 1, "roles": ["Parent"]}, "participants": [], "comments": []}""")
        assertEquals(R.string.comments_is_empty_yet, (shownComments().single() as CommentsMessageItem).messageResource)
        backend.answers["/mobile/v7.0/thread/ev-7/comments/create"] =
            """{"participants": [{"id": 1, "fio": "Parent"}], "comment": {"id": 50, "authorID": 1, "text": "Thanks"}}"""

        presenter.sendComment("Thanks")
        val request = backend.requests.last()
        assertEquals("POST /mobile/v7.0/thread/ev-7/comments/create", backend.calls().last())
        assertEquals("Thanks", backend.body(request)["text"].asString)
        assertEquals("sig-7", backend.body(request)["eventSign"].asString)
        assertEquals("https://school.example/p/7", backend.body(request)["eventUrl"].asString)
        val comment = shownComments().single() as PostComment
        assertEquals(50L to "Parent", comment.id to comment.author.fio)
        assertEquals(3, (calls.last("showPost")[0] as Post).commentsCount)
        assertEquals(3, published.last().commentsCount)
        assertEquals(1, calls.of("clearInput").size)

        val sent = backend.requests.size
        presenter.sendComment("")
        assertEquals(sent, backend.requests.size)
        assertEquals(1, calls.of("showError").size)
    }

    @Test
    fun aUserWithoutRolesSeesTheNoticeAndCannotSend() {
        open("""{"currentUser": {"id": 1, "roles": []}, "participants": [], "comments": []}""")

        assertEquals(R.string.comment_unavailable_for_students, (shownComments().single() as CommentsMessageItem).messageResource)
        assertEquals(1, calls.of("disableSendingView").size)
    }
}
