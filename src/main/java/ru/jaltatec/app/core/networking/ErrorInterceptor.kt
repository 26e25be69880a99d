/*
 * OkHttp interceptor that turns failures into exceptions with user-facing messages. Each response
 * body is read into a string, and for HTTP-successful responses that string is parsed as
 * BaseResponse so an error flagged by the server is raised. The response is then rebuilt around
 * the same string. Every exception raised along the way is rethrown as a plain Throwable with a
 * chosen message.
 */
package ru.jaltatec.app.core.networking

import android.content.Context

import com.google.gson.Gson

import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import ru.jaltatec.app.R
import ru.jaltatec.app.core.networking.responses.BaseResponse

class ErrorInterceptor(private val applicationContext: Context,
                       private val gsonBuilder:Gson,
                       ): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val response = chain.proceed(chain.request())
            // The body can be read only once, so it is rebuilt from the read string
            val bodyString = response.body?.string()
            // Non-2xx responses skip the BaseResponse check and pass through unchanged apart from
            // the rebuilt body.
            if(response.isSuccessful) {
                checkBaseResponseSuccess(bodyString)
            }
            response
                .newBuilder()
                .body(
                    (bodyString ?: "")
                        .toResponseBody(response.body?.contentType())
                )
                .build()
        } catch (e: Exception) {
            // This also catches the IOException from checkBaseResponseSuccess, so a server error
            // message ends up as the message of a plain Throwable.
            throw handleOtherException(e)
        }
    }

    @Throws(IOException::class)
    private fun checkBaseResponseSuccess(bodyString: String?) {

        // If the body is not JSON, Gson throws and the catch block maps that to an "Unknown Error:
        // ..." message.
        val baseDto = bodyString?.let { gsonBuilder.fromJson(it, BaseResponse::class.java) }

        if (baseDto?.hasError() == true) {
            throw IOException(baseDto.description ?: baseDto.errorCode)
        }
    }

    /**
     * For example, a ConnectException or an UnknownHostException gives the connection-check
     * string, IOException("timeout") gives "timeout", and IllegalStateException("x") gives
     * "Unknown Error: x".
     */
    private fun handleOtherException(throwable: Throwable): Throwable =
        Throwable(when (throwable) {
            is ConnectException -> applicationContext.getString(R.string.network_error_check_connection)
            is UnknownHostException -> applicationContext.getString(R.string.network_error_check_connection)
            is IOException -> throwable.localizedMessage
            else -> "Unknown Error: ${throwable.localizedMessage}"
        })
}
