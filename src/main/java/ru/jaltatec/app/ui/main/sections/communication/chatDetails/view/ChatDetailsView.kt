/*
 * Declares what the chat details screen must offer, so a caller can drive it mostly through plain
 * data, callbacks and flags. Only a few calls pass View or Context. Besides CoreView and
 * OnlineStateDisplay, it covers connection and chat header display, the input and message-edit
 * state, attachments with upload progress, error dialogs and rendering of history items.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.view

import android.content.Context
import android.view.View
import ru.jaltatec.app.core.fragments.CoreView
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.AttachmentPreviewProvider
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.view.adapter.data.ChatHistoryItem
import ru.jaltatec.chat.data.ChatInfo
import ru.jaltatec.chat.data.ChatMessageWithAuthor
import ru.jaltatec.chat.main.v2.ConnectionState

interface ChatDetailsView : CoreView, OnlineStateDisplay {
    fun logSendEvent(view: View, content: String)
    fun startChat(chatJid: String)
    fun hideKeyboard()
    /**
     * isMyMessage has a default but comes before messageRootView. A caller that leaves it out must
     * therefore pass messageRootView by name.
     */
    fun showMessageMenu(chatMessage: ChatMessageWithAuthor, isMyMessage: Boolean = false, messageRootView: View)
    fun enableMessageContainer()
    fun disableMessageContainer()
    fun showInitChatError()
    fun displayConnectionState(connectionState: ConnectionState)
    fun displayChatInfo(chatInfo: ChatInfo)
    fun displayAvatar(chatInfo: ChatInfo)
    fun showChatNoConnected()
    fun showWelcomeBanner(titleText: String)
    fun showJoinChatAlert(onJoinSuccess: () -> Unit)
    fun showMembersScreen(chatJid: String, myJid: String)
    fun pickFile()
    fun logChat(info: String)
    fun displaySendAction(visibility: Boolean)
    fun clearInput()
    fun displayEditableMessage(messageText: String, visibility: Boolean)
    fun finishEdit()
    fun displayUploadProgress(visibility: Boolean)
    fun displayMessageAttachments(messageAttachments: List<String>, canAddMoreAttachments: Boolean)
    fun attachCancelled()
    fun onAttachError()
    /**
     * This is the only member that returns a value. It maps each string key to its list of
     * messages, and how the keys are formed is left to the implementation.
     */
    fun splitMessagesByDate(messages: List<ChatMessageWithAuthor>): Map<String, List<ChatMessageWithAuthor>>
    fun showErrorTooManyFiles()
    fun showErrorTooLargeFile()
    /**
     * The action takes a Context, so the view supplies one when it runs the action and the caller
     * needs none.
     */
    fun showSettingsDialog(openAppSettingsAction: (Context) -> Unit)
    /**
     * newItems is nullable, so an implementation must handle null as well as an empty list.
     */
    fun showMessages(newItems: List<ChatHistoryItem>?, previewProvider: AttachmentPreviewProvider, scrollDown: Boolean)
}
