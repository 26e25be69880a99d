/*
 * Declares the backend calls for chats, credentials, chat context, group membership and contacts.
 * Reads return one value each as a Single, while joining and leaving a group report only success
 * or failure as a Completable.
 */
package ru.jaltatec.app.ui.main.sections.communication.chatDetails.repository

import io.reactivex.Completable
import io.reactivex.Single
import ru.jaltatec.chat.data.responses.ChatContextResponse
import ru.jaltatec.chat.data.responses.ChatCredsResponse
import ru.jaltatec.chat.data.responses.ChatsResponse
import ru.jaltatec.chat.data.responses.ContactsResponse
import ru.jaltatec.chat.data.responses.JidsWrapper

/**
 * The chat calls of the app's backend.
 */
interface ChatsRemoteRepository {

    fun getChats(jidsWrapper: JidsWrapper): Single<ChatsResponse>

    fun getChatCredentials(): Single<ChatCredsResponse>

    fun getChatsContext(): Single<ChatContextResponse>

    fun joinGroupChat(jid: String): Completable

    fun leaveGroupChat(jid: String): Completable

    /**
     * fromJid may be null.
     */
    fun getContacts(fromJid: String?): Single<ContactsResponse>

    fun getCloseContacts(): Single<ContactsResponse>
}
