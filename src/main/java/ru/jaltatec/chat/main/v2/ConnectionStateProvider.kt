/*
 * Turns Smack connection and reconnection callbacks into a stream of ConnectionState values on one
 * BehaviorSubject. Each callback wraps its arguments in a single state object and emits it, so the
 * provider only reports anything once it is registered as a listener on a connection.
 */
package ru.jaltatec.chat.main.v2

import io.reactivex.subjects.BehaviorSubject
import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.ReconnectionListener
import org.jivesoftware.smack.XMPPConnection

class ConnectionStateProvider : ConnectionListener, ReconnectionListener {

    /**
     * Created on first access; a new subscriber gets only the latest state emitted so far, or
     * nothing before the first callback.
     */
    val connectionStateSubject: BehaviorSubject<ConnectionState> by lazy { BehaviorSubject.create<ConnectionState>() }

    override fun connected(connection: XMPPConnection) {
        connectionStateSubject.onNext(Connected())
    }

    override fun authenticated(connection: XMPPConnection, resumed: Boolean) {
        connectionStateSubject.onNext(Authenticated(resumed))
    }

    override fun connectionClosed() {
        connectionStateSubject.onNext(Closed())
    }

    override fun connectionClosedOnError(e: Exception) {
        connectionStateSubject.onNext(ClosedOnError(e))
    }

    override fun reconnectingIn(seconds: Int) {
        connectionStateSubject.onNext(Reconnection(seconds))
    }

    override fun reconnectionFailed(exception: Exception) {
        connectionStateSubject.onNext(ReconnectionFailed(exception))
    }
}
