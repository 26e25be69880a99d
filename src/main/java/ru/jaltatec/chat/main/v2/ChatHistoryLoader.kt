package ru.jaltatec.chat.main.v2

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.Subject
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smackx.mam.MamManager
import org.jxmpp.jid.impl.JidCreate

import ru.jaltatec.chat.main.utils.ArchiveMapper

/**
 * Loads one chat's message history page by page from the server archive (XEP-0313, MAM) and
 * stores it. A personal chat is read from the user's archive, limited to the chat's jid; a group
 * chat from the room's own archive.
 * @param forceUpdates whether loaded messages replace the stored ones with the same id.
 */
class ChatHistoryLoader(
    val chatJid: String,
    private val isGroupChat: Boolean,
    private val connection: XMPPConnection?,
    private val chatCache: ChatCache,
    private val compositeDisposable: CompositeDisposable,
    private val archiveMapper: ArchiveMapper,
    private val errorsSubject: Subject<Throwable>,
    private val loadingProgressCallback: LoadingProgressCallback,
    private val forceUpdates: Boolean
) {

    interface LoadingProgressCallback {
        fun onLoadingStarted()
        fun onLoadingFinished()
    }

    /**
     * Loads the page before the message whose archive id is fromId (its extId), or the newest page
     * when fromId is null or empty. Messages without text are not stored.
     */
    fun loadMessagesHistory(fromId: String?) {
        compositeDisposable.add(Single
            .fromCallable {
                val connection = checkNotNull(connection) { "Chat connection is not established" }
                val mamManager = if (isGroupChat) {
                    MamManager.getInstanceFor(connection, JidCreate.bareFrom(chatJid))
                } else {
                    MamManager.getInstanceFor(connection)
                }
                val query = MamManager.MamQueryArgs.builder()
                    .apply { if (!isGroupChat) limitResultsToJid(JidCreate.bareFrom(chatJid)) }
                    .setResultPageSizeTo(PAGE_SIZE)
                    .apply { if (fromId.isNullOrEmpty()) queryLastPage() else beforeUid(fromId) }
                    .build()
                mamManager.queryArchive(query).mamResultExtensions
                    .mapNotNull(archiveMapper::map)
                    .filterNot { it.text.isNullOrEmpty() }
            }
            .map { chatCache.storeMessages(it, forceUpdates) }
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { loadingProgressCallback.onLoadingStarted() }
            .doFinally { loadingProgressCallback.onLoadingFinished() }
            .subscribe({ }, errorsSubject::onNext)
        )
    }

    companion object {
        const val PAGE_SIZE = 30
    }
}
