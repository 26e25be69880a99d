/*
 * Forwards each remote chat call unchanged to DnevnikApi and returns its Single or Completable as
 * is, with no caching, mapping or thread switching, so errors and timing come from the API layer.
 */
package ru.jaltatec.app.ui.main.sections.communication.chat.repository

import io.reactivex.Completable
import io.reactivex.Single
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.ui.main.sections.communication.chatDetails.repository.ChatsRemoteRepository
import ru.jaltatec.chat.data.responses.ChatContextResponse
import ru.jaltatec.chat.data.responses.ChatCredsResponse
import ru.jaltatec.chat.data.responses.ChatsResponse
import ru.jaltatec.chat.data.responses.ContactsResponse
import ru.jaltatec.chat.data.responses.JidsWrapper

class ChatsRemoteRepositoryImpl(
        val api: DnevnikApi
) : ChatsRemoteRepository {

    override fun getChats(jidsWrapper: JidsWrapper): Single<ChatsResponse> = api.getChats(jidsWrapper)

    override fun getChatCredentials(): Single<ChatCredsResponse> = api.getChatCredentials()

    /**
     * Backed by the API's getChatContext, the same request that ExternalDataProviderImpl uses for
     * connection credentials.
     */
    override fun getChatsContext(): Single<ChatContextResponse> = api.getChatContext()

    override fun joinGroupChat(jid: String): Completable = api.joinGroupChat(jid)

    override fun leaveGroupChat(jid: String): Completable = api.leaveGroupChat(jid)

    /**
     * fromJid may be null and is passed to the API unchanged.
     */
    override fun getContacts(fromJid: String?): Single<ContactsResponse> = api.getChatContacts(fromJid)

    override fun getCloseContacts(): Single<ContactsResponse> = api.getChatCloseContacts()
}
