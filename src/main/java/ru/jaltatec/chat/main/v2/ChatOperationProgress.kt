package ru.jaltatec.chat.main.v2

/**
 * Start (inProgress = true) and end (false) of the long chat operations.
 */
sealed class ChatOperationProgress(val inProgress: Boolean) {

    /**
     * Loading each conversation's last message; at the end unreadCounts maps each chat jid to its
     * number of unread messages (null when the loading failed).
     */
    class LastMessagesLoading(
        inProgress: Boolean,
        val unreadCounts: Map<String, Int>? = null
    ) : ChatOperationProgress(inProgress)

    /** Loading the contacts' data for jids. */
    class ContactsLoading(inProgress: Boolean) : ChatOperationProgress(inProgress)

    /** Loading a page of a chat's message history. */
    class HistoryLoading(inProgress: Boolean) : ChatOperationProgress(inProgress)
}
