package stubs.backend

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import stubs.chat.ChatDirectory

/** The backend stand-in (Api over a School) on a loopback port, and the school's chat directory. */
class BackendInProcess {
    private val school = School()
    val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/", Api(school))
        start()
    }
    val directory: ChatDirectory = SchoolChatDirectory(school)

    /** An access token of the account with this login, as its sign-in gets one. */
    fun token(login: String): String = synchronized(school) { school.issueToken(school.accountsByLogin.getValue(login)) }

    fun chatUser(login: String): String = school.accountsByLogin.getValue(login).chatUser
}
