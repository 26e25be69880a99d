/*
 * OkHttp interceptor that rebuilds each request with the platform header added and then passes it
 * down the chain.
 */
package ru.jaltatec.app.core.di.modules

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the backend which client platform sends each request.
 */
class XPlatformInterceptor : Interceptor {

    /**
     * header() replaces any earlier X-Platform value rather than adding a second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header(HEADER, PLATFORM)
                .build()
        )

    companion object {
        const val HEADER = "X-Platform"
        const val PLATFORM = "Android"
    }
}
