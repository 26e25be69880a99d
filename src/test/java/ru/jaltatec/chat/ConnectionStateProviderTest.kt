package ru.jaltatec.chat

import java.lang.reflect.Proxy
import org.jivesoftware.smack.XMPPConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.jaltatec.chat.main.v2.Authenticated
import ru.jaltatec.chat.main.v2.ClosedOnError
import ru.jaltatec.chat.main.v2.ConnectionStateProvider
import ru.jaltatec.chat.main.v2.Reconnection

/** Smack's connection callbacks as the states the chat screens show. */
class ConnectionStateProviderTest {

    @Test
    fun callbacksBecomeStatesAndTheLatestIsReplayed() {
        val provider = ConnectionStateProvider()
        val error = Exception("stream closed")

        provider.reconnectingIn(7)
        assertEquals(7, (provider.connectionStateSubject.value as Reconnection).seconds)
        provider.connectionClosedOnError(error)
        assertSame(error, (provider.connectionStateSubject.value as ClosedOnError).exception)
        val connection = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(XMPPConnection::class.java)) { _, _, _ -> null }
        provider.authenticated(connection as XMPPConnection, true)

        val replayed = provider.connectionStateSubject.test().values()
        assertEquals(1, replayed.size)
        assertTrue((replayed.single() as Authenticated).resumed)
    }
}
