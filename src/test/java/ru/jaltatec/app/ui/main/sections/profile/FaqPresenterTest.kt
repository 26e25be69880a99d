package ru.jaltatec.app.ui.main.sections.profile

import android.os.Looper
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.modules.FaqScreenModule
import ru.jaltatec.app.core.networking.models.Question
import ru.jaltatec.app.core.networking.models.TopicFAQ
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.RecordedCalls
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.profile.faq.data.CustomQuestion
import ru.jaltatec.app.ui.main.sections.profile.faq.view.FaqItem
import ru.jaltatec.app.ui.main.sections.profile.faq.view.FaqView
import ru.jaltatec.app.ui.main.sections.profile.repositories.ProfileRemoteRepositoryImpl

/** J37: the FAQ opens on the backend's first topic with its questions; the topics dialog offers the others. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FaqPresenterTest {

    private val backend = TestBackend()
    private val deps = PresenterDeps()
    private val calls = RecordedCalls()

    @Before
    fun runRequestsInPlace() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun reset() = RxJavaPlugins.reset()

    @Suppress("UNCHECKED_CAST")
    private fun shownQuestions() = (calls.last("showFaqList")[0] as List<FaqItem>).map {
        if (it is Question) it.title else (it as CustomQuestion).question
    }

    @Test
    fun firstTopicShowsItsQuestionsAndAnotherIsPickedFromTheTopics() {
        backend.answers["/mobile/v7.0/questionsByTopics"] = """{"topics": [
            {"title": "Sign-in", "questions": [{"title": "How do I sign in?", "answer": "With the school's login."}]},
            {"title": "Marks", "questions": [{"title": "Where are the marks?", "answer": "In the feed."}]}]}"""
        val presenter = FaqScreenModule().providesFaqPresenter(
            ProfileRemoteRepositoryImpl(backend.api, deps.settings), deps.settings, deps.retryManager, deps.subscription)
        presenter.onAttachView(calls.view<FaqView>(deps.context), null)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Sign-in", (calls.last("showTopic")[0] as TopicFAQ).title)
        val ask = deps.context.getString(R.string.didnt_find_answer)
        assertEquals(listOf("How do I sign in?", ask), shownQuestions())

        presenter.onChangeTopicClick()
        @Suppress("UNCHECKED_CAST")
        val topics = calls.last("showTopicsDialog")[0] as List<TopicFAQ>
        presenter.onTopicChanged(topics[1])
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Where are the marks?", ask), shownQuestions())
    }
}
