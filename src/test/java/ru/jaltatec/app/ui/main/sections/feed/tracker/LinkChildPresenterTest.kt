package ru.jaltatec.app.ui.main.sections.feed.tracker

import android.content.Context
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jaltatec.app.core.networking.responses.BindChildResponse
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.ui.main.sections.feed.tracker.presenter.LinkChildPresenter
import ru.jaltatec.app.ui.main.sections.feed.tracker.repository.LinkChildRemoteRepositoryImpl
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.LinkChildView
import ru.jaltatec.app.ui.main.sections.profile.JsonBackend
import ru.jaltatec.app.ui.main.sections.profile.resetSchedulers
import ru.jaltatec.app.ui.main.sections.profile.retryManager
import ru.jaltatec.app.ui.main.sections.profile.testContext
import ru.jaltatec.app.ui.main.sections.profile.testSettings
import ru.jaltatec.app.ui.main.sections.profile.trampolineSchedulers

/** Linking a child's phone (J42): the child's bind code, and a failed refresh that leaves no stale code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LinkChildPresenterTest {

    private class RecordingView : LinkChildView {
        val shown = mutableListOf<String>()
        override fun showCode(response: BindChildResponse?) { shown.add("code ${response?.code}") }
        override fun showCopyIcon() { shown.add("copy") }
        override fun clearCode() { shown.add("cleared") }
        override fun showRefreshIcon() { shown.add("refresh") }
        override fun showError(throwable: Throwable) { shown.add("error") }
        override fun displayProgress(visibility: Boolean) {}
        override fun getContext(): Context = testContext
    }

    @Before
    fun schedulers() = trampolineSchedulers()

    @After
    fun reset() = resetSchedulers()

    @Test
    fun codeIsShownToCopyAndAFailedRefreshClearsItForARetry() {
        var online = true
        val backend = JsonBackend { if (online) """{"code": "K7Q2"}""" else null }
        val settings = testSettings("link_child_test", """{"info": {"userId": 7}}""")
        val presenter = LinkChildPresenter(LinkChildRemoteRepositoryImpl(backend.api), retryManager(settings), settings)
        val view = RecordingView()
        presenter.onAttachView(view, null)

        presenter.refreshChildCode(ContextPerson(personId = 12))
        assertEquals("/mobile/v7.0/tracker/users/7/children/12/code", backend.sent.single().url.encodedPath)
        assertEquals(listOf("code K7Q2", "copy"), view.shown)

        online = false
        view.shown.clear()
        presenter.refreshChildCode()
        assertEquals("/mobile/v7.0/tracker/users/7/children/12/code", backend.sent.last().url.encodedPath)
        assertEquals(listOf("error", "cleared", "refresh"), view.shown)
    }
}
