/*
 * Implements showText by writing into the chat details screen's subtitle view and tinting it.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view

import androidx.core.content.ContextCompat
import ru.jaltatec.app.ui.main.sections.communication.chat.view.TwoWayShownDispatcher

/**
 * Shows the conversation's status texts (members, online, connection) under its title.
 */
class TitleShownDispatcher(private val fragment: ChatDetailsFragment) : TwoWayShownDispatcher() {
    /**
     * color is a color resource id, resolved through the subtitle's context.
     */
    override fun showText(text: String, color: Int) {
        // With no view binding, the text is dropped and nothing is shown.
        val subtitle = fragment.viewBinding?.subtitleTextView ?: return
        subtitle.text = text
        subtitle.setTextColor(ContextCompat.getColor(subtitle.context, color))
    }
}
