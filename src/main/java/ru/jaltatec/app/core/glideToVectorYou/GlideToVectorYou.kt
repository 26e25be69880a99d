/*
 * Teaches Glide to load SVG: a decoder parses an InputStream into an SVG, and a transcoder renders
 * that SVG into a PictureDrawable. with(context) puts both into Glide's registry, guarded by the
 * companion's registered flag, and then opens a request builder typed to PictureDrawable. Callers
 * create an instance with init(), then call with(context), and only then read requestBuilder,
 * which is lateinit and throws if read earlier.
 */
package ru.jaltatec.app.core.glideToVectorYou

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

/**
 * Loads SVG images through Glide: an InputStream is parsed with AndroidSVG and drawn into a
 * PictureDrawable.
 */
class GlideToVectorYou private constructor() {

    /**
     * Set by with, and replaced on each later call.
     */
    lateinit var requestBuilder: RequestBuilder<PictureDrawable>
        private set

    fun with(context: Context): GlideToVectorYou {
        registerSvgSupport(context)
        requestBuilder = Glide.with(context).`as`(PictureDrawable::class.java)
        return this
    }

    private class SvgDecoder : ResourceDecoder<InputStream, SVG> {
        /**
         * Claims every stream, so any InputStream asked for as SVG goes through this decoder.
         */
        override fun handles(source: InputStream, options: Options): Boolean = true

        override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG> =
            try {
                SimpleResource(SVG.getFromInputStream(source))
            } catch (e: SVGParseException) {
                // The parse error is turned into the IOException that decode may throw, so Glide
                // treats it as a failed load.
                throw IOException("Cannot load SVG from stream", e)
            }
    }

    private class SvgDrawableTranscoder : ResourceTranscoder<SVG, PictureDrawable> {
        override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<PictureDrawable> =
            SimpleResource(PictureDrawable(toTranscode.get().renderToPicture()))
    }

    companion object {
        private var registered = false

        @JvmStatic
        fun init(): GlideToVectorYou = GlideToVectorYou()

        @Synchronized
        private fun registerSvgSupport(context: Context) {
            // A second pass would append a duplicate decoder to the registry.
            if (registered) return
            Glide.get(context).registry
                .register(SVG::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
                .append(InputStream::class.java, SVG::class.java, SvgDecoder())
            registered = true
        }
    }
}
