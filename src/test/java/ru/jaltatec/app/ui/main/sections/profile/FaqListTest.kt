package ru.jaltatec.app.ui.main.sections.profile

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.models.Question
import ru.jaltatec.app.core.networking.models.TopicFAQ
import ru.jaltatec.app.databinding.ItemCustomFaqBinding
import ru.jaltatec.app.databinding.ItemFaqBinding
import ru.jaltatec.app.ui.main.sections.profile.faq.adapter.TopicClickListener
import ru.jaltatec.app.ui.main.sections.profile.faq.adapter.TopicsAdapter
import ru.jaltatec.app.ui.main.sections.profile.faq.data.CustomQuestion
import ru.jaltatec.app.ui.main.sections.profile.faq.view.FaqItem
import ru.jaltatec.app.ui.main.sections.profile.faq.view.adapter.CustomQuestionItemHolder
import ru.jaltatec.app.ui.main.sections.profile.faq.view.adapter.FaqAdapter
import ru.jaltatec.app.ui.main.sections.profile.faq.view.adapter.QuestionItemHolder

/** The FAQ list: a topic's questions that open to their answers, then the question to support. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FaqListTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light)
    private val sent = mutableListOf<String>()
    private val adapter = FaqAdapter(object : CustomQuestionItemHolder.ClickListener {
        override fun onEditTextInFocus() = Unit
        override fun sendToSupportClick(text: String) {
            sent.add(text)
        }
    })

    private fun holderAt(position: Int) =
        adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(position))
            .also { adapter.onBindViewHolder(it, position) }

    @Test
    fun questionShowsItsAnswerLineByLineAndOpensAndClosesOnTap() {
        adapter.submitList(listOf<FaqItem>(Question("How to sign in?", "Open the app.\r\nEnter the login."), CustomQuestion("Ask")))

        val holder = holderAt(0) as QuestionItemHolder
        val binding: ItemFaqBinding = holder.binding
        assertEquals("How to sign in?", binding.question.text.toString())
        assertEquals("Open the app.\nEnter the login.", binding.answer.text.toString().trim())
        assertEquals(View.GONE, binding.answer.visibility)

        binding.root.performClick()
        assertEquals(View.VISIBLE, binding.answer.visibility)
        binding.root.performClick()
        assertEquals(View.GONE, binding.answer.visibility)
    }

    @Test
    fun lastRowSendsTheTypedQuestionToSupport() {
        adapter.submitList(listOf<FaqItem>(Question("Q", "A"), CustomQuestion("Didn't find an answer?")))

        val holder = holderAt(1) as CustomQuestionItemHolder
        val binding: ItemCustomFaqBinding = holder.binding
        assertEquals("Didn't find an answer?", binding.question.text.toString())

        binding.root.performClick()
        assertEquals(View.VISIBLE, binding.answerContainer.visibility)
        binding.questionText.setText("My marks are missing")
        binding.sendButton.performClick()
        assertEquals(listOf("My marks are missing"), sent)
    }

    @Test
    fun topicPickerReportsTheTappedTopic() {
        val picked = mutableListOf<TopicFAQ>()
        val topics = TopicsAdapter(object : TopicClickListener {
            override fun onTopicClicked(topic: TopicFAQ) {
                picked.add(topic)
            }
        })
        val marks = TopicFAQ("Marks", listOf(Question("Q", "A")))
        topics.submitList(listOf(TopicFAQ("Sign-in", null), marks))

        val holder = topics.onCreateViewHolder(FrameLayout(context), 0)
        topics.onBindViewHolder(holder, 0)
        topics.onBindViewHolder(holder, 1)
        assertEquals("Marks", holder.binding.topicTitle.text.toString())
        holder.binding.root.performClick()
        assertEquals(listOf(marks), picked)
    }
}
