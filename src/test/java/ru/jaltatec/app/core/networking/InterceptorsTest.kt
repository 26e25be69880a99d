package ru.jaltatec.app.core.networking

import java.lang.reflect.Proxy
import java.text.ParseException
import java.util.Date
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jaltatec.app.core.di.modules.CrashlyticsErrorsInterceptor
import ru.jaltatec.app.core.di.modules.XPlatformInterceptor
import ru.jaltatec.app.core.storage.SettingsRepository

/**
 * The request side of the client's interceptors, in NetworkModule's order, with the network
 * replaced by a last interceptor that answers with a fixed status.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InterceptorsTest {

    private var sent: Request? = null

    /** Settings with the given stored token; expiry null stands for an unreadable stored date. */
    private fun settings(token: String, expiry: Date?): SettingsRepository =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SettingsRepository::class.java)) { _, method, _ ->
            when (method.name) {
                "getAccessToken" -> token
                "getAuthTokenExpireDate" -> expiry ?: throw ParseException("token_expire_date", 0)
                "getUserId" -> 7L
                else -> null
            }
        } as SettingsRepository

    private fun call(settings: SettingsRepository, status: Int = 200): Response {
        val server = Interceptor { chain ->
            sent = chain.request()
            Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(status)
                .message("status $status")
                .body("""{"type":"authorizationFailed"}""".toResponseBody("application/json".toMediaType()))
                .build()
        }
        val client = OkHttpClient.Builder()
            .addInterceptor(XPlatformInterceptor())
            .addInterceptor(CrashlyticsErrorsInterceptor(settings))
            .addInterceptor(AuthTokenLifecycleInterceptor(settings))
            .addInterceptor(server)
            .build()
        return client.newCall(Request.Builder().url("https://api.diary.example/mobile/v7.0/users/7/context").build())
            .execute()
    }

    @Test
    fun aTokenIsSentOnlyWhileItHasNotExpired() {
        val hour = 3_600_000L

        call(settings("abc", Date(System.currentTimeMillis() + hour)))
        assertEquals("Bearer abc", sent?.header("Authorization"))
        assertEquals("Android", sent?.header("X-Platform"))

        call(settings("abc", Date(System.currentTimeMillis() - hour)))
        assertNull(sent?.header("Authorization"))

        // No readable expiry: the server decides.
        call(settings("abc", null))
        assertEquals("Bearer abc", sent?.header("Authorization"))

        // StorageImpl gives a single space when no token is stored.
        call(settings(" ", Date(System.currentTimeMillis() + hour)))
        assertNull(sent?.header("Authorization"))
    }

    @Test
    fun an401ReachesTheCallerUnchangedForTheRetryManager() {
        val response = call(settings("old", Date(System.currentTimeMillis() + 3_600_000L)), status = 401)

        assertEquals(401, response.code)
        assertEquals("""{"type":"authorizationFailed"}""", response.body?.string())
    }
}
