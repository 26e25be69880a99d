package ru.jaltatec.chat

import android.os.Looper
import androidx.room.Room
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.security.KeyStore
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManager
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLContextSpi
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.internal.tls.OkHostnameVerifier
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.jaltatec.app.core.db.ChatDb
import ru.jaltatec.app.core.networking.DnevnikApi
import ru.jaltatec.app.core.networking.responses.LoginResponse
import ru.jaltatec.app.core.storage.SettingsRepository
import ru.jaltatec.app.core.storage.StorageImpl
import ru.jaltatec.app.ui.login.RecordingBackend
import ru.jaltatec.app.ui.main.sections.communication.chat.repository.ChatCacheImpl
import ru.jaltatec.app.ui.main.sections.communication.chat.repository.ExternalDataProviderImpl
import ru.jaltatec.chat.main.v2.ChatDispatcher
import stubs.backend.BackendInProcess
import stubs.chat.XmppServer

/**
 * The backend and chat stand-ins in-process, and the chat engine as the app builds it for an account of their school:
 * ChatCacheImpl over Room, ExternalDataProviderImpl over the REST API ([api]).
 * Needs the JDK's TLS (Robolectric's ConscryptMode OFF), which takes the trust store set here.
 */
class ChatStandIn {
    private val backend = BackendInProcess()
    private val server = XmppServer(backend.directory, serverSsl(), 0).apply { start() }
    private val verifier = HttpsURLConnection.getDefaultHostnameVerifier()
    private val dispatchers = mutableListOf<ChatDispatcher>()
    private val http = OkHttpClient.Builder().connectionSpecs(listOf(ConnectionSpec.CLEARTEXT)).build()
    /** When the backend last answered a REST call (ms). */
    @Volatile var lastAnswer = 0L

    init {
        // Android's platform verifier checks the names; the JVM's default refuses every host.
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier)
        Security.insertProviderAt(TrustingTls, 1)
    }

    fun close() {
        dispatchers.forEach { it.sendOfflinePresence(); it.destroy() }
        server.stop()
        backend.server.stop(0)
        HttpsURLConnection.setDefaultHostnameVerifier(verifier)
        Security.removeProvider(TrustingTls.name)
    }

    /** The REST API on the app's client over [settings], which signs each call with the token stored there. */
    private fun api(settings: SettingsRepository): DnevnikApi =
        RecordingBackend(settings) { request ->
            // The chat server is here, not where the backend names it.
            if (request.url.encodedPath.endsWith("/chat/context")) 200 to
                """{"hostName":"${backend.server.address.hostString}","tcpPort":${server.port()},"mucHostName":"$MUC"}"""
            else http.newCall(request.newBuilder()
                .url(request.url.newBuilder().scheme("http").host(backend.server.address.hostString).port(backend.server.address.port).build()).build())
                .execute().use { it.code to it.body!!.string() }.also { lastAnswer = System.currentTimeMillis() }
        }.api

    inner class Account(login: String) {
        val jid = backend.chatUser(login) + "@$DOMAIN"
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ChatDb::class.java).allowMainThreadQueries().build()
        val cache = ChatCacheImpl(db)
        /** The account's app settings, signed in with the token its sign-in gets. */
        val settings = StorageImpl(RuntimeEnvironment.getApplication().getSharedPreferences("chat-$login", 0)).apply {
            setLoginData(LoginResponse.Credentials(accessToken = backend.token(login), userId = 1), login)
        }
        /** The REST API as the account reaches it. */
        val api = api(settings)
        val dispatcher = ChatDispatcher(cache, ExternalDataProviderImpl(api, settings), Schedulers.io(), Schedulers.trampoline())

        init {
            dispatchers += dispatcher
            dispatcher.connect()
        }

        fun chatName(jid: String) = db.chatDao.getChatByJid(jid).blockingFirst().singleOrNull()?.name
        fun history(jid: String, group: Boolean = false) = cache.getChatHistory(jid, group).blockingFirst().map { it.message }
        fun memberJids(room: String) = db.query("SELECT memberJid FROM chat_members WHERE chatJid = ?", arrayOf(room))
            .use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
    }

    /** Waits up to 15 s for [actual] to give [expected], running meanwhile what the app posted to its main thread; then asserts it. */
    fun <T> await(expected: T, actual: () -> T) {
        val end = System.currentTimeMillis() + 15_000
        while (shadowOf(Looper.getMainLooper()).idle().let { actual() } != expected && System.currentTimeMillis() < end) Thread.sleep(50)
        assertEquals(expected, actual())
    }

    companion object {
        const val TEACHER = "teacher"
        const val PARENT = "parent"
        const val DOMAIN = "chat.diary.example"
        const val MUC = "muclight.$DOMAIN"
        const val PASS = "changeit"
        const val NEWS = "school-news@$MUC"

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
