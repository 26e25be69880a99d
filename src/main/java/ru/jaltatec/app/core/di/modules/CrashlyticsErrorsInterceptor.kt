package ru.jaltatec.app.core.di.modules

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import ru.jaltatec.app.core.storage.SettingsRepository

/**
 * Reports failed calls to Crashlytics under the signed-in user's id: responses with an HTTP error
 * status, and calls that fail with an exception (which is then rethrown). The response or the
 * exception reaches the caller unchanged, and a reporting failure never fails the call.
 */
class CrashlyticsErrorsInterceptor(
    private val settingsRepository: SettingsRepository
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            report(IOException("${describe(request)} failed: ${e.message}", e))
            throw e
        }
        if (!response.isSuccessful) {
            report(HttpErrorException("${describe(request)} answered ${response.code}"))
        }
        return response
    }

    // The path only: query values may carry personal data.
    private fun describe(request: Request) = "${request.method} ${request.url.encodedPath}"

    private fun report(error: Throwable) {
        try {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setUserId(settingsRepository.userId.toString())
            crashlytics.recordException(error)
        } catch (e: Exception) {
            // Crashlytics is not set up (no Firebase app): the error is only printed.
            e.printStackTrace()
        }
    }

    class HttpErrorException(message: String) : Exception(message)
}
