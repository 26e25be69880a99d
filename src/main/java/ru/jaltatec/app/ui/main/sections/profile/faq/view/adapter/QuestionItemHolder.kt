/*
 * Shows one FAQ row with a fixed question and an HTML answer that expands on click. bindTo sets
 * the title and the answer text. A row click flips the answer between shown and hidden at once,
 * while a per-holder animator turns the collapse icon through bindAnimationListener.
 */
package ru.jaltatec.app.ui.main.sections.profile.faq.view.adapter

import android.animation.Animator
import android.animation.ValueAnimator
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.text.HtmlCompat
import ru.jaltatec.app.core.networking.models.Question
import ru.jaltatec.app.databinding.ItemFaqBinding

class QuestionItemHolder(
        val binding: ItemFaqBinding
) : FaqItemHolder<Question>(binding.root) {
    private val animator = ValueAnimator.ofFloat(0f, 1f)

    override fun bindTo(data: Question) = with(binding) {
        root.setOnClickListener {
            toggleAnswerVisibility(view, binding.answer.visibility)
        }
        question.text = data.title
        // Windows line breaks become <br> because fromHtml ignores raw newlines, so "a\r\nb" shows
        // as two lines.
        val text = data.answer.replace("\r\n", "<br>")
        answer.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Without this movement method, links produced by fromHtml would show but not react to
        // taps.
        answer.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun toggleAnswerVisibility(view: View, visibility: Int) {
        animator.removeAllUpdateListeners()
        animator.addUpdateListener(bindAnimationListener)
        animator.duration = 200
        // When collapsing, reverse plays the animation back toward its start; when expanding,
        // start plays it forward.
        if(visibility == VISIBLE) animator.reverse()
        else animator.start()
        binding.answer.visibility = if (visibility == VISIBLE) GONE else VISIBLE
    }

    private val bindAnimationListener = object : Animator.AnimatorListener,
            ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            binding.collapseIcon.rotation = (90 * animation.animatedFraction)
        }
        override fun onAnimationRepeat(animation: Animator) = Unit
        override fun onAnimationCancel(animation: Animator)  = Unit
        override fun onAnimationEnd(animation: Animator) = Unit
        override fun onAnimationStart(animation: Animator) = Unit
    }
}
