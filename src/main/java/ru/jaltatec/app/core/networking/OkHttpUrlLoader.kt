package ru.jaltatec.app.core.networking

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream

// Glide model loader that fetches GlideUrl streams through an OkHttp call factory.
class OkHttpUrlLoader(private val client: okhttp3.Call.Factory) : ModelLoader<GlideUrl, InputStream> {

    override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream>? {
        // The GlideUrl itself is the cache key, so width, height and options do not affect it.
        return ModelLoader.LoadData(model, OkHttpStreamFetcher(client, model))
    }

    /**
     * Claims every GlideUrl, so this loader is used for all URL models it is registered for.
     */
    override fun handles(url: GlideUrl): Boolean {
        return true
    }

    class Factory(private val client: okhttp3.Call.Factory = getInternalClient()) : ModelLoaderFactory<GlideUrl, InputStream> {

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
            return OkHttpUrlLoader(client)
        }

        override fun teardown() {
            // Do nothing, this instance doesn't own the client.
        }

        companion object {
            private val internalClient: okhttp3.Call.Factory = okhttp3.OkHttpClient()

            /**
             * internalClient is created with the companion, so every Factory built with the default
             * constructor shares one client.
             */
            private fun getInternalClient(): okhttp3.Call.Factory = internalClient
        }
    }
}
