package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view

/**
 * Shows whether the chat partner is online.
 */
interface OnlineStateDisplay {
    fun showOnlineMarker(visibility: Boolean)
}
