/*
 * Drives the tracker's link-child sheet end to end under Robolectric. A fake backend answers the
 * children list and the history request, but answers the child's code request only after the test
 * sets the captured `online` flag to true. The test opens the tracker through openTracker and taps
 * the second child row (personId 13). It checks that the sheet's first code request left the code
 * text empty, and that a tap on that text repeats the request. Once a code is shown, a further tap
 * copies it to the clipboard, and the send button starts an activity whose EXTRA_INTENT is the
 * ACTION_SEND intent.
 */
package ru.jaltatec.app.ui.main.sections.feed.tracker

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.ChildLocationInfo
import ru.jaltatec.app.databinding.FragmentChildrenPositionBinding
import ru.jaltatec.app.ui.main.sections.feed.PresenterDeps
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.feed.TrampolineSchedulers
import ru.jaltatec.app.ui.main.sections.feed.tracker.view.LinkChildFragment
import ru.jaltatec.app.ui.main.sections.feed.views.adapters.FeedAdapter
import ru.jaltatec.app.ui.main.sections.profile.navigation
import ru.jaltatec.app.ui.main.sections.profile.shownScreen

/**
 * Linking a child's phone (J42) on its sheet, which the tracker opens for a tapped unlinked child: a code that failed to
 * come leaves no code but a refresh; the code then shown is copied on a tap and shared.
 */
@RunWith(RobolectricTestRunner::class)
class LinkChildPresenterTest {

    /**
     * Kotlin needs the `get:` target here because JUnit reads rules through a public field or
     * getter, not through a Kotlin property.
     */
    @get:Rule
    val rx = TrampolineSchedulers()

    @Test
    fun aFailedCodeLeavesARefreshAndTheCodeShownIsCopiedAndShared() {
        // Starts false so the code request made when the sheet opens goes unanswered; the backend
        // lambda captures this var and reads it on every request.
        var online = false
        // Answers by path suffix, and returns null for any other path and for /code while online
        // is false.
        val backend = TestBackend { request ->
            when {
                // Two children in this order, 12 with full geo access and 13 with no context, so
                // row 0 is 12 and row 1 is 13.
                request.url.encodedPath.endsWith("/children/location") -> """{"locationsInfo": [
                    {"code": 2, "personId": 12, "context": {"hasFullGeoAccess": true}}, {"code": 3, "personId": 13}]}"""
                request.url.encodedPath.endsWith("/history") -> """{"locations": []}"""
                request.url.encodedPath.endsWith("/code") && online -> """{"code": "K7Q2"}"""
                else -> null
            }
        }
        // userId 7 is the id that appears in the request path asserted below.
        val deps = PresenterDeps("link_child_test", """{"info": {"userId": 7},
            "contextPersons": [{"personId": 12, "firstName": "Bob"}, {"personId": 13, "firstName": "Cid"}]}""")
        val app = openTracker(backend, deps)
        val children = FragmentChildrenPositionBinding.bind(app.shownScreen().requireView()).personRecyclerView
        // assertShown polls because the adapter's list arrives through a diff posted to the main
        // looper, not at once.
        assertShown(listOf(12L, 13L)) { (children.adapter as FeedAdapter).currentList.map { (it as ChildLocationInfo).personId } }
        // Position 1 is personId 13, the child whose sheet opens; idling lets the navigation run.
        children.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.linkChildFragment, app.navigation.currentDestination?.id)
        val sheet = (app.shownScreen() as LinkChildFragment).requireView()
        val code = sheet.findViewById<TextView>(R.id.codeTextView)
        // The sheet asked for child 13's code under user 7 as soon as it opened.
        assertEquals("GET /mobile/v7.0/tracker/users/7/children/13/code", backend.calls().last())
        // That request got null while offline, so no code is shown.
        assertEquals("", code.text.toString())
        online = true
        // With the code still empty, a tap on its text acts as the refresh.
        code.performClick()
        ShadowLooper.idleMainLooper()
        // Two requests to the code path: the one made on opening and this retry.
        assertEquals(2, backend.calls().count { it.endsWith("/children/13/code") })
        assertEquals("K7Q2", code.text.toString())

        // Now that a code is shown, the same tap copies it instead of refreshing.
        code.performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("K7Q2", clipboard.primaryClip!!.getItemAt(0).text.toString())
        sheet.findViewById<View>(R.id.sendCode).performClick()
        // The started activity carries the share intent inside EXTRA_INTENT, so the intent is read
        // from there rather than from the started intent itself.
        val shared = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        // The text is the code line, a newline and a space, then the install annotation formatted
        // with the tracker link string.
        assertEquals("Код: K7Q2\n ${app.getString(R.string.install_tracker_annotation_1, app.getString(R.string.tracker_link))}",
            shared.getStringExtra(Intent.EXTRA_TEXT))
    }
}
