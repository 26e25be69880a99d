package ru.jaltatec.app.core.networking

import java.text.ParseException
import java.util.Date

import okhttp3.Interceptor
import okhttp3.Response

import ru.jaltatec.app.core.storage.SettingsRepository

/**
 * Signs each request with the stored access token as a bearer token. A token whose stored expiry
 * date has passed is not sent: the server then answers 401, and RetryManager has the account
 * authenticator sign in again, which stores a new token and expiry. A blank token (none stored)
 * is not sent either.
 */
class AuthTokenLifecycleInterceptor(
    private val settingsRepository: SettingsRepository
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = settingsRepository.accessToken
        if (token.isBlank() || isExpired()) {
            return chain.proceed(request)
        }
        return chain.proceed(
            request.newBuilder()
                .header(HEADER, "Bearer $token")
                .build()
        )
    }

    /**
     * An expiry date that was never stored or cannot be read counts as not expired, so the
     * server decides.
     */
    private fun isExpired(): Boolean = try {
        settingsRepository.getAuthTokenExpireDate()?.after(Date()) == false
    } catch (e: ParseException) {
        false
    }

    companion object {
        const val HEADER = "Authorization"
    }
}
