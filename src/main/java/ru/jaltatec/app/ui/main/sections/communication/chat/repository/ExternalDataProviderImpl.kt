/*
 * Supplies the chat connection with its access token, connection credentials and chat requests,
 * drawing on settings and DnevnikApi. getConnectionCredentials is the only method with logic: it
 * combines two requests and, as a side effect, saves the attachment hosts that
 * AttachmentRepositoryImpl later reads as trusted hosts. Those hosts are therefore only in
 * settings once credentials have been fetched.
 */
package ru.jaltatec.app.ui.main.sections.communication.chat.repository

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.chat.data.responses.ChatContextResponse
import ru.jaltatec.chat.data.responses.ChatCredsResponse
import ru.jaltatec.chat.data.responses.ChatsResponse
import ru.jaltatec.chat.data.responses.JidsWrapper
import ru.jaltatec.chat.main.v2.ConnectionCredentials
import ru.jaltatec.chat.main.v2.ExternalDataProvider

class ExternalDataProviderImpl(
        val api: DnevnikApi,
        val settingsRepository: SettingsRepository
) : ExternalDataProvider {

    override fun getAuthToken(): String {
        return settingsRepository.accessToken
    }

    override fun getConnectionCredentials(token: String): Single<ConnectionCredentials> {
        // zipWith waits for both requests; if either one fails, the Single fails and the zip
        // function, including the host save, does not run.
        return api.getChatContext()
                .zipWith(api.getChatCredentials(), BiFunction<ChatContextResponse, ChatCredsResponse, ConnectionCredentials> { context, creds ->
                    settingsRepository.storeTrustedHosts(creds.attachmentHosts)

                    // The hosts are saved before these non-null assertions, so a null jid, token
                    // or mucHostName still leaves the new hosts stored while the Single ends in an
                    // error.
                    ConnectionCredentials(
                            username = creds.jid!!,
                            password = creds.token!!,
                            serviceName = creds.serviceName,
                            hostName = context.hostName,
                            port = context.tcpPort,
                            mucHostName = context.mucHostName!!
                    )
                })
    }

    override fun getChats(authToken: String, jidsWrapper: JidsWrapper): Single<ChatsResponse> {
        return api.getChats(jidsWrapper)
    }

    override fun joinGroupChat(authToken: String, jid: String): Completable {
        return api.joinGroupChat(jid)
    }

    override fun leaveGroupChat(authToken: String, jid: String): Completable {
        return api.leaveGroupChat(jid)
    }
}
