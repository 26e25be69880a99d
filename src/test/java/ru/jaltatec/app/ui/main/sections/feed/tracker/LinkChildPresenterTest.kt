package ru.jaltatec.app.ui.main.sections.feed.tracker

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.jaltatec.app.core.di.modules.LinkChildScreenModule
import ru.jaltatec.app.core.networking.responses.BindChildResponse
import ru.jaltatec.app.core.networking.responses.ContextPerson
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.feed.tracker.repository.LinkChildRemoteRepositoryImpl
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.LinkChildView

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
        override fun getContext(): Context = RuntimeEnvironment.getApplication()
    }

    @get:Rule
    val rx = TrampolineSchedulers()

    @Test
    fun codeIsShownToCopyAndAFailedRefreshClearsItForARetry() {
        var online = true
        val backend = TestBackend { if (online) """{"code": "K7Q2"}""" else null }
        val deps = PresenterDeps("link_child_test", """{"info": {"userId": 7}}""")
        val presenter = LinkChildScreenModule().providesLinkChildPresenter(LinkChildRemoteRepositoryImpl(backend.api), deps.settings, deps.retryManager)
        val view = RecordingView()
        presenter.onAttachView(view, null)

        presenter.refreshChildCode(ContextPerson(personId = 12))
        assertEquals("/mobile/v7.0/tracker/users/7/children/12/code", backend.requests.single().url.encodedPath)
        assertEquals(listOf("code K7Q2", "copy"), view.shown)

        online = false
        view.shown.clear()
        presenter.refreshChildCode()
        assertEquals("/mobile/v7.0/tracker/users/7/children/12/code", backend.requests.last().url.encodedPath)
        assertEquals(listOf("error", "cleared", "refresh"), view.shown)
    }
}
