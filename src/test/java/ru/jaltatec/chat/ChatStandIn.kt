package ru.jaltatec.chat

import android.os.Looper
import androidx.room.Room
import com.google.gson.JsonParser
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.net.InetAddress
import java.security.KeyStore
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManager
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLContextSpi
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import okhttp3.internal.tls.OkHostnameVerifier
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.jaltatec.app.core.db.ChatDb
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.storage.StorageImpl
import ru.jaltatec.app.ui.login.RecordingBackend
import ru.jaltatec.app.ui.login.bodyText
import ru.jaltatec.app.ui.main.sections.communication.chat.repository.ChatCacheImpl
import ru.jaltatec.app.ui.main.sections.communication.chat.repository.ExternalDataProviderImpl
import ru.jaltatec.chat.main.v2.ChatDispatcher
import ru.jaltatec.chat.main.v2.ChatOperationProgress
import stubs.chat.ChatDirectory
import stubs.chat.XmppServer

/**
 * The chat stand-in (stubs.chat) in-process, with two accounts, and the chat engine as the app builds it for each:
 * ChatCacheImpl over Room, ExternalDataProviderImpl over the REST API ([api], a RecordingBackend), whose calls for the
 * credentials, the enrichment of jids (with their types), the close contacts and joining/leaving it answers from the
 * same directory the XMPP stand-in reads. Account names start with "user", as the members screen requires.
 * Needs the JDK's TLS (Robolectric's ConscryptMode OFF), which takes the trust store set here.
 */
class ChatStandIn {
    private val members = mutableMapOf("class1" to mutableListOf(ANNA, BORIS), "club" to mutableListOf(ANNA))
    private val directory = object : ChatDirectory {
        override fun domain() = DOMAIN
        override fun mucDomain() = MUC
        override fun checkToken(user: String, token: String) = token == "token-$user"
        override fun users() = listOf(ANNA, BORIS)
        override fun contactsOf(user: String) = users() - user
        override fun nameOf(user: String) = user.removePrefix("user").uppercase()
        override fun rooms() = synchronized(members) { members.map { (id, m) -> ChatDirectory.Room(id, id, listOf(ANNA), m.toList()) } }
    }
    private val server = XmppServer(directory, serverSsl(), 0).apply { start() }
    private val verifier = HttpsURLConnection.getDefaultHostnameVerifier()
    private val dispatchers = mutableListOf<ChatDispatcher>()

    init {
        // Android's platform verifier checks the names; the JVM's default refuses every host.
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier)
        Security.insertProviderAt(TrustingTls, 1)
    }

    fun close() {
        dispatchers.forEach { it.sendOfflinePresence(); it.destroy() }
        server.stop()
        HttpsURLConnection.setDefaultHostnameVerifier(verifier)
        Security.removeProvider(TrustingTls.name)
    }

    fun api(user: String): DnevnikApi = RecordingBackend { request ->
        val path = request.url.encodedPath.removePrefix("/mobile/v7.0/chat/")
        200 to when {
            path == "context" -> """{"hostName":"${InetAddress.getLoopbackAddress().hostName}","tcpPort":${server.port()},"mucHostName":"$MUC"}"""
            path == "credentials" -> """{"jid":"$user@$DOMAIN","token":"token-$user","serviceName":"$DOMAIN","attachmentHosts":[]}"""
            path == "closecontacts" -> directory.contactsOf(user).joinToString(",", """{"contacts":[""", "]}") {
                """{"jid":"$it@$DOMAIN","name":"${directory.nameOf(it)}","type":"Personal"}"""
            }
            path == "contacts/enrich" -> JsonParser.parseString(request.bodyText()).asJsonObject["jids"].asJsonArray
                .joinToString(",", """{"jidList":[""", "]}") {
                    val type = if (it.asString.endsWith("@$MUC")) "Group" else "Personal"
                    """{"jid":"${it.asString}","name":"${directory.nameOf(it.asString.substringBefore('@'))}","type":"$type"}"""
                }
            else -> synchronized(members) { // {chat}/join, {chat}/leave
                val room = members.getValue(path.substringBefore('@'))
                if (path.endsWith("/join")) room.add(user) else room.remove(user)
                "{}"
            }
        }
    }.api

    inner class Account(val user: String) {
        val jid = "$user@$DOMAIN"
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ChatDb::class.java).allowMainThreadQueries().build()
        val cache = ChatCacheImpl(db)
        val settings = StorageImpl(RuntimeEnvironment.getApplication().getSharedPreferences("chat-$user", 0))
        val dispatcher = ChatDispatcher(cache, ExternalDataProviderImpl(api(user), settings), Schedulers.io(), Schedulers.trampoline())
        val unreadCounts = CopyOnWriteArrayList<Map<String, Int>>()

        init {
            dispatchers += dispatcher
            dispatcher.getOperationProgressSubject().subscribe {
                if (it is ChatOperationProgress.LastMessagesLoading && !it.inProgress) it.unreadCounts?.let(unreadCounts::add)
            }
            dispatcher.connect()
        }

        fun chatName(jid: String) = db.chatDao.getChatByJid(jid).blockingFirst().singleOrNull()?.name
        fun history(jid: String, group: Boolean = false) = cache.getChatHistory(jid, group).blockingFirst().map { it.message }
        fun memberJids(room: String) = db.query("SELECT memberJid FROM chat_members WHERE chatJid = ?", arrayOf(room))
            .use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        fun members(room: String) = cache.getChatMembersWithPresence(room).blockingFirst().map { it.contact.name }.sortedBy { it }
    }

    /** Waits for [condition], running meanwhile what the app posted to its main thread. */
    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!shadowOf(Looper.getMainLooper()).idle().let { condition() }) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
        }
    }

    companion object {
        const val ANNA = "useranna"
        const val BORIS = "userboris"
        const val DOMAIN = "chat.test"
        const val MUC = "muclight.chat.test"
        const val PASS = "changeit"
        const val CLUB = "club@$MUC"

        /** A self-signed key for the chat domain, made once with the JDK's keytool. */
        val keystore: File by lazy {
            File.createTempFile("chat", ".p12").also { file ->
                file.delete()
                val keytool = File(System.getProperty("java.home"), "bin/keytool").path
                val exit = ProcessBuilder(keytool, "-genkeypair", "-alias", "chat", "-keyalg", "RSA", "-keysize", "2048",
                    "-dname", "CN=$DOMAIN", "-ext", "SAN=dns:$DOMAIN", "-keystore", file.path, "-storetype", "PKCS12",
                    "-storepass", PASS, "-keypass", PASS, "-noprompt").inheritIO().start().waitFor()
                check(exit == 0) { "keytool failed" }
                file.deleteOnExit()
            }
        }

        fun serverSsl(): SSLContext {
            val ks = KeyStore.getInstance("PKCS12").apply { FileInputStream(keystore).use { load(it, PASS.toCharArray()) } }
            val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(ks, PASS.toCharArray()) }
            return SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
        }
    }
}

/** "TLS" contexts that trust the stand-in's key (Smack makes its context with no trust managers: the JVM's default). */
private object TrustingTls : Provider("ChatStandInTls", "1", "TLS trusting the chat stand-in's key") {
    private fun readResolve(): Any = TrustingTls

    init {
        putService(object : Service(this, "SSLContext", "TLS", TrustingSpi::class.java.name, null, null) {
            override fun newInstance(constructorParameter: Any?) = TrustingSpi()
        })
    }
}

private class TrustingSpi : SSLContextSpi() {
    private val context = SSLContext.getInstance("TLS", "SunJSSE")
    override fun engineInit(km: Array<KeyManager>?, tm: Array<TrustManager>?, sr: SecureRandom?) =
        context.init(km, TrustManagerFactory.getInstance("PKIX").apply {
            init(KeyStore.getInstance("PKCS12").apply { FileInputStream(ChatStandIn.keystore).use { load(it, ChatStandIn.PASS.toCharArray()) } })
        }.trustManagers, sr)
    override fun engineGetSocketFactory() = context.socketFactory
    override fun engineGetServerSocketFactory() = context.serverSocketFactory
    override fun engineCreateSSLEngine() = context.createSSLEngine()
    override fun engineCreateSSLEngine(host: String?, port: Int) = context.createSSLEngine(host, port)
    override fun engineGetServerSessionContext() = context.serverSessionContext
    override fun engineGetClientSessionContext() = context.clientSessionContext
}
