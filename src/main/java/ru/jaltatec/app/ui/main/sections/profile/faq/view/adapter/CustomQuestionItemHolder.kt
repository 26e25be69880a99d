/*
 * Shows one FAQ row where the user writes a question of their own and sends it to support. bindTo
 * hooks the row click, the send button and the text field's focus to the ClickListener. A row
 * click flips the answer container while a per-holder animator turns the collapse icon.
 */
package ru.jaltatec.app.ui.main.sections.profile.faq.view.adapter

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View.GONE
import android.view.View.VISIBLE
import ru.jaltatec.app.databinding.ItemCustomFaqBinding
import ru.jaltatec.app.ui.main.sections.profile.faq.data.CustomQuestion

class CustomQuestionItemHolder(
        val binding: ItemCustomFaqBinding,
        val clickListener: ClickListener
) : FaqItemHolder<CustomQuestion>(binding.root) {

    private val animator = ValueAnimator.ofFloat(0f, 1f)

    override fun bindTo(data: CustomQuestion) = with(binding) {
        root.setOnClickListener {
            // The visibility before the click picks the direction, so a hidden container is opened
            // and its icon animated forward.
            toggleAnswerVisibility(answerContainer.visibility)
            clickListener.onEditTextInFocus()
        }
        // Nothing is sent while the field's text is null, but an empty string is still passed on.
        sendButton.setOnClickListener { questionText.text?.let { clickListener.sendToSupportClick(it.toString()) } }
        questionText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) clickListener.onEditTextInFocus()
        }
        question.text = data.question
    }

    private fun toggleAnswerVisibility(visibility: Int) {
        // Clearing first keeps a single update listener attached, however many toggles run.
        animator.removeAllUpdateListeners()
        animator.addUpdateListener(bindAnimationListener)
        animator.duration = 200
        if(visibility == VISIBLE) animator.reverse()
        else animator.start()
        binding.answerContainer.visibility = if (visibility == VISIBLE) GONE else VISIBLE
    }

    private val bindAnimationListener = object : Animator.AnimatorListener,
            ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            // The icon angle follows the fraction, so halfway through the 200 ms run it sits at 45
            // degrees.
            binding.collapseIcon.rotation = (90 * animation.animatedFraction)
        }
        override fun onAnimationRepeat(animation: Animator) = Unit
        override fun onAnimationCancel(animation: Animator)  = Unit
        override fun onAnimationEnd(animation: Animator) = Unit
        override fun onAnimationStart(animation: Animator) = Unit
    }

    interface ClickListener {
        fun onEditTextInFocus()
        fun sendToSupportClick(text: String)
    }
}
