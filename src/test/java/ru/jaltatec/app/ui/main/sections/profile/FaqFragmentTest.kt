/*
 * Opens the FAQ through the profile tab, with a presenter from FaqScreenModule kept as the
 * fragment's component. It then drives the screen by taps, each of which idles the main looper.
 * The one test follows the rows of the recycler view: the first topic's question and its expanding
 * answer, and the topic switch made in the topics dialog. It ends with the custom row, whose send
 * starts a chooser around a mailto intent.
 */
package ru.jaltatec.app.ui.main.sections.profile

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.core.di.components.FaqScreenComponent
import ru.jaltatec.app.core.di.modules.FaqScreenModule
import ru.jaltatec.app.databinding.DialogFaqTopicsBinding
import ru.jaltatec.app.databinding.FragmentFaqBinding
import ru.jaltatec.app.databinding.ItemCustomFaqBinding
import ru.jaltatec.app.databinding.ItemFaqBinding
import ru.jaltatec.app.databinding.ItemTopicBinding
import ru.jaltatec.app.ui.main.general.MainActivity
import ru.jaltatec.app.ui.main.sections.feed.TestBackend
import ru.jaltatec.app.ui.main.sections.profile.faq.FaqTopicsDialog
import ru.jaltatec.app.ui.main.sections.profile.faq.view.FaqFragment
import ru.jaltatec.app.ui.main.sections.profile.repositories.ProfileRemoteRepositoryImpl
import ru.jaltatec.app.start.HostServices

/**
 * J37: the FAQ, opened from the profile tab, shows the backend's first topic with its questions; another is picked in
 * the topics sheet; the custom question goes to support by e-mail. Its presenter is FaqScreenModule's over the test backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostServices::class])
class FaqFragmentTest {

    /**
     * The application context, used for strings and for the app the test opens.
     */
    private val context = RuntimeEnvironment.getApplication()
    private val backend = TestBackend()
    /**
     * The deps the presenter below is built from.
     */
    private val deps = signedInAppDeps()

    @get:Rule
    val io = IoInPlace()

    /**
     * Clicks, then runs all pending main-looper work, so the screen has reacted before the next
     * check.
     */
    private fun tap(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Only attached rows, in layout order.
     */
    private fun RecyclerView.rows() = children.toList()

    @Test
    fun firstTopicShowsItsQuestionsAnotherIsPickedFromTheTopicsAndTheCustomQuestionIsMailed() {
        // Two topics with one question each. The first is shown when the FAQ opens.
        backend.answers["/mobile/v7.0/questionsByTopics"] = """{"topics": [
            {"title": "Sign-in", "questions": [{"title": "How do I sign in?", "answer": "With the school's login."}]},
            {"title": "Marks", "questions": [{"title": "Where are the marks?", "answer": "In the feed."}]}]}"""
        // FaqFragment injects and attaches its presenter in onCreate.
        val profile = openProfile(backend, deps, preCreated = {
            if (it is FaqFragment) keepComponent(it, object : FaqScreenComponent {
                // onCreate calls inject, so the presenter is set from the test's backend and deps
                // before it is attached.
                override fun inject(fragment: FaqFragment) {
                    fragment.presenter = FaqScreenModule().providesFaqPresenter(ProfileRemoteRepositoryImpl(backend.api,
                        deps.settings), deps.settings, deps.retryManager, deps.subscription)
                }
            })
        })
        // The support entry of the profile opens the FAQ.
        tap(profile.requireView().findViewById(R.id.sendSupport))
        val app = profile.requireActivity() as MainActivity
        val faq = FragmentFaqBinding.bind((app.shownScreen() as FaqFragment).requireView())
        val ask = context.getString(R.string.didnt_find_answer)
        // Every row has a question view. The custom row's view holds the didnt_find_answer text,
        // so that text comes last in the list.
        fun questions() = faq.recyclerView.rows().map { it.findViewById<TextView>(R.id.question).text.toString() }

        assertEquals("Sign-in", faq.topicTextView.text.toString())
        assertEquals(listOf("How do I sign in?", ask), questions())
        // Row 0 is the topic's only question.
        val first = ItemFaqBinding.bind(faq.recyclerView.getChildAt(0))
        // Tapping the question expands it to show its answer.
        tap(first.root)
        assertEquals(View.VISIBLE, first.answer.visibility)
        assertEquals("With the school's login.", first.answer.text.toString())

        // Tapping the topic title opens the topics dialog.
        tap(faq.topicTextView)
        assertEquals(R.id.topicsDialog, app.navigation.currentDestination?.id)
        val topics = DialogFaqTopicsBinding.bind((app.shownScreen() as FaqTopicsDialog).requireView()).topicsRecyclerView.rows()
        assertEquals(listOf("Sign-in", "Marks"), topics.map { ItemTopicBinding.bind(it).topicTitle.text.toString() })
        // Picking "Marks" closes the dialog. The FAQ binding from before is still read, because
        // its view stays under the dialog.
        tap(topics[1])
        assertEquals(R.id.faqFragment, app.navigation.currentDestination?.id)
        assertEquals("Marks", faq.topicTextView.text.toString())
        assertEquals(listOf("Where are the marks?", ask), questions())

        // With one question in the topic, the custom row is row 1.
        val custom = ItemCustomFaqBinding.bind(faq.recyclerView.getChildAt(1))
        tap(custom.root)
        custom.questionText.setText("No marks today")
        tap(custom.sendButton)
        // Sending starts a chooser that wraps a SENDTO intent.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The mailto data is decoded so its text can be searched.
        val text = Uri.decode(mail.dataString)
        assertTrue(text, text.startsWith("mailto: " + context.getString(R.string.support_email)))
        // The mail carries both the typed question and the current topic.
        assertTrue(text, "No marks today" in text && "Marks" in text)
    }
}
