package ru.jaltatec.app.ui.main.sections.communication.chat.view

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import ru.jaltatec.app.R

/**
 * Shows the chat list's status texts as the subtitle of its toolbar.
 */
class TitleShownDispatcher(private val fragment: ChatsFragment) : TwoWayShownDispatcher() {
    override fun showText(text: String, color: Int) {
        val toolbar = fragment.view?.findViewById<Toolbar>(R.id.chatsToolbar) ?: return
        toolbar.subtitle = text
        toolbar.setSubtitleTextColor(ContextCompat.getColor(toolbar.context, color))
    }
}
